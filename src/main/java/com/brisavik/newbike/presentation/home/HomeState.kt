/*
 * Holds the home screen's state as an immutable Mavericks data class. Each remote request is
 * tracked as an Async field, alongside plain flags and strings for UI choices such as the fare
 * guide and the selected device name. The secondary constructor seeds only categoryId from
 * HomeArgs. isLoading folds three of the async fields into one busy flag.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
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
 * Every async field defaults to Uninitialized, so a state built from HomeArgs differs from the default only
 * in categoryId.
 */
data class HomeState(
    val categoryId: Int? = null,
    val customToastMessage: String? = null,
    val selectedDeviceInfoAsync: Async<Device> = Uninitialized,
    val parkingZoneAsync: Async<ParkingZone> = Uninitialized,
    val selectableBrandListAsync: Async<List<Brand>> = Uninitialized,
    val deviceNotFoundResultAsync: Async<Unit> = Uninitialized,
    val beepResultAsync: Async<BeepResult> = Uninitialized,
    val userStateAsync: Async<UserState> = Uninitialized,
    val deviceFareMessageListAsync: Async<List<FareMessage>> = Uninitialized,
    val lastTrackAsync: Async<LastTrack> = Uninitialized,
    val reservationAsync: Async<Reservation> = Uninitialized,
    val reservationPropertiesAsync: Async<ReservationProperties> = Uninitialized,
    val homeDialogStateAsync: Async<HomeDialogState> = Uninitialized,
    val doNotLookAgainDestinationSearchGuide: Boolean = false,
    val useButtonClicked: Boolean = false,
    val regionIdAsync: Async<String> = Uninitialized,
    // 클릭 처리 성공 여부, 요금 안내 노출 여부, 선택한 기기 이름
    val isSuccessClick: Boolean = false,
    val isFareGuideShown: Boolean = false,
    val deviceName: String? = null,
    // 홈 안내/가이드 팝업과 알림 새로고침 요청
    val homeGuideAsync: Async<Unit> = Uninitialized,
    val guideAsync: Async<Unit> = Uninitialized,
    val refreshNotifyAsync: Async<Unit> = Uninitialized,
) : MavericksState {

    // 홈 화면 인자의 카테고리로 초기 상태를 만드는 생성자
    constructor(args: HomeArgs) : this(
        categoryId = args.categoryId,
    )

    /**
     * Reports busy only while the device-not-found check, the fare message list or the reservation
     * request is in flight. Other async fields, such as beepResultAsync or userStateAsync, never
     * make it true.
     */
    fun isLoading(): Boolean {
        // One Loading field is enough. For example, if reservationAsync is Loading and the other
        // two hold Success, the result is still true. Uninitialized, Success and Fail all count as
        // not loading.
        return deviceNotFoundResultAsync is Loading
                || deviceFareMessageListAsync is Loading
                || reservationAsync is Loading
    }

}
