/*
 * Turns user actions in the car sharing flow into analytics events. Each nested object offers one
 * method per action, and every method ends in the private sendClick. sendClick wraps the action
 * name, custom properties and event metas in an AnalyticsEvent.NewTiaraEvent and hands it to the
 * injected AnalyticsAdapter. Enum values carry the short codes that are sent as the id or type
 * metas. The suspend methods first resolve an Hcode for a coordinate through the injected use case
 * and merge its map into the properties, and two of them keep the result per station id in a map
 * shared by the whole object. CarControlActions holds the in-car actions once, and the objects
 * that implement it only choose the usage state sent with each event.
 */
package app.sharing.tiara

import android.net.Uri
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.sharing.domain.entity.ReturnableCarState
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.rentcar.vertical.VerticalKoinComponent
import com.kakao.t.library.core.model.LatLng
import org.koin.core.component.inject
import usecase2.GetHcodeUseCase

/**
 * As a Koin component, the object resolves both dependencies lazily through inject(), so the Koin
 * graph must be ready by the first logging call rather than when the object is created.
 */
object SharingTiaraLogger : VerticalKoinComponent {

    /**
     * This is the default section for every event, and it is the same literal that sendClick puts
     * in front of each action name.
     */
    const val SECTION_NAME = "카셰어링"
    private val tiara: AnalyticsAdapter by inject()
    /**
     * Invoked as a function with a LatLng, it returns an Hcode or null. Only suspend methods in
     * this object call it.
     */
    private val logger: GetHcodeUseCase by inject()

    // Hcode per station id; a missing hcode is cached as null too
    private val hcodeCache = mutableMapOf<String, Hcode?>()

    /**
     * Prefixes the action with "카셰어링_", so "홈_확인" is sent as "카셰어링_홈_확인". No caller in this object
     * overrides sectionName or customPageName, so every event carries SECTION_NAME and a null page
     * name. The function returns whatever logTiara returns.
     */
    private fun sendClick(
        actionName: String,
        customProps: Map<String, Any> = mapOf(),
        eventMetas: Map<String, String> = mapOf(),
        customPageName: String? = null,
        sectionName: String = SECTION_NAME,
    ) = tiara.logTiara(
        AnalyticsEvent.NewTiaraEvent(
            actionName = "카셰어링_$actionName",
            customProps = customProps,
            eventMetas = eventMetas,
            sectionName = sectionName,
            customPageName = customPageName
        )
    )

    /**
     * Home map events. The suspend methods here add Hcode entries to their properties before
     * sending.
     */
    object MainScreenActions {

        suspend fun showInitScreen(
            initState: MainInitState,
            stationCount: Int,
            carMapCount: Int,
            carListCount: Int,
            cameraCenter: LatLng?,
            referrerAppScheme: String?,
        ) {
            // Counts are sent as strings. A null referrerAppScheme becomes the text "null" through
            // Kotlin's nullable toString, so this key is always present.
            val extraProps = mutableMapOf<String, Any>().apply {
                put("station_count", stationCount.toString())
                put("car_count_map", carMapCount.toString())
                put("car_count_list", carListCount.toString())
                put("referrer_app_scheme", referrerAppScheme.toString())
            }
            // Both branches send the same event; the branch only decides whether an Hcode lookup
            // runs. Without a camera center, the event goes out with no Hcode fields. The Hcode
            // entries are put after the counts, so a same-named key from the Hcode would replace a
            // count.
            if (cameraCenter != null) {
                logger(cameraCenter)?.also { hcode -> extraProps.putAll(hcode.toMap()) }
                sendClick("홈_확인", extraProps, eventMetas = mapOf("id" to initState.value))
            } else {
                sendClick("홈_확인", extraProps, eventMetas = mapOf("id" to initState.value))
            }
        }

        fun clickCurrentLocation() {
            sendClick("홈_현위치클릭")
        }

        fun showRegisterDriverInfoDialog() {
            sendClick("자격등록팝업노출")
        }

        fun clickManual() {
            sendClick("홈_이용안내클릭")
        }

        fun clickOkRegisterDriverInfoDialog() {
            sendClick("자격등록팝업_등록하기")
        }

        fun clickCloseRegisterDriverInfoDialog() {
            sendClick("자격등록팝업_나중에하기")
        }

        suspend fun showStationCarList(
            stationCarInfo: StationCarInfo,
            isExistFenteVia: Boolean,
            stationDistance: Int,
        ) {

            // RT counts the return-free list and OD counts the round list. They are sent as
            // od_rf_count and od_round_count respectively.
            val carCountRT = stationCarInfo.returnFreeCarInfo.cars.size
            val carCountOD = stationCarInfo.roundCarInfo.cars.size

            // Worked example: 2 return-free cars and 3 round cars give car_count_list "5",
            // od_rf_count "2" and od_round_count "3". If one of the five cars is not available,
            // disable_count is "1".
            val carList = stationCarInfo.returnFreeCarInfo.cars + stationCarInfo.roundCarInfo.cars
            val carCountList = "car_count_list" to carList.size.toString()
            val notAvailableCarCount = "disable_count" to carList.filterNot { it.isAvailable }.size.toString()
            val odRoundCarCount = "od_round_count" to carCountOD.toString()
            val odRfCarCount = "od_rf_count" to carCountRT.toString()
            val distance = "distance" to stationDistance.toString()
            // Regions are deduplicated and sorted before toString. Cars from regions B, A, B
            // therefore send "[A, B]" whatever the list order, and a station with no cars sends
            // "[]".
            val carRegion = "car_region" to carList.map { it.originRegion }.distinct().sorted().toString()

            val extraProps = mutableMapOf<String, Any>().apply {
                put(carCountList.first, carCountList.second)
                put(notAvailableCarCount.first, notAvailableCarCount.second)
                put(odRoundCarCount.first, odRoundCarCount.second)
                put(odRfCarCount.first, odRfCarCount.second)
                put(distance.first, distance.second)
                put(carRegion.first, carRegion.second)
            }

            // Keyed by station id, so repeated list views for one station reuse the stored Hcode
            // instead of calling the use case again. Nothing in this object removes entries.
            hcodeCache.getOrPut(stationCarInfo.station.id) { logger(stationCarInfo.station.latLng) }
                ?.also { hcode -> extraProps.putAll(hcode.toMap()) }
            // The id meta follows the isExistFenteVia flag by the same "1"/"2" rule as
            // clickCarListItem and clickReturnSearch. The name meta carries the station title.
            sendClick(
                "홈_차량리스트노출",
                extraProps,
                eventMetas = mapOf(
                    "id" to if (isExistFenteVia) "1" else "2",
                    "name" to stationCarInfo.station.title
                )
            )
        }

        // Shares hcodeCache with showStationCarList, so a car click after the list view of the
        // same station needs no new lookup.
        suspend fun clickCarListItem(
            station: Station,
            isExistFenteVia: Boolean,
            returnPlaceName: String?,
            stationDistance: Int,
            carType: String,
        ) {
            val distance = "distance" to stationDistance.toString()
            val carTypeProp = "car_type" to carType
            // returnplace is only put when a name is given. A null name leaves the key out rather
            // than sending "null".
            val returnPlace = returnPlaceName?.let { "returnplace" to it }

            val extraProps = mutableMapOf<String, Any>().apply {
                put(distance.first, distance.second)
                put(carTypeProp.first, carTypeProp.second)
                returnPlace?.also { put(it.first, it.second) }
            }

            hcodeCache.getOrPut(station.id) { logger(station.latLng) }?.also { hcode -> extraProps.putAll(hcode.toMap()) }

            sendClick(
                "홈_차량클릭",
                extraProps,
                eventMetas = mapOf("id" to if (isExistFenteVia) "1" else "2", "name" to station.title)
            )
        }

        fun clickReturnSearch(isExistFenteVia: Boolean) {
            sendClick(
                "홈_도착지설정클릭",
                eventMetas = mapOf("id" to if (isExistFenteVia) "1" else "2")
            )
        }

        fun stationInfoLoadError() {
            sendClick("홈_스테이션조회실패")
        }

        enum class MainInitState(val value: String) {
            EXIST_STATION("1"),
            EMPTY_STATION("2"),
            EMPTY_CAR("3"),
            OUT_OF_SERVICE_AREA("4");
        }
    }

    /**
     * Events of the return station setting screen.
     */
    object FenteViaActions {

        fun clickSetFenteVia() {
            sendClick("반납스테이션설정_설정클릭")
        }

        /**
         * Calls the use case every time and does not use the station cache, because only a
         * coordinate is available here, with no station id. A null result sends no extra
         * properties.
         */
        suspend fun confirmFenteVia(latLng: LatLng, isExistFenteVia: Boolean, from: UsageStage) {
            val extraProps = logger(latLng)?.toMap().orEmpty()

            // id records the stage that opened the setting, and type follows isExistFenteVia.
            sendClick(
                "반납스테이션설정_확인",
                extraProps,
                eventMetas = mapOf("id" to from.value, "type" to if (isExistFenteVia) "1" else "2")
            )
        }

        fun showNotReturnArea() {
            sendClick("반납스테이션설정_반납불가구역팝업등장")
        }

        fun showEmptyStation() {
            sendClick("반납스테이션설정_스테이션없음팝업등장")
        }
    }

    /**
     * Reuses every CarControlActions event and reports PRE_USE, so each of those events is sent
     * with id "1".
     */
    object PreUseCarControlActions : CarControlActions {
        override val state get() = CarControlActions.CarUsageState.PRE_USE
    }

    object ReservationConfirmActions {

        /**
         * All three values go into customProps as strings. For example, a remaining fuel of 12.5f
         * is sent as "12.5".
         */
        fun clickReservationButton(referrerAppScheme: String?, pickupStationDistance: Int, carRemainFuel: Float) {
            val extraProps = mapOf(
                "referrer_app_scheme" to referrerAppScheme.toString(),
                "distance" to pickupStationDistance.toString(),
                "fuel_amount" to carRemainFuel.toString()
            )
            sendClick("선택정보확인_이용하러가기클릭", customProps = extraProps)
        }

        fun confirmError(error: ReservationError) {
            // Takes an already mapped ReservationError; the RentalRequirementError overload below
            // funnels into this one.
            sendClick("선택정보확인_이용하러가기에러", eventMetas = mapOf("id" to error.value))
        }

        /**
         * The when has no else branch, so adding a Driver.State stops this from compiling until
         * the new state gets a code here.
         */
        fun showDriverSection(state: Driver.State) {
            val id = when (state) {
                Driver.State.NEW -> "1"
                Driver.State.IN_PROGRESS -> "2"
                Driver.State.DONE -> "3"
            }
            sendClick("선택정보확인_운전자영역노출", eventMetas = mapOf("id" to id))
        }

        fun clickDriverSection(action: DriverSectionAction) {
            sendClick("선택정보확인_운전자영역클릭", eventMetas = mapOf("id" to action.value))
        }

        fun clickCancelFeePolicy() {
            sendClick("선택정보확인_취소및요금정책클릭")
        }

        fun clickPickupStation() {
            sendClick("선택정보확인_대여스테이션클릭")
        }

        fun clickInsurance() {
            sendClick("선택정보확인_보험안내클릭")
        }

        fun clickFareInfo() {
            sendClick("선택정보확인_요금안내클릭")
        }

        fun clickPaymentMethode() {
            sendClick("선택정보확인_결제수단클릭")
        }

        fun showDistanceWarningDialog() {
            sendClick("선택정보확인_원거리팝업")
        }

        fun showCanNotReturnAreaDialog() {
            sendClick("선택정보확인_지역이탈페널티팝업")
        }

        /**
         * returnType uses the same "1"/"2" rule as the id meta of the home events.
         */
        fun clickChangeEstimatedTime(isExistFenteVia: Boolean, carType: String) {
            val returnType = when (isExistFenteVia) {
                true -> "1"
                false -> "2"
            }
            sendClick(
                "선택정보확인_예상이용시간변경클릭",
                customProps = mapOf("car_type" to carType),
                eventMetas = mapOf("id" to returnType)
            )
        }

        /**
         * estimated_time is passed as an Int, while most numeric properties in this object are
         * converted to strings first.
         */
        fun clickConfirmEstimatedTime(estimatedTime: Int, carType: String) {
            sendClick(
                "선택정보확인_예상이용시간변경확인",
                customProps = mapOf("car_type" to carType, "estimated_time" to estimatedTime)
            )
        }

        fun confirmError(createBookingError: RentalRequirementError) {
            // The four identity and registration errors collapse into REQUIRE_DRIVER_REGISTER
            // ("1"). Any other RentalRequirementError maps to null and no event is sent.
            val reservationError = when (createBookingError) {
                RentalRequirementError.REQUIRE_IDENTITY,
                RentalRequirementError.REQUIRE_DEVICE_IDENTITY,
                RentalRequirementError.REQUIRE_REGISTER_DRIVER_LICENSE,
                RentalRequirementError.REQUIRE_FACE -> ReservationError.REQUIRE_DRIVER_REGISTER

                RentalRequirementError.MULTI_CALL_LIMIT -> ReservationError.MULTI_CALL_LIMIT

                RentalRequirementError.CAN_NOT_USE_COUPON -> ReservationError.CAN_NOT_USE_COUPON

                RentalRequirementError.RESTRICTED_USER_BY_KM -> ReservationError.RESTRICTED_USER_BY_KM

                RentalRequirementError.SYSTEM_ERROR -> ReservationError.SYSTEM_ERROR

                RentalRequirementError.UNAVAILABLE_DRIVER_LICENSE -> ReservationError.UNAVAILABLE_DRIVER_LICENSE

                RentalRequirementError.INVALID_DRIVER_LICENSE -> ReservationError.INVALID_DRIVER_LICENSE

                RentalRequirementError.UNQUALIFIED_DRIVER -> ReservationError.UNQUALIFIED_DRIVER

                RentalRequirementError.CHANGED_FARE -> ReservationError.CHAGED_FARE

                RentalRequirementError.RESTRICTED_USER_BY_TURUCAR -> ReservationError.RESTRICTED_USER_BY_TURUCAR

                RentalRequirementError.ALREADY_RESERVED -> ReservationError.ALREADY_RESERVED

                else -> null
            }

            // Delegates to the other overload, which sends the mapped error's value as the id
            // meta.
            reservationError?.also { confirmError(it) }
        }

        /**
         * Codes 2, 3 and 4 are never produced by the mapping above. They reach the log only
         * through direct calls to confirmError with a ReservationError.
         */
        enum class ReservationError(val value: String) {
            REQUIRE_DRIVER_REGISTER("1"),
            REQUIRE_TERMS_AGREEMENT("2"),
            REQUIRE_PAYMENT_METHOD("3"),
            REQUIRE_VERIFY_AGREEMENT("4"),
            MULTI_CALL_LIMIT("5"),
            CAN_NOT_USE_COUPON("6"),
            RESTRICTED_USER_BY_KM("7"),
            SYSTEM_ERROR("8"),
            UNAVAILABLE_DRIVER_LICENSE("9"),
            INVALID_DRIVER_LICENSE("10"),
            UNQUALIFIED_DRIVER("11"),
            CHAGED_FARE("12"),
            RESTRICTED_USER_BY_TURUCAR("13"),
            ALREADY_RESERVED("14")
        }

        enum class DriverSectionAction(val value: String) {
            REGISTER("1"),
            CONTINUE_REGISTER("2"),
            CHANGE_LICENSE("3"),
            CHANGE_ADDRESS("4")
        }

        /**
         * pageCode is read from the URL's query string. A URL without it still sends the event,
         * with an empty terms_code.
         */
        fun clickShowTerms(url: String) {
            val uri = Uri.parse(url)
            val pageCode = uri.getQueryParameter("pageCode") ?: ""

            sendClick("선택정보확인_약관보기클릭", customProps = mapOf("terms_code" to pageCode))
        }
    }

    /**
     * Destination search events. None of them carries properties or metas.
     */
    object DestinationSearchActions {

        fun clickSetDestination() {
            sendClick("도착지검색_도착지설정")
        }

        fun showNotReturnArea() {
            sendClick("도착지검색_반납불가구역팝업등장")
        }

        fun clickMapSetDestination() {
            sendClick("도착지검색_라이브지도_설정클릭")
        }

        fun showNoServiceArea() {
            sendClick("도착지검색_서비스구역아님팝업등장")
        }
    }

    object AddressRegisterActions {

        /**
         * from records which screen opened address registration.
         */
        fun clickDone(from: AddressRegisterFrom) {
            sendClick("집주소등록_완료클릭", eventMetas = mapOf("id" to from.value))
        }

        enum class AddressRegisterFrom(val value: String) {
            VERTICAL_HOME("1"),
            MAIN("2"),
            RESERVATION("3"),
        }
    }

    object LicenseRegisterActions {
        fun clickRegister() {
            sendClick("운전면허증등록_등록클릭")
        }
    }

    object ReturnProcessActions {

        fun clickConfirmSystemCheck() {
            sendClick("반납진행_시스템체크_확인클릭")
        }

        fun clickConfirmSelfCheckList() {
            sendClick("반납진행_셀프체크_확인클릭")
        }

        fun clickConfirmParkingInfo() {
            sendClick("반납진행_반납스테이션정보입력_완료클릭")
        }

        /**
         * step records which return step the user backed out of.
         */
        fun clickBack(step: ReturnStep) {
            sendClick("반납진행_뒤로가기클릭", eventMetas = mapOf("id" to step.value))
        }

        /**
         * There is no else branch, so adding a CheckItem stops this from compiling until the new
         * item is given a code.
         */
        fun systemCheck(checkItem: ReturnableCarState.CheckItem) {
            val id = when (checkItem) {
                ReturnableCarState.CheckItem.ENGINE_ON -> "1"
                ReturnableCarState.CheckItem.DOOR_UNLOCK -> "2"
            }
            sendClick("반납진행_시스템체크", eventMetas = mapOf("id" to id))
        }

        fun selfCheckList() {
            sendClick("반납진행_셀프체크")
        }

        fun parkingInfo() {
            sendClick("반납진행_반납스테이션정보입력")
        }

        enum class ReturnStep(val value: String) {
            SELF_CHECK_LIST("1"),
            SYSTEM_CHECK("2"),
            PARKING_INFO("3")
        }
    }

    /**
     * Events on the screen shown after the return. Each one sends only its action name.
     */
    object CounselActions {

        fun clickReportStation() {
            sendClick("반납완료_스테이션제보클릭")
        }

        fun clickReportCar() {
            sendClick("반납완료_차량제보클릭")
        }

        fun clickCounsel() {
            sendClick("반납완료_상담사연결클릭")
        }

        fun clickHistory() {
            sendClick("반납완료_이용기록확인클릭")
        }

        fun clickGoToHome() {
            sendClick("반납완료_홈으로클릭")
        }
    }

    object CarExteriorActions {
        fun clickClose() {
            sendClick("차량외관촬영_닫기클릭")
        }

        fun clickCancel() {
            sendClick("차량외관촬영_건너뛰기클릭")
        }

        /**
         * The count passed in is sent as the id meta in string form. For example, 4 sends id "4".
         */
        fun clickRemovePhoto(totalCount: Int) {
            sendClick("차량외관촬영_사진삭제클릭", eventMetas = mapOf("id" to totalCount.toString()))
        }

        fun clickComplete() {
            sendClick("차량외관촬영_완료클릭")
        }

        /**
         * The id tells which path opened the stop dialog: CLOSE sends "1" and CANCEL_WITH_PHOTO
         * sends "2".
         */
        fun showCancelPhotoRegisterDialog(cancelReason: PhotoCancelType) {
            sendClick("차량외관촬영_촬영중단팝업등장", eventMetas = mapOf("id" to cancelReason.value))
        }

        enum class PhotoCancelType(val value: String) {
            CLOSE("1"),
            CANCEL_WITH_PHOTO("2")
        }

        enum class ExteriorPhotoState(val value: String) {
            PRE_USE("1"),
            IN_USE("2"),
            DIALOG("3")
        }
    }

    /**
     * Its methods only send events. It implements CarControlActions and reports IN_USE, so the
     * shared in-car events it sends carry id "2".
     */
    object DialogManager : CarControlActions {
        override val state get() = CarControlActions.CarUsageState.IN_USE

        /**
         * The type's value becomes the id meta. For example, RETURN_TO_START_STATION_ONLY sends
         * "4".
         */
        fun showReturnableDialog(type: ReturnableType) {
            sendClick("차량이용중_반납_반납과정팝업", eventMetas = mapOf("id" to type.value))
        }

        fun showRequestTakePhotoDialog() {
            sendClick("차량이용중_외관촬영유도팝업등장")
        }

        fun clickFareInfo() {
            sendClick("차량이용중_실시간요금상세클릭")
        }

        fun clickNavi() {
            sendClick("차량이용중_반납스테이션_내비길안내클릭")
        }

        fun cancelRequestTakePhotoDialog() {
            sendClick("차량이용중_외관촬영유도팝업_건너뛰기클릭")
        }

        enum class ReturnableType(val value: String) {
            NOT_RETURN_STATION("1"),
            STATION_SELECTION("2"),
            NOT_RETURN_AREA("3"),
            RETURN_TO_START_STATION_ONLY("4")
        }
    }

    /**
     * The default methods read state from the implementing object. PreUseCarControlActions and
     * DialogManager therefore send the same action names, told apart only by id "1" or "2".
     */
    interface CarControlActions {
        fun clickVerticalHome() {
            sendClick("차량이용중_렌터카홈으로클릭", eventMetas = mapOf("id" to state.value))
        }

        fun clickHorn() {
            sendClick("차량이용중_경적클릭", eventMetas = mapOf("id" to state.value))
        }

        fun clickManual() {
            sendClick("차량이용중_서비스이용안내클릭", eventMetas = mapOf("id" to state.value))
        }

        fun clickPickupStationMap() {
            sendClick("차량이용중_대여스테이션클릭", eventMetas = mapOf("id" to state.value))
        }

        fun clickFenteViaMap() {
            sendClick("차량이용중_반납스테이션클릭", eventMetas = mapOf("id" to state.value))
        }

        fun clickCustomerCenter() {
            sendClick("차량이용중_고객센터통화클릭", eventMetas = mapOf("id" to state.value))
        }

        /**
         * Sends two metas: the usage state as id and the key action as type. For example, an
         * unlock while in use sends id "2" and type "2".
         */
        fun clickAppKey(appKeyType: AppKeyType) {
            sendClick(
                "차량이용중_앱키클릭",
                eventMetas = mapOf("id" to state.value, "type" to appKeyType.value)
            )
        }

        fun clickHazardLight() {
            sendClick("차량이용중_비상등클릭", eventMetas = mapOf("id" to state.value))
        }

        /**
         * Each implementation supplies this value. Both implementations in this file use a getter
         * that returns a constant.
         */
        val state: CarUsageState

        enum class AppKeyType(val value: String) {
            LOCK("1"),
            UNLOCK("2"),
            RETURN("3")
        }

        /**
         * These values are what every CarControlActions event sends as its id.
         */
        enum class CarUsageState(val value: String) {
            PRE_USE("1"),
            IN_USE("2")
        }
    }

    /**
     * The value is sent as the id of confirmFenteVia and records which stage opened the
     * return station setting.
     */
    enum class UsageStage(val value: String) {
        HOME("1"),
        RESERVATION("2"),
        PRE_USE("3"),
        IN_USE("4")
    }
}
