/*
 * Holds optional home and office favorites plus a capped list of other places.
 */
package app.favorite2

data class FavoritePlaceListContainer(
    val home: FavoritePlace? = null,
    val office: FavoritePlace? = null,
    val others: List<FavoritePlace> = emptyList(),
    val maxCount: Int = DEFAULT_MAX_COUNT
) {
    /**
     * Only others count against maxCount; home and office never do.
     */
    val canAddItem: Boolean
        get() = others.size < maxCount

    companion object {
        const val DEFAULT_MAX_COUNT = 200
    }
}
