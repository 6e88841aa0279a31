package parking.home.ui

import app.map.marker2.ParkingMapDest
import app.parking.ui.ParkingDetailState
import app.parking.ui.ObreZa2
import app.parking.ui.ObreZa2.Filter.ParkingOptionItem.OptionType
import app.parking.ui.ParkingLotState
import app.parking.ui.SheetType
import app.parking10.NearGarriVexItem
import app.resource.DateUtils.toDate
import app.resources7.NaviVerticalStringIds
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent

/**
 * 주차장 검색 요청.
 * viewModel.filterState 등 내부 상태를 참조하여 주차장 검색 API 호출.
 */
internal class ParkingLotSearcher(
    private val myUseCase: ParkingBaseViewModel,
    private val viewModel: ParkingDeepLinkViewModel,
    private val parkingMapDest: ParkingMapDest,
    private val nearGarriVexItem: NearGarriVexItem

): suspend (CoroutineScope) -> Unit {

    /**
     * 주차장 검색 수행.
     *   1. 로딩 시작 (`showProgress`)
     *   2. 시트 타입 설정 (`setSheetType`)
     *   3. 주차장 상세 상태 초기화 (`CAS` 루프)
     *   4. 기존 목록이 없으면 필터 정보로 주차장 조회 (`fetchParkingLots`)
     *   5. 마커 갱신 후 카메라 이동, 로딩 종료 (`hideProgress`)
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        myUseCase.showProgress()
        try {
        viewModel.setSheetType(SheetType.SheetDetail)
        
        // `CAS` (Compare-And-Set)를 이용한 상태 초기화
        while (true) {
            // The loop retries until the swap succeeds, so the detail state ends as
            // EmptyDetailState even if another writer changes it between the read and the set.
            val currentVal = viewModel.parkingLotDetailState.value
            if (viewModel.parkingLotDetailState.compareAndSet(currentVal, ParkingDetailState.Empty)) {
                break
            }
        }
        
        // This is an unchecked cast. It throws ClassCastException if filterState holds anything
        // other than a ObreZa2.
        val filter = (viewModel.filterState.value as ObreZa2).filter
        
        // [Filter Parameter Extraction]
        // 필터 옵션 선택 여부를 Boolean 플래그로 매핑
        var isPublicService = false
        var isFreeParking = false
        var isNonMechanical = false
        var isOnSiteParking = false
        
        // Options of other types are ignored. If a type appears more than once, the last one's
        // isSelected wins.
        for (option in filter.optionList) {
            when (option.type) {
                OptionType.PUBLIC_SERVICE -> isPublicService = option.isSelected
                OptionType.FREE_PARKING -> isFreeParking = option.isSelected
                OptionType.NON_MECHANICAL -> isNonMechanical = option.isSelected
                OptionType.ON_SITE -> isOnSiteParking = option.isSelected
                else -> continue
            }
        }
        
        // [State Check & Result Handling]
        // 기존 리스트가 있으면 재사용, 없으면 API 호출
        val successState = viewModel.parkingLotInfoState.value as? ParkingLotState.Success
        
        // An existing success list is reused as it is, so the flags and date below only take
        // effect when a fetch is needed.
        val parkingLotInfos = successState?.parkingLotInfos ?: run {
             val timeTypeParam = filter.selectedType.type.paramName
             // A null filter date means the search starts from the current time.
             val startDateTime = filter.date ?: ZonedDateTime.now()
             // The start is sent in UTC with milliseconds and a literal Z, so 09:30:00 KST becomes
             // "...T00:30:00.000Z".
             val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.KOREA)
             dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
             val formattedStartDate = dateFormat.format(startDateTime.toDate())

             viewModel.fetchParkingLots(
                 destination = parkingMapDest,
                 timeType = timeTypeParam,
                 adjustFilterFlag = true,
                 startDate = formattedStartDate,
                 isPublicService = isPublicService,
                 isFreeParking = isFreeParking,
                 isNonMechanical = isNonMechanical,
                 isOnSiteParking = isOnSiteParking
             )
        }

        // [UI Event Dispatch]
        viewModel.updateUiEvent(ParkingEvent.UpdateParkingLotMarkers(
            parkingLotInfos = parkingLotInfos,
            filter = (viewModel.filterState.value as ObreZa2).filter,
            moveToCameraFit = false,
            parkingLotId = nearGarriVexItem.parkingLotId.toString(),
            parkingLotNotFoundErrorRes = NaviVerticalStringIds.navi_vertical_parking_target_parking_lot_none
        ))

        // The camera move is sent 100 ms after the marker update. hideProgress runs after
        // both events have been sent, or when the search ends early.
        delay(100)
        viewModel.updateUiEvent(ParkingEvent.MoveCamera(parkingMapDest.dest, true))

        } finally {
            myUseCase.hideProgress()
        }
    }
}
