package co.vellezo.offerwall.data

/**
 * Body of the placements call.
 */
data class PlacementList(
    val placements: List<Placement>
)
