/*
 * Holds a saved charging station together with its name and category.
 */
package app.electro5

data class BookmarkElectroStation (
    val id: Int,
    val name: String,
    val station: ElectroStation,
    val category: BookmarkCategory
) {


}
