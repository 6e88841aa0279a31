package completion

import com.kakao.parking.store.ParkingActivePickStore

/**
 * What follows a finished parking: the pick is no longer the one the device follows, so the
 * parking home does not open on it again.
 */
object ParkingCompletion {

    fun completeParking() {
        ParkingActivePickStore.removeParkingActivePick()
    }
}
