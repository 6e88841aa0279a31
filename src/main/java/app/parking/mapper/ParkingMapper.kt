/*
 * Maps an InOutLog into CompositeInOutLog, building the parking lot, its coordinate and the car
 * through nested toParking extensions that copy ids and values field for field.
 */
package app.parking.mapper

import parking2.CompositeInOutLog
import parking7.InOutLog

/**
 * The price and the entry time are copied as they are.
 */
fun InOutLog.toParking(): CompositeInOutLog {
    return CompositeInOutLog(
        id = id,
        parkingLot = parkingLot.toParking(),
        car = car.toParking(),
        price = price,
        enteredAt = enteredAt,
    )
}

/**
 * A null coordinate stays null, and only a present one is converted.
 */
fun InOutLog.ParkingLot.toParking(): CompositeInOutLog.ParkingLot {
    return CompositeInOutLog.ParkingLot(
        id = id,
        usableAuto = usableAuto,
        coord = coord?.toParking(),
    )
}

fun InOutLog.Car.toParking(): CompositeInOutLog.Car {
    return CompositeInOutLog.Car(
        id = id,
        number = number,
    )
}

fun InOutLog.ParkingLot.Coord.toParking(): CompositeInOutLog.ParkingLot.Coord {
    return CompositeInOutLog.ParkingLot.Coord(
        lat = lat,
        lng = lng,
    )
}
