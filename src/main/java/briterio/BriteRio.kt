/*
 * Immutable value that ties an id and a car id to connector, card and plate strings.
 */
package briterio

data class BriteRio(
    val id: Int,
    val carId: Int,
    val connectorType: String,
    val cardKey: String,
    val plateNumber: String
)
