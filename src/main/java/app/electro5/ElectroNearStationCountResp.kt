/*
 * Charger counts near a location for four charger types, each nullable, each holding output, ready
 * and total numbers.
 */
package app.electro5

data class ElectroNearStationCountResp(
    val rapid: Status?,
    val slow: Status?,
    val destinationCharger: Status?,
    val superCharger: Status?
) {

    data class Status(
        val output: Int,
        val ready: Int,
        val total: Int
    )
}
