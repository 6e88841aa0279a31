package app.charging.mapper

import app.electro2.ElectroNearStationCount
import app.electro5.ElectroNearStationCountResp

/**
 * Each absent count stays null instead of becoming an empty status. destinationCharger maps to
 * dest and superCharger maps to super2.
 */
fun ElectroNearStationCount.toDomainModel(): ElectroNearStationCountResp {
    return ElectroNearStationCountResp(
        rapid = rapid?.toDomainModel(),
        slow = slow?.toDomainModel(),
        dest = destinationCharger?.toDomainModel(),
        super2 = superCharger?.toDomainModel()
    )
}

/**
 * Copies output, ready and total unchanged, so any null stays null.
 */
fun ElectroNearStationCount.Status2.toDomainModel(): ElectroNearStationCountResp.ElectroNearStationStatus {
    return ElectroNearStationCountResp.ElectroNearStationStatus(
        output = this.output,
        ready = this.ready,
        total = this.total
    )
}
