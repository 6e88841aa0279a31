/*
 * Notice entry with an id and an optional image, title and url.
 */
package app.electro5

data class ElectroNotice(
    val id: Int,
    val image: String?,
    val title: String?,
    val url: String?
)
