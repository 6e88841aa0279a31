package item

/**
 * The header of the parking home's list: what the lots were picked for ([category]), the place
 * they are around and its address, and whether any lot was found.
 */
data class RecommendHeaderItem(
    val category: String?,
    val departureName: String,
    val subTitle: String?,
    val hasParkingResult: Boolean,
)
