package co.vellezo.offerwall.data

/**
 * A named slot of the host app that shows ads: native ad loads ask for a placement by its slug.
 */
data class Placement(
    val name: String,
    val slug: String,
    val ads: List<Ad>
)
