/*
 * Holds a region's id, name and count, plus optional detail defaulting to null.
 */
package app.nowhere.model

data class TrendingRegion(
    val id: String,
    val name: String,
    val count: Int,
    val detail: HereCodeDetail? = null
) {
    override fun toString() = "NowHereTrendingRegion(id=$id, name=$name, count=$count, detail=$detail)"
}
