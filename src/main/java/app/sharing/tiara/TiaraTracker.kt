/*
 * Sends analytics events through one private funnel. Each nested tracker object groups related
 * events, and each of its methods picks a fixed action name, builds optional property maps and
 * calls logEvent at the bottom of the object. logEvent adds the "렌터카_" prefix, sets the section to
 * SECTION_NAME, wraps the data in an AnalyticsEvent.NewTiaraEvent and passes it to the injected
 * AnalyticsAdapter. No tracker keeps mutable state: every call builds new maps, so the methods can
 * be called in any order and as often as needed. customProps takes values of Any type, but
 * eventMetas takes only strings, so counts, positions and ids are converted with toString before
 * they are stored under "id".
 */
package app.sharing.tiara

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import com.kakao.rentcar.rental.domain.entity.FuelType
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations
import com.kakao.rentcar.vertical.VerticalKoinComponent
import org.koin.core.component.inject

/**
 * The suppression covers the whole object, so the IDE does not flag tracker methods or enum
 * constants that have no caller inside the project.
 */
@Suppress("unused")
object TiaraTracker : VerticalKoinComponent {
    /**
     * logEvent uses this as the default sectionName, and no method here passes a different one, so
     * every event from this object carries this section. Because it is a public const, other code
     * can read it at compile time without touching the injected adapter.
     */
    const val SECTION_NAME = "렌터카"

    /**
     * Koin's inject() is a lazy delegate. The adapter is looked up on the first logEvent call, not
     * when the object is created, so a module that provides AnalyticsAdapter must be loaded before
     * any tracker method runs. If it is missing, that first call throws instead of skipping the
     * event.
     */
    private val tiaraService: AnalyticsAdapter by inject()

    /**
     * Every home event passes counts and positions as Int values in customProps, not as strings.
     * The argument-free methods send only the prefixed action name.
     */
    object HomeTracker {
        fun sendHomeInfo(inUseCallCount: Int, historyCount: Int) {
            logEvent(
                actionName = "홈_확인",
                customProps = mapOf("using" to inUseCallCount, "continue" to historyCount)
            )
        }

        // The event title goes into eventMetas because that map only accepts strings. The model
        // title and total count go into customProps, so the count stays numeric.
        fun clickExplores(eventTitle: String, carModelTitle: String, totalEventCount: Int) {
            logEvent(
                actionName = "홈_둘러보기",
                customProps = mapOf("filter" to carModelTitle, "total" to totalEventCount),
                eventMetas = mapOf("id" to eventTitle)
            )
        }

        // clickItemOrder is logged exactly as given, so the caller decides whether positions start
        // at zero or one. clickHistory below handles it the same way.
        fun clickInUseCall(inUseCallCount: Int, clickItemOrder: Int) {
            logEvent(
                actionName = "홈_이용중콜",
                customProps = mapOf("using" to inUseCallCount, "order" to clickItemOrder)
            )
        }

        fun clickHistory(historyCount: Int, clickItemOrder: Int) {
            logEvent(
                actionName = "홈_조회기록",
                customProps = mapOf("continue" to historyCount, "order" to clickItemOrder)
            )
        }

        // A Long id is stored in customProps without conversion. clickEventBanner uses the same
        // "id" key under a different action name, so the action name is the only way to tell these
        // two banner events apart.
        fun clickAffordanceBanner(id: Long) {
            logEvent(
                actionName = "홈_미니공지",
                customProps = mapOf("id" to id),
            )
        }

        fun clickEventBanner(id: Long) {
            logEvent(
                actionName = "홈_이벤트배너",
                customProps = mapOf("id" to id),
            )
        }

        fun clickExploresPageChange() {
            logEvent(actionName = "홈_둘러보기_화살표클릭")
        }

        fun clickRemoveAllHistories() {
            logEvent(actionName = "홈_조회기록_전체삭제")
        }

        fun clickDelivery() {
            logEvent(actionName = "홈_내륙일단기")
        }

        fun clickSharing() {
            logEvent(actionName = "홈_카셰어링")
        }

        fun clickJeju() {
            logEvent(actionName = "홈_제주일단기")
        }

        fun clickRegisterDriver() {
            logEvent(actionName = "홈_자격등록")
        }
    }

    /**
     * In this group, filter events share one action name per step and are told apart by an "id"
     * meta taken from CarGroupFilterType.value.
     */
    object CarGroupTracker {
        /**
         * The value strings become the "id" event meta in showFilterPage and in the three apply
         * methods. Changing a value splits the event data already collected under the old string.
         */
        enum class CarGroupFilterType(val value: String) {
            CarGroup("car_group"),
            Insurance("insurance"),
            Age("age")
        }

        /**
         * groupCount is sent under "id" as a number, not as an event meta.
         */
        fun showCarGroupList(groupCount: Int, totalCarCount: Int) {
            logEvent(
                actionName = "그룹리스트_확인",
                customProps = mapOf("id" to groupCount, "sum" to totalCarCount)
            )
        }

        /**
         * Tags are joined with "," and no space, using each tag's type text. For two tags whose
         * types print as A and B, "tag" becomes "A,B". An empty list gives "". The index becomes
         * the string "id" meta.
         */
        fun selectCarGroup(index: Int, modelName: String, tags: List<Inventory.CarModel.Tag>) {
            logEvent(
                actionName = "그룹리스트_차량클릭",
                eventMetas = mapOf("id" to index.toString()),
                customProps = mapOf(
                    "model" to modelName,
                    "tag" to tags.joinToString(",") { tag -> tag.type.toString() }
                )
            )
        }

        /**
         * A null hcode sends no custom properties at all. Otherwise, the key/value map returned by
         * hcode.toMap() is the entire customProps.
         */
        fun clickConfirmButtonInDateTimePicker(hcode: Hcode?) {
            logEvent(
                actionName = "그룹리스트_시간변경_확인클릭",
                customProps = hcode?.toMap() ?: emptyMap()
            )
        }

        fun showTimeChangePopup() {
            logEvent(actionName = "그룹리스트_시간변경팝업노출")
        }

        fun clickOkButtonInDateTimePicker() {
            logEvent(actionName = "그룹리스트_시간변경_완료클릭")
        }

        fun clickChaneTimeTextButton() {
            logEvent(actionName = "그룹리스트_시간변경하기클릭")
        }

        /**
         * This uses the same null-to-empty fallback as clickConfirmButtonInDateTimePicker, under a
         * different action name.
         */
        fun emptyCarGroup(hcode: Hcode?) {
            val props = hcode?.toMap() ?: emptyMap()
            logEvent(actionName = "그룹리스트_리스트없음", customProps = props)
        }

        fun emptyFilteredCar() {
            logEvent(actionName = "그룹리스트_필터리스트없음")
        }

        /**
         * Only the filter type's value goes out, for example "insurance" for Insurance, as the
         * "id" meta. No property map is attached.
         */
        fun showFilterPage(filterType: CarGroupFilterType) {
            logEvent(
                actionName = "그룹리스트_필터",
                eventMetas = mapOf("id" to filterType.value)
            )
        }

        /**
         * This shares its action name with the other two apply methods. "id" = "age" marks it as
         * the age filter, and the age value is stored under "age".
         */
        fun clickAgeFilterApply(driverMinAge: DriverMinAge) {
            logEvent(
                actionName = "그룹리스트_필터_적용클릭",
                eventMetas = mapOf("id" to CarGroupFilterType.Age.value),
                customProps = mapOf("age" to driverMinAge.value)
            )
        }

        /**
         * Codes are listed in the set's iteration order. An empty set sends an empty list, not a
         * missing key. The trailing toList() copies a list that map already returned.
         */
        fun clickInsuranceFilterApply(insurances: Set<InsuranceType>) {
            logEvent(
                actionName = "그룹리스트_필터_적용클릭",
                eventMetas = mapOf("id" to CarGroupFilterType.Insurance.value),
                customProps = mapOf("insurance" to insurances.map { it.code }.toList())
            )
        }

        /**
         * Example: segment names X and Y, isPremium true, isSpecialOffer false give ["X", "Y",
         * "premium"]. With no segments and both flags off, the list is empty. The list sits under
         * "id" in customProps, while the "id" meta is "car_group".
         */
        fun clickCarGroupFilterApply(filter: InventoryCarFilter) {
            // Segment group names first, then the premium / special offer flags
            val ids = filter.segmentGroupFilters.map { it.name }.toMutableList().apply {
                if (filter.isPremium) add("premium")
                if (filter.isSpecialOffer) add("specialoffer")
            }.toList()

            logEvent(
                actionName = "그룹리스트_필터_적용클릭",
                eventMetas = mapOf("id" to CarGroupFilterType.CarGroup.value),
                customProps = mapOf("id" to ids)
            )
        }

        fun removeFilter() {
            logEvent(actionName = "그룹리스트_선택한필터지우기클릭")
        }

        fun clickChangePlaceButton() {
            logEvent(actionName = "그룹리스트_장소변경클릭")
        }
    }

    /**
     * These events cover the payment step. Several of them merge hcode data into a map that also
     * holds fixed keys.
     */
    object PaymentTracker {

        /**
         * The Int value, not the name, is what exposePaymentFailedDialog sends. For example,
         * OUT_OF_SERVICE_AREA goes out as 2 under "id".
         */
        enum class PaymentFailType(val value: Int) {
            ALREADY_RESERVED(1),
            OUT_OF_SERVICE_AREA(2)
        }

        fun clickTimeChangeButton() {
            logEvent(actionName = "결제_시간변경클릭")
        }

        fun clickConfirmButtonInTimeChange() {
            logEvent(actionName = "결제_시간변경_완료클릭")
        }

        fun clickOkButtonInTimeChange() {
            logEvent(actionName = "결제_시간변경_확인클릭")
        }

        fun clickInsurance() {
            logEvent(actionName = "결제_보험상세")
        }

        fun clickDriverGuide() {
            logEvent(actionName = "결제_추가운전자")
        }

        fun clickProfile() {
            logEvent(actionName = "결제_차량프로필클릭")
        }

        fun clickFindAvailableCar() {
            logEvent(actionName = "결제_대여가능차량찾기클릭")
        }

        /**
         * The failure count becomes the string "id" meta. For example, 3 failures send "3".
         */
        fun failTimeChange(failCount: Int) {
            logEvent(
                actionName = "결제_시간변경_실패",
                eventMetas = mapOf("id" to failCount.toString())
            )
        }

        fun successTimeChange() {
            logEvent(actionName = "결제_시간변경_성공")
        }

        fun clickRestartYourSelection() {
            logEvent(actionName = "결제_결제실패_차량다시선택클릭")
        }

        fun exposePaymentFailedDialog(type: PaymentFailType) {
            logEvent(actionName = "결제_결제실패", customProps = mapOf("id" to type.value))
        }

        fun clickCancel() {
            logEvent(actionName = "결제_취소클릭")
        }

        fun clickCancelGuide() {
            logEvent(actionName = "결제_취소정책클릭")
        }

        /**
         * The fixed keys are filled first, and then hcode.toMap() is merged with +=, which puts
         * each entry. Any hcode key named "view" or "insurance" therefore replaces the value set
         * here. With a null hcode, only the two fixed keys are sent.
         */
        fun clickPayment(hcode: Hcode?, viewCount: Int, insuranceType: InsuranceType) {
            val props = mutableMapOf<String, Any>()
            props["view"] = viewCount
            props["insurance"] = insuranceType.code

            hcode?.let { props += it.toMap() }

            logEvent(actionName = "결제_결제하기클릭", customProps = props)
        }

        /**
         * The Boolean is turned into the strings "yes" or "no" here. clickAddDriver uses the same
         * mapping under its own action name.
         */
        fun clickParkingLocationDescription(exist: Boolean) {
            val props = mutableMapOf<String, Any>()
            props["exist"] = if (exist) "yes" else "no"

            logEvent(actionName = "결제_주차위치설명클릭", customProps = props)
        }

        fun clickParkingLocationDescriptionDialogOk() {
            logEvent(actionName = "결제_주차위치설명_확인클릭")
        }

        /**
         * The error's Int value is sent as a string under "no". For example, INVALID_FORMAT sends
         * "3".
         */
        fun exposeDateOfBirthError(error: DateOfBirthError) {
            logEvent(actionName = "결제_에러", customProps = mapOf("no" to error.value.toString()))
        }

        /**
         * This follows the same order as clickPayment: three fixed keys first, then hcode entries
         * that can replace them when keys match. Booleans are stored as Boolean values, not text.
         */
        fun clickAgreement(
            hcode: Hcode?,
            viewCount: Int,
            isCouponAppliedFare: Boolean,
            isPromotionAppliedFare: Boolean
        ) {
            val props = mutableMapOf<String, Any>()
            props["view"] = viewCount
            props["isCouponAppliedFare"] = isCouponAppliedFare
            props["isPromotionAppliedFare"] = isPromotionAppliedFare

            hcode?.let { props += it.toMap() }

            logEvent(actionName = "결제_약관동의버튼클릭", customProps = props)
        }

        /**
         * This overload shifts the position by one before logging, so position 0 is sent as id
         * "1". The other clickAgreement overload logs a different action name, so the argument
         * types decide which event fires.
         */
        fun clickAgreement(position: Int) {
            logEvent(actionName = "결제_약관_보기클릭", eventMetas = mapOf("id" to (position + 1).toString()))
        }

        fun clickAddDriver(exist: Boolean) {
            logEvent(actionName = "결제_운전자등록", customProps = mapOf("exist" to if (exist) "yes" else "no"))
        }
    }

    /**
     * These methods follow the driver-registration form. Only the date-of-birth step carries data.
     */
    object DriverRegistrationTracker {
        fun enterName() {
            logEvent(actionName = "결제_운전자등록_이름")
        }

        fun clickNameNext() {
            logEvent(actionName = "결제_운전자등록_이름_다음")
        }

        /**
         * The elvis branch runs only when error is null. logEvent returns Unit, which is never
         * null, so a non-null error never triggers the plain call as well. For example,
         * CAN_NOT_RENT sends "no" = "1", and a call with no argument sends no properties.
         */
        fun enterDateOfBirth(error: DateOfBirthError? = null) {
            error?.let {
                logEvent(actionName = "결제_운전자등록_생년월일", customProps = mapOf("no" to it.value.toString()))
            } ?: run {
                logEvent(actionName = "결제_운전자등록_생년월일")
            }
        }

        fun clickDateOfBirthNext() {
            logEvent(actionName = "결제_운전자등록_생년월일_다음")
        }

        fun enterPhone() {
            logEvent(actionName = "결제_운전자등록_휴대전화번호")
        }

        fun clickFinish() {
            logEvent(actionName = "결제_운전자등록_완료")
        }
    }

    object PaymentEditTracker {
        /**
         * This uses the same let/run split as enterDateOfBirth, with the edit action name. Exactly
         * one event is sent for each call.
         */
        fun enter(error: DateOfBirthError? = null) {
            error?.let {
                logEvent(actionName = "결제_운전자등록_수정", customProps = mapOf("no" to it.value.toString()))
            } ?: run {
                logEvent(actionName = "결제_운전자등록_수정")
            }
        }
    }

    object LocationSearchTracker {
        /**
         * Only the lowercased name is sent as "section", for example "address". Renaming a
         * constant changes the logged text.
         */
        enum class SearchSection {
            ADDRESS,
            BUTTON
        }

        /**
         * The lowercased name becomes the "id" meta in clickLocationSearchResult. For example,
         * CURRENT sends "current".
         */
        enum class SearchType {
            HOME,
            WORK,
            FAVORITE,
            HISTORY,
            SEARCH,
            CURRENT,
            SUGGEST
        }

        fun clickLocationSearch() {
            logEvent(actionName = "장소_검색")
        }

        fun clickDeliveryMapButton() {
            logEvent(actionName = "검색_라이브지도_대여장소설정")
        }

        fun showJejuRedirectionDialog() {
            logEvent(actionName = "장소_검색_제주도")
        }

        fun clickJejuRedirection() {
            logEvent(actionName = "장소_검색_제주도_확인")
        }

        /**
         * A null section gives an empty customProps, so the event has no "section" key instead of
         * a null value. Example: (HOME, BUTTON) sends id "home" and section "button".
         */
        fun clickLocationSearchResult(type: SearchType, section: SearchSection?) {
            val customProps = section
                ?.let { mapOf("section" to section.name.lowercase()) }
                ?: emptyMap()

            logEvent(
                actionName = "검색_대여장소설정",
                eventMetas = mapOf("id" to type.name.lowercase()),
                customProps = customProps
            )
        }

        /**
         * The when is an expression over an enum, so it must be exhaustive. If a constant is added
         * to QuickPickupLocations.Type, this stops compiling until it gets its own label. placeId
         * is sent as a Long under "place".
         */
        fun clickQuickPickupLocation(type: QuickPickupLocations.Type, placeId: Long) {
            val method = when (type) {
                QuickPickupLocations.Type.AIRPORT -> "airport"
                QuickPickupLocations.Type.TRAIN_STATION -> "station"
            }

            logEvent(
                actionName = "장소_숏컷선택",
                customProps = mapOf("method" to method, "place" to placeId)
            )
        }
    }

    object PickupTracker {
        /**
         * The value strings are sent as the "id" meta of errorMessage. DropoffError below repeats
         * the same strings under a different action name.
         */
        enum class PickupError(val value: String) {
            TYPE1("error1"),
            TYPE2("error2"),
            TYPE3("error3"),
            TYPE4("error4")
        }

        fun errorMessage(error: PickupError) {
            logEvent(actionName = "대여시각_에러", eventMetas = mapOf("id" to error.value))
        }

        fun clickJejuPopupInfo() {
            logEvent(actionName = "대여시각_제주셔틀클릭")
        }

        fun clickSkipSettingDateTime() {
            logEvent(actionName = "대여시각_건너뛰기클릭")
        }

        fun clickPickupDateTimeOkButton() {
            logEvent(actionName = "대여시각_다음클릭")
        }
    }

    object CarProfileTracker {
        fun clickCarDetail() {
            logEvent(actionName = "차량프로필_차량상세보기클릭")
        }
    }

    /**
     * Both error events put the step first: the throwable's toString and the step's enum name are
     * stored as plain strings. No stack trace is attached.
     */
    object ErrorTracker {
        enum class ErrorStep {
            FIRST_REQUEST,
            TCONNECTION_LISTEN,
            SECOND_REQUEST
        }

        /**
         * Throwable.toString() gives the class name, followed by ": message" when a message is
         * present. For example, the step is sent as "SECOND_REQUEST".
         */
        fun carGroupListError(throwable: Throwable, step: ErrorStep) {
            logEvent(
                actionName = "그룹리스트_조회_실패_로그",
                customProps = mapOf("throwable" to throwable.toString(), "step" to step.toString())
            )
        }

        fun carListError(throwable: Throwable, step: ErrorStep) {
            logEvent(
                actionName = "차량리스트_조회_실패_로그",
                customProps = mapOf("throwable" to throwable.toString(), "step" to step.toString())
            )
        }
    }

    object CarListTracker {
        fun clickCarDetail() {
            logEvent(actionName = "차량리스트_상세정보보기클릭")
        }

        fun clickCallRentalCompany() {
            logEvent(actionName = "차량리스트_업체정보팝업_전화하기클릭")
        }

        fun clickRentalCompany() {
            logEvent(actionName = "차량리스트_업체명클릭")
        }

        fun clickInsurance() {
            logEvent(actionName = "차량리스트_보험정보클릭")
        }

        fun clickManual() {
            logEvent(actionName = "차량리스트_이용안내클릭")
        }

        /**
         * The fuel type's toString output is used as the "id" meta as it stands. The filter logs
         * only the selected value.
         */
        fun clickFuelTypeFilter(fuelType: FuelType) {
            logEvent(
                actionName = "차량리스트_유종클릭",
                eventMetas = mapOf("id" to fuelType.toString())
            )
        }

        fun clickInsuranceTypeFilter(insuranceType: InsuranceType) {
            logEvent(
                actionName = "차량리스트_보험클릭",
                eventMetas = mapOf("id" to insuranceType.code)
            )
        }

        /**
         * The seat count is sent as the "id" meta, as a string.
         */
        fun clickSeatsFilter(seats: Int) {
            logEvent(
                actionName = "차량리스트_인승클릭",
                eventMetas = mapOf("id" to seats.toString())
            )
        }

        /**
         * joinToString() with no arguments uses ", " as its separator, so ["A", "B"] is sent as
         * "A, B". This differs from the "," used in selectCarGroup. Here the count under "id"
         * stays an Int.
         */
        fun showCarList(carListCount: Int, isCouponAppliedFare: Boolean, insurances: List<String>) {
            logEvent(
                actionName = "차량리스트_확인",
                customProps = mapOf(
                    "id" to carListCount,
                    "isCouponAppliedFare" to isCouponAppliedFare,
                    "insurance" to insurances.joinToString()
                )
            )
        }

        /**
         * The position goes into the "id" meta. Unlike showCarList, this sends the count and
         * viewCount as strings, and keeps the three fare flags as Booleans. The insurance code is
         * stored under "insurance".
         */
        fun clickCar(
            position: Int,
            carListCount: Int,
            isCouponAppliedFare: Boolean,
            isLowestFare: Boolean,
            isPromotionAppliedFare: Boolean,
            viewCount: Int,
            insuranceType: InsuranceType

        ) {
            logEvent(
                actionName = "차량리스트_차량클릭",
                eventMetas = mapOf("id" to position.toString()),
                customProps = mapOf(
                    "count" to carListCount.toString(),
                    "isCouponAppliedFare" to isCouponAppliedFare,
                    "isLowestFare" to isLowestFare,
                    "isPromotionAppliedFare" to isPromotionAppliedFare,
                    "view" to viewCount.toString(),
                    "insurance" to insuranceType.code,
                )
            )
        }
    }

    object DropoffTimeTracker {
        enum class DropoffError(val value: String) {
            TYPE1("error1"),
            TYPE2("error2"),
            TYPE3("error3")
        }

        fun clickDropoffDateTimeOkButton() {
            logEvent(actionName = "반납시각_완료클릭")
        }

        fun errorMessage(error: DropoffError) {
            logEvent(actionName = "반납시각_에러", eventMetas = mapOf("id" to error.value))
        }
    }

    /**
     * A null EntryPoint is not skipped: Kotlin's toString on a nullable reference returns "null",
     * so "from" = "null" is logged. InsuranceTracker.show behaves the same way.
     */
    object FeedbackTracker {
        fun clickFeeback(from: EntryPoint? = null) {
            logEvent(actionName = "서비스의견", customProps = mapOf("from" to from.toString()))
        }

        fun clickSend(from: EntryPoint?) {
            logEvent(actionName = "서비스의견_의견보내기클릭", customProps = mapOf("from" to from.toString()))
        }
    }

    object InsuranceTracker {
        fun show(from: EntryPoint?) {
            logEvent(actionName = "보험", customProps = mapOf("from" to from.toString()))
        }
    }

    /**
     * Each notification kind has two methods. The plain one logs a base action name, and its
     * ...Click partner logs the same name with "_진입" added.
     */
    object DispatchTracker {
        fun marketing() {
            logEvent(actionName = "푸시_마케팅")
        }

        fun marketingClick() {
            logEvent(actionName = "푸시_마케팅_진입")
        }

        fun dispatchedBooking() {
            logEvent(actionName = "푸시_배차출발")
        }

        fun dispatchedBookingClick() {
            logEvent(actionName = "푸시_배차출발_진입")
        }

        fun dispatchedBookingShuttle() {
            logEvent(actionName = "푸시_픽업배차출발")
        }

        fun dispatchedBookingShuttleClick() {
            logEvent(actionName = "푸시_픽업배차출발_진입")
        }

        fun remindCompleteBooking() {
            logEvent(actionName = "푸시_반납1시간전")
        }

        fun remindCompleteBookingClick() {
            logEvent(actionName = "푸시_반납1시간전_진입")
        }

        fun delayedCompleteBooking() {
            logEvent(actionName = "푸시_반납시간경과")
        }

        fun delayedCompleteBookingClick() {
            logEvent(actionName = "푸시_반납시간경과_진입")
        }

        fun rentalCompanyNoshow() {
            logEvent(actionName = "푸시_노쇼")
        }

        fun rentalCompanyNoshowClick() {
            logEvent(actionName = "푸시_노쇼_진입")
        }

        fun dispatchedDeliveryBatch() {
            logEvent(actionName = "푸시_이용일안내")
        }

        fun dispatchedDeliveryBatchClick() {
            logEvent(actionName = "푸시_이용일안내_진입")
        }
    }

    /**
     * Most booking events send the booking status as text under "status" and the booking id as the
     * "id" meta. Booking.id must therefore be a String, because eventMetas accepts only strings.
     */
    object BookingTracker {
        enum class BookingMenu {
            MORE,
            PHOTO,
            CONTRACT,
            PAID
        }

        enum class CarDriveType {
            AUTO,
            MANUAL,
            EV
        }

        /**
         * changeOfferType is added only when it is non-null, so the key is missing instead of
         * "null" for bookings without it.
         */
        fun clickCancelBooking(booking: Booking) {
            logEvent(
                actionName = "예약완료_예약취소클릭",
                customProps = mutableMapOf<String, Any>().apply {
                    put("status", booking.status.toString())
                    booking.changeOfferType?.let { changeOfferType ->
                        put("changeoffertype", changeOfferType.toString())
                    }
                },
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun showCancelBookingToast() {
            logEvent(actionName = "예약완료_예약취소토스트")
        }

        /**
         * The order of the when branches matters. A company cancellation is logged as type
         * "company" even if there is a fee. For example, cancelFee 5000 with isByCompany true
         * gives type "company" and price "paid". A fee of 0 or below counts as "free".
         */
        fun clickCancelOnCancelBookingDialog(
            booking: Booking,
            cancelFee: Int,
            isByCompany: Boolean
        ) {
            val type = when {
                isByCompany -> "company"
                cancelFee > 0 -> "paid"
                else -> "free"
            }
            logEvent(
                actionName = "예약완료_예약취소팝업_예약취소",
                customProps = mutableMapOf<String, Any>().apply {
                    put("status", booking.status.toString())
                    put("price", if (cancelFee > 0) "paid" else "free")
                    put("type", type)
                    booking.changeOfferType?.let { changeOfferType ->
                        put("changeoffertype", changeOfferType.toString())
                    }
                },
                eventMetas = mapOf("id" to booking.id)
            )
        }

        /**
         * This uses the same type rule as the cancel branch of the dialog, but no "price" key is
         * sent. The two dialog buttons therefore differ in properties as well as action name.
         */
        fun clickBackOnCancelBookingDialog(
            booking: Booking,
            cancelFee: Int,
            isByCompany: Boolean
        ) {
            val type = when {
                isByCompany -> "company"
                cancelFee > 0 -> "paid"
                else -> "free"
            }
            logEvent(
                actionName = "예약완료_예약취소팝업_돌아가기",
                customProps = mutableMapOf<String, Any>().apply {
                    put("status", booking.status.toString())
                    put("type", type)
                    booking.changeOfferType?.let { changeOfferType ->
                        put("changeoffertype", changeOfferType.toString())
                    }
                },
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun showReplaceCarText() {
            logEvent(actionName = "차량변경_대체차량화면")
        }

        /**
         * The Boolean is sent as "Y" or "N" under "free_cancel". The next two methods log the same
         * property under different action names.
         */
        fun showCancelReasonDialog(isShowCancelFeeFree: Boolean) {
            logEvent(
                actionName = "예약취소_취소사유선택",
                customProps = mapOf("free_cancel" to if (isShowCancelFeeFree) "Y" else "N")
            )
        }

        fun clickCancelReasonDialogNext(isShowCancelFeeFree: Boolean) {
            logEvent(
                actionName = "예약취소_취소사유선택_다음클릭",
                customProps = mapOf("free_cancel" to if (isShowCancelFeeFree) "Y" else "N")
            )
        }

        fun clickCancelReasonDialogClose(isShowCancelFeeFree: Boolean) {
            logEvent(
                actionName = "예약취소_취소사유선택_닫기클릭",
                customProps = mapOf("free_cancel" to if (isShowCancelFeeFree) "Y" else "N")
            )
        }

        /**
         * The check order is the same as in the dialog buttons, but here the fee state comes from
         * a Boolean. isCancelByCompany true gives "company" whatever isFeeFree is. Otherwise
         * isFeeFree picks "free" or "paid".
         */
        fun showCancelDialog(isFeeFree: Boolean, isCancelByCompany: Boolean) {
            logEvent(
                actionName = "예약완료_예약취소팝업",
                customProps = mapOf(
                    "type" to when {
                        isCancelByCompany -> "company"
                        isFeeFree -> "free"
                        else -> "paid"
                    }
                )
            )
        }

        fun clickCancelDialogPolicy(isFeeFree: Boolean, isCancelByCompany: Boolean) {
            logEvent(
                actionName = "예약완료_예약취소팝업_자세히",
                customProps = mapOf(
                    "type" to when {
                        isCancelByCompany -> "company"
                        isFeeFree -> "free"
                        else -> "paid"
                    }
                )
            )
        }

        fun showCannotCancelledPassedRentalTimeToast() {
            logEvent(actionName = "예약완료_예약취소에러토스트")
        }

        fun clickMap(booking: Booking) {
            logEvent(
                actionName = "예약완료_지도클릭",
                customProps = mapOf("status" to booking.status.toString()),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        /**
         * The status enum is placed in customProps as the value itself, not as its toString text
         * like the other status events. How it is shown depends on the adapter. The id arrives
         * already as a String.
         */
        fun exposeMap(bookingStatus: Booking.Status, bookingId: String) {
            logEvent(
                actionName = "예약완료_지도뷰노출",
                customProps = mapOf("status" to bookingStatus),
                eventMetas = mapOf("id" to bookingId)
            )
        }

        fun clickUseManual(booking: Booking) {
            logEvent(
                actionName = "예약완료_이용매뉴얼클릭",
                customProps = mapOf("status" to booking.status.toString()),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun clickCall() {
            logEvent(actionName = "예약완료_통화하기클릭")
        }

        fun clickInsurance(booking: Booking) {
            logEvent(
                actionName = "예약완료_보험",
                customProps = mapOf("status" to booking.status.toString()),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun clickCarProfile(booking: Booking) {
            logEvent(
                actionName = "예약완료_차량프로필클릭",
                customProps = mapOf("status" to booking.status.toString()),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun clickRentalCompany(booking: Booking) {
            logEvent(
                actionName = "예약완료_제공업체클릭",
                customProps = mapOf("status" to booking.status.toString()),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun clickManualMore(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_더보기클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickInquiry(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_기타문의클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickInquiryChatbot(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_기타문의_챗봇클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickInquiryCall(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_기타문의_벤더통화클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickTroubleInsurance(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_차량문제_보험클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickTroubleCall(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_차량문제_업체통화클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickTrouble(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_차량문제클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickChangeTimeCall(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_시간변경_업체통화클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickChangeTime(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_시간변경클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        /**
         * condition is sent as the CarDriveType constant name, for example "EV", next to the
         * status text.
         */
        fun clickOilTollConfirm(status: Booking.Status, condition: CarDriveType) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_주유통행비_확인",
                customProps = mapOf("status" to status.toString(), "condition" to condition.toString())
            )
        }

        fun clickSearchElectricChargingStation(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_주유통행비_주변충전소클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickOilToll(status: Booking.Status) {
            logEvent(
                actionName = "예약완료_이용매뉴얼_주유통행비클릭",
                customProps = mapOf("status" to status.toString())
            )
        }

        fun clickElectricChargingStation() {
            logEvent(
                actionName = "이용중_전기차클릭"
            )
        }

        fun showInUseToast() {
            logEvent(actionName = "이용중_토스트")
        }

        fun showChangedCarDialog() {
            logEvent(actionName = "차량변경팝업노출")
        }

        fun clickOkOnChangedCarDialog() {
            logEvent(actionName = "차량변경_확인버튼클릭")
        }

        fun clickDoNotWantOnChangedCarDialog() {
            logEvent(actionName = "차량변경_원치않음링크클릭")
        }

        fun clickAnotherCarOnDoNotWantThisCarDialog() {
            logEvent(actionName = "차량변경_원치않음_다른차버튼클릭")
        }

        /**
         * The flag picks a digit inside the action name. True gives "차량변경_원치않음1팝업노출" and false
         * gives the "2" variant, before logEvent adds its prefix. That makes two separate action
         * names, not one event with a property.
         */
        fun showDoNotWantThisCarDialog(isAbleReplace: Boolean) {
            logEvent(actionName = "차량변경_원치않음" + (if (isAbleReplace) 1 else 2) + "팝업노출")
        }

        fun clickCancelOnDoNotWantThisCarDialog() {
            logEvent(actionName = "차량변경_원치않음_예약취소버튼클릭")
        }

        fun showOnlyCancellationToast() {
            logEvent(actionName = "차량변경_원치않음_다른차클릭_불가능토스트")
        }

        fun clickNavigation() {
            logEvent(actionName = "이용중_내비클릭")
        }

        fun clickCallOnDispatched() {
            logEvent(actionName = "배차출발_전화걸기클릭")
        }

        fun clickCallDialogOnDispatched() {
            logEvent(actionName = "배차출발_전화걸기_전화하기클릭")
        }

        fun clickParking() {
            logEvent(actionName = "이용중_주차클릭")
        }

        fun clickTakePhoto() {
            logEvent(actionName = "배차출발_사진촬영클릭")
        }

        fun clickInuseManual() {
            logEvent(actionName = "이용중_이용매뉴얼클릭")
        }

        /**
         * The menu is logged as its lowercased constant name. For example, PHOTO is sent as
         * "photo".
         */
        fun clickMore(menu: BookingMenu) {
            logEvent(
                actionName = "이용중_더보기클릭",
                customProps = mapOf(
                    "menu" to menu.toString().lowercase()
                )
            )
        }

        fun expandUseGuide() {
            logEvent(actionName = "예약완료_이용방법열기")
        }

        /**
         * This takes the id and status separately instead of a Booking, but it sends the same
         * "status" text and "id" meta as the Booking-based methods.
         */
        fun copyAddress(bookingId: String, status: Booking.Status) {
            logEvent(
                actionName = "예약완료_장소복사",
                customProps = mapOf("status" to status.toString()),
                eventMetas = mapOf("id" to bookingId)
            )
        }
    }

    object PhotoTracker {
        fun clickTakePhoto() {
            logEvent(actionName = "차량사진_사진촬영클릭")
        }

        /**
         * The number of photos is sent as the "id" meta string. For example, 4 photos send "4".
         */
        fun clickComplete(photoCount: Int) {
            logEvent(
                actionName = "차량사진_완료클릭",
                eventMetas = mapOf("id" to photoCount.toString())
            )
        }
    }

    object PaymentFailTracker {
        fun clickBackButton() {
            logEvent(actionName = "결제_실패_돌아가기클릭")
        }
    }

    object DriverAgeTracker {
        /**
         * The age is stored as a string before the hcode entries are merged. An hcode key "age"
         * would replace it, and a null hcode leaves only "age".
         */
        fun clickDriverAge(age: Int, hcode: Hcode?) {
            val props = mutableMapOf<String, Any>()
            props["age"] = age.toString()

            hcode?.let { props += it.toMap() }

            logEvent(actionName = "운전자나이_클릭", customProps = props)
        }
    }

    object RentalDoneTracker {
        fun clickMore() {
            logEvent(actionName = "이용완료_더보기클릭")
        }
    }

    /**
     * These constants are sent as their names through toString under "from" by FeedbackTracker and
     * InsuranceTracker.
     */
    enum class EntryPoint {
        HOME, MAP, CARLIST, BOOK, SELECTED, DISPATCHED, ONBOARD
    }

    enum class HomeSection {
        CONTINUE, RECOMMEND, BROWSING
    }

    /**
     * The Int values are sent as text under "no" by exposeDateOfBirthError, enterDateOfBirth and
     * PaymentEditTracker.enter, so reordering or renumbering changes the logged codes.
     */
    enum class DateOfBirthError(val value: Int) {
        CAN_NOT_RENT(1),
        SERVICE_UNAVAILABLE(2),
        INVALID_FORMAT(3)
    }

    // Sends a Tiara event whose action name is prefixed with "렌터카_"
    private fun logEvent(
        actionName: String,
        customProps: Map<String, Any> = emptyMap(),
        eventMetas: Map<String, String> = emptyMap(),
        customPageName: String? = null,
        sectionName: String = SECTION_NAME
    ) {
        // No shown caller passes customPageName or sectionName, so every event goes out with a
        // null page name and SECTION_NAME. The caller's maps are passed to the event without being
        // copied here. This call is the only point where any tracker touches the injected adapter.
        tiaraService.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "렌터카_$actionName",
                customProps = customProps,
                eventMetas = eventMetas,
                customPageName = customPageName,
                sectionName = sectionName
            )
        )
    }
}
