package model

/**
 * One entry of the G_TRIP booking list: a message, a titled group of rows, the driver (with the
 * photo that opens full screen), the flight number entry, the way back to the map, and the help
 * links.
 */
sealed class BookingVo {
    data class Message(val title: String, val message: String) : BookingVo()
    data class Info(val title: String, val rows: List<Pair<String, String>>) : BookingVo()
    data class Driver(val name: String, val car: String, val carNumber: String, val photoUrl: String) : BookingVo()
    data class FlightNumber(val title: String, val flightNumber: String?) : BookingVo()
    data class Map(val text: String) : BookingVo()
    data class Faq(val text: String) : BookingVo()
    data class ServiceCenter(val text: String) : BookingVo()
}
