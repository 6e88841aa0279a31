/*
 * Builds a CompositeParkingPathUserInfo from a PassUserInfo by copying its id, carId and cardKey.
 */
package app.parking.mapper

import parking2.CompositeParkingPathUserInfo
import parking7.PassUserInfo

internal fun PassUserInfo.toNavi(): CompositeParkingPathUserInfo {
    return CompositeParkingPathUserInfo(
            id = this.id,
            carId = this.carId,
            cardKey = this.cardKey,
        )
}
