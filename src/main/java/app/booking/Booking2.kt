/*
 * Models a booking as one of three closed variants (parking, electro charging and valet) that
 * share an id, creation and update stamps and a VerticalPlace. Each variant pairs its own status
 * type with its own pick type, so a when over Booking2 can cover every case without an else
 * branch.
 */
package app.booking

import app.electro.ElectroPick
import app.electro.ChargingStatus
import app.parking.ParkingPick
import app.parking.RequestState
import app.parking2.ParkingStatus
import app.parking2.ValetPick

sealed class Booking2 {
    abstract val id : Long
    /**
     * Both stamps are plain strings, and nothing here parses or orders them.
     */
    abstract val createAt: String
    abstract val updateAt: String
    abstract val place: VerticalPlace

    data class ParkingBooking(
        override val id: Long,
        override val createAt: String,
        override val updateAt: String,
        override val place: VerticalPlace,
        val status: RequestState,
        val pick: ParkingPick,
    ): Booking2(){
        /**
         * Prints "Parking(...)" instead of the data class default "ParkingBooking(...)"; the other
         * two variants shorten their names the same way.
         */
        override fun toString(): String {
            return "Parking(id=$id, createAt=$createAt, updateAt=$updateAt, place=$place, status=$status, pick=$pick)"
        }
    }

    data class ElectroBooking(
        override val id: Long,
        override val createAt: String,
        override val updateAt: String,
        override val place: VerticalPlace,
        val status: ChargingStatus,
        val pick: ElectroPick
    ) : Booking2() {
        override fun toString(): String {
            return "Electro(id=$id, createAt=$createAt, updateAt=$updateAt, place=$place, status=$status, pick=$pick)"
        }
    }

    data class ValetBooking(
        override val id: Long,
        override val createAt: String,
        override val updateAt: String,
        override val place: VerticalPlace,
        val status: ParkingStatus,
        val pick: ValetPick
    ) : Booking2() {
        override fun toString(): String {
            return "Valet(id=$id, createAt=$createAt, updateAt=$updateAt, place=$place, status=$status, pick=$pick)"
        }
    }
}
