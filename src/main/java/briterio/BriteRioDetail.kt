/*
 * Immutable detail record in which number may be null and slowConnector falls back to a fixed
 * label when it is omitted.
 */
package briterio

data class BriteRioDetail(
    val id: Int,
    val number: String?,
    val rapidConnector: String,
    val rapidConnectorType: String,
    val slowConnector: String = "AC 완속",
    val cardKey: String,
    val cardName: String,
    val cardImage: String
)
