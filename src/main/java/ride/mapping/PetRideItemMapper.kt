/*
 * Prepares pet ride options. The available list keeps items that are both available and shown, and
 * the chosen item is the first of those whose demand type matches the service marker, or null if
 * none does.
 */
package ride.mapping

import com.kakao.taxi.model.PetRideItemMapperData
import com.kakao.taxi.model.PetRideItemRequestData
import com.kakao.taxi.model.RideItem
import app.reservation.ServiceMarker

class PetRideItemMapper : Mapper<PetRideItemRequestData, PetRideItemMapperData> {
    override fun map(input: PetRideItemRequestData): PetRideItemMapperData {
        val availableRideItems = input.rideItems.rideItems.filter { rideItem -> rideItem.available && rideItem.visibleType == "SHOW" } as ArrayList

        // Surge ids come from all items, hidden or unavailable ones included.
        val surgeRideItemIds = input.rideItems.rideItems.filter { rideItem -> rideItem.surgeAble == true }.map { rideItem: RideItem -> rideItem.id }

        val reservationItem = if (input.requestRideOptionsUpdateData.isReservationItem is ServiceMarker.Reservation) {
            availableRideItems.find { rideItem -> rideItem.demandType == "RESERVATION" }
        }else {
            availableRideItems.find { rideItem -> rideItem.demandType == "TIME_PLAN" }
        }
        return PetRideItemMapperData(reservationItem, surgeRideItemIds, availableRideItems)
    }
}
