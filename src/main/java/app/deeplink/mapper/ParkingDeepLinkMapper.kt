/*
 * Maps each parking request variant onto the destination of the same name, copying its fields
 * across; only the two search variants convert values on the way. The when has no else branch, so
 * it must cover every request subtype and compiles only while each one is mapped here.
 */
package app.deeplink.mapper

import app.destination.Destination
import app.parkingticket.ParkingTicketPeriod
import parking4.ParkingRequest

/**
 * Turns a parsed parking deep link (its `page` and parameters) into the destination the parking
 * screens open. The ticket type arrives as its numeric code, the coordinates as text.
 */
object ParkingDeepLinkMapper {

    fun toParkingDeepLink(request: ParkingRequest): Destination = when (request) {
        is ParkingRequest.SearchByLocation -> Destination.SearchByLocation(
            destLat = request.destLat?.toDoubleOrNull(),
            destLng = request.destLng?.toDoubleOrNull(),
            destName = request.destName,
            type = request.type?.let { ParkingTicketPeriod.from(it) },
            date = request.date,
            parkingLotId = request.parkingLotId,
            placeId = request.placeId,
            cId = request.cId,
            ref = request.ref,
        )
        is ParkingRequest.SearchByKeyword -> Destination.SearchByKeyword(
            destName = request.destName,
            type = request.type?.let { ParkingTicketPeriod.from(it) },
            date = request.date,
            parkingLotId = request.parkingLotId,
            placeId = request.placeId,
            cId = request.cId,
            ref = request.ref,
        )
        is ParkingRequest.ParkingLot -> Destination.ParkingLot(request.parkingLotId, request.ref)
        is ParkingRequest.PoiDetail -> Destination.PoiDetail(request.placeId, request.placeType, request.packageId, request.ref)
        is ParkingRequest.ProductDetail -> Destination.ProductDetail(request.packageId, request.productCode, request.ref)
        is ParkingRequest.PickStatus -> Destination.PickStatus(request.pickId, request.ref)
        is ParkingRequest.ParkingPassRegister -> Destination.ParkingPassRegister(request.ref)
        is ParkingRequest.ParkingPassInfo -> Destination.ParkingPassInfo(request.ref)
        is ParkingRequest.ParkingPassBottomSheet -> Destination.ParkingPassBottomSheet(request.ref)
        is ParkingRequest.GarriVex -> Destination.GarriVex(request.ref)
        is ParkingRequest.GarriVexWaitingList -> Destination.GarriVexWaitingList(request.ref)
        is ParkingRequest.Home -> Destination.Home(request.ref)
        is ParkingRequest.GarriVexDetail -> Destination.GarriVexDetail(request.token, request.ref)
        is ParkingRequest.GarriVexBill -> Destination.GarriVexBill(request.token, request.ref)
    }
}
