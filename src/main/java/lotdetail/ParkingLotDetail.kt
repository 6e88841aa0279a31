package lotdetail

import com.kakao.parking.data.model.ParkingLot

/** The lot the lot screen shows, once it has loaded. */
data class ParkingLotDetail(val parkingLot: ParkingLot)
