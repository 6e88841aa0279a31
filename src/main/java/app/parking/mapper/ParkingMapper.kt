package app.parking.mapper

import parking2.CompositeInOutLog
import parking7.InOutLog

/**
 * The price becomes totalPaidPrice, and the entry time becomes the log date.
 */
fun InOutLog.toParking(): CompositeInOutLog {
    return CompositeInOutLog(
        id = id,
        parkingLot = parkingLot.toParking(),
        car = car.toParking(),
        totalPaidPrice = price,
        date = enteredAt,
    )
}

/**
 * A missing coordinate stays null and gets no default.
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

fun InOutLog.ParkingLot.Coord2.toParking(): CompositeInOutLog.ParkingLot.Coord2 {
    return CompositeInOutLog.ParkingLot.Coord2(
        lat = lat,
        lng = lng,
    )
}
