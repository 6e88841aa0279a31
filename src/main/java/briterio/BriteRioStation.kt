/*
 * Immutable record of an id and a name, whose image URL may be null.
 */
package briterio

data class BriteRioStation(
    val id: Int,
    val name: String,
    val imageUrl: String?
)
