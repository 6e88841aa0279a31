/*
 * Immutable event values for parking, split into three nested sealed families (location, ticket
 * and charge) so that a `when` over ParkingEvent or over one family can be exhaustive. Each case
 * is a data class, so equality and copying go by its fields.
 */
package app.parking7

import app.charger.ChargerType
import java.util.Date
import kotlin.time.Duration

sealed class ParkingEvent {
    sealed class LocationEvent: ParkingEvent() {
        /**
         * Product, UsageTime, VisitTime and CancelDate also appear under TicketEvent; the two sets
         * are separate types, so refer to them by their qualified names.
         */
        data class PickUpPlace(val place: String) : LocationEvent()
        data class ReturnTime(val date: Date?) : LocationEvent()
        data class ContactNumber(val number: String) : LocationEvent()
        /**
         * This holds a raw Long, while TicketEvent.UsageTime holds a kotlin.time.Duration.
         */
        data class UsageTime(val time: Long) : LocationEvent()
        data class Product(val name: String, val duration: String?) : LocationEvent()
        data class VisitTime(val date: Date?, val timeType: DurationUnit2?) : LocationEvent()
        data class CancelDate(val date: Date?) : LocationEvent()
        data class Place(val name: String) : LocationEvent()
        data class ValetZone(val zone: String) : LocationEvent()
    }

    sealed class TicketEvent: ParkingEvent() {
        data class Product(val name: String, val duration: String?) : TicketEvent()
        data class GarriVexProduct(val name: String, val duration: String, val remainDays: Int) : TicketEvent()
        data class InOutLocation(val name: String) : TicketEvent()
        data class UsageTime(val duration: Duration) : TicketEvent()
        data class VisitTime(val date: Date?) : TicketEvent()
        data class CancelDate(val date: Date?) : TicketEvent()

    }

    sealed class ChargeEvent: ParkingEvent() {
        data class Station(val name: String) : ChargeEvent()
        data class Charger(val name: String) : ChargeEvent()
        data class Coupler(val type: ChargerType?) : ChargeEvent()
        data class ChargeSpeed(val type: String?, val speed: String?) : ChargeEvent()
        /**
         * The percent can be left out and defaults to null.
         */
        data class ChargeAmount(val amount: String, val percent: String? = null) : ChargeEvent()
        /**
         * The remaining duration can be left out and defaults to null.
         */
        data class ChargeDuration(val duration: Duration, val remainDuration: Duration? = null) : ChargeEvent()
    }


}
