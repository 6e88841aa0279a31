package com.brisavik.newbike.presentation.home

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.FareMessage
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.ParkingZone
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.domain.model.ReservationProperties
import com.brisavik.newbike.domain.model.UserState
import presentation.home.HomeArgs
import presentation.home.HomeDialogState

/**
 * Every async field defaults to d0_2, so a state built from HomeArgs differs from the default only
 * in categoryId.
 */
data class HomeState(
    val categoryId: Int? = null,
    val customToastMessage: String? = null,
    val selectedDeviceInfoAsync: b_2<Device> = d0_2,
    val parkingZoneAsync: b_2<ParkingZone> = d0_2,
    val selectableBrandListAsync: b_2<List<Brand>> = d0_2,
    val deviceNotFoundResultAsync: b_2<Unit> = d0_2,
    val beepResultAsync: b_2<BeepResult> = d0_2,
    val userStateAsync: b_2<UserState> = d0_2,
    val deviceFareMessageListAsync: b_2<List<FareMessage>> = d0_2,
    val lastTrackAsync: b_2<LastTrack> = d0_2,
    val reservationAsync: b_2<Reservation> = d0_2,
    val reservationPropertiesAsync: b_2<ReservationProperties> = d0_2,
    val homeDialogStateAsync: b_2<HomeDialogState> = d0_2,
    val doNotLookAgainDestinationSearchGuide: Boolean = false,
    val useButtonClicked: Boolean = false,
    val regionIdAsync: b_2<String> = d0_2,
) : u_2 {

    // 홈 화면 인자의 카테고리로 초기 상태를 만드는 생성자
    constructor(args: HomeArgs) : this(
        categoryId = args.categoryId,
    )

    /**
     * Only these three requests count here. The other async fields, such as beepResultAsync or
     * userStateAsync, never make this return true, whatever their value.
     */
    fun isLoading(): Boolean {
        return deviceNotFoundResultAsync is i_2
                || deviceFareMessageListAsync is i_2
                || reservationAsync is i_2
    }

}
