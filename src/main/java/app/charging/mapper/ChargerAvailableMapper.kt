/*
 * Converts the nearby-station count response into its domain counterpart. Each of the four charger
 * groups goes through the Status converter below.
 */
package app.charging.mapper

import app.electro2.ElectroNearStationCountRespModel as ElectroNearStationCount
import app.electro5.ElectroNearStationCountResp

/**
 * A group missing from the response stays null rather than becoming an empty Status.
 */
fun ElectroNearStationCount.toDomainModel(): ElectroNearStationCountResp {
    return ElectroNearStationCountResp(
        rapid = rapid?.toDomainModel(),
        slow = slow?.toDomainModel(),
        destinationCharger = destinationCharger?.toDomainModel(),
        superCharger = superCharger?.toDomainModel()
    )
}

/**
 * Output, ready and total are copied as they are, with no defaults.
 */
fun ElectroNearStationCount.Status.toDomainModel(): ElectroNearStationCountResp.Status {
    return ElectroNearStationCountResp.Status(
        output = this.output,
        ready = this.ready,
        total = this.total
    )
}
