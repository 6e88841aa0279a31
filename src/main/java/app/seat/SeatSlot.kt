/*
 * Models each cell of a seat layout: a numbered seat with a selection state, or one of three fixed
 * non-seat cells. Each object overrides equals, hashCode and toString, so it matches any instance
 * of its own type and prints a short label.
 */
package app.seat

sealed class SeatSlot {
    /**
     * Equality covers both type and number, so the same seat in another state is unequal.
     */
    data class SeatOccupant(val type: SeatType, val number: String) : SeatSlot() {
        enum class SeatType {
            Selected, Available, Disable
        }

        override fun toString() = "Seat(type=$type, number=$number)"
    }

    object BlankSlot : SeatSlot() {
        override fun equals(other: Any?) = other is BlankSlot

        /**
         * A fixed hash stays consistent with the type-only equals above.
         */
        override fun hashCode() = -260420455

        override fun toString() = "Blank"
    }

    object DriverSlot : SeatSlot() {
        override fun equals(other: Any?) = other is DriverSlot

        override fun hashCode() = 579945859

        override fun toString() = "Driver"
    }

    object DoorSlot : SeatSlot() {
        override fun equals(other: Any?) = other is DoorSlot

        override fun hashCode() = 1377135561

        override fun toString() = "Door"
    }
}
