/*
 * Bundles a nullable integer id with nullable image, name and year strings.
 */
package app.electro5

data class ElectroWidget(
    val id: Int?,
    val image: String?,
    val name: String?,
    val year : String?
)
