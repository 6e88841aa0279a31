/*
 * Maps an in/out log response to the domain InOutLog field by field; a missing lot coordinate
 * stays null.
 */
package inoutlog.mapper

import app.inout.model.InOutLogResp
import parking7.InOutLog

fun InOutLogResp.toDomain(): InOutLog = InOutLog(
    id = id,
    parkingLot = InOutLog.ParkingLot(
        id = parkingLot.id,
        usableAuto = parkingLot.usableAuto,
        coord = parkingLot.coord?.let { InOutLog.ParkingLot.Coord(it.lat, it.lng) },
    ),
    car = InOutLog.Car(id = car.id, number = car.number),
    price = price,
    enteredAt = enteredAt,
)
