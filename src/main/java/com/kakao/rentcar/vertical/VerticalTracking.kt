/*
 * Collects the older screens' analytics events as nested objects, whose methods turn their
 * arguments into property and meta maps. Every method ends in the private logEvent, which prefixes
 * the action name, adds SECTION_NAME and sends the event through the injected AnalyticsAdapter.
 * The adapter is resolved lazily by Koin, so nothing is looked up until a method is first called.
 * Several methods lowercase enum names before sending them.
 */
package com.kakao.rentcar.vertical

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.rentcar.domain.entity.Booking
import org.koin.core.component.inject

/**
 * Tracking events of the older rent-a-car screens (rentcar.presentation). Only the members those
 * screens' built files use stand here; every event goes to Tiara with the "렌터카_" prefix, like
 * the current screens' TiaraTracker.
 */
object VerticalTracking : VerticalKoinComponent {

    /**
     * Sent as every event's section; the action prefix in logEvent is a separate literal.
     */
    private const val SECTION_NAME = "렌터카"

    /**
     * Lazy Koin injection: the adapter is fetched on the first logged event.
     */
    private val tiaraService: AnalyticsAdapter by inject()

    object DriverOptionEvents {
        /** How the user came to the car selection: from the normal flow or from a search. */
        enum class ContractOption {
            /**
             * Logged lowercased as "normal" or "search"; showCarGroupList logs a null from as
             * normal.
             */
            NORMAL,
            SEARCH,
        }

        // Events of the older car selection screen (presentation.inbooking.selectcar).

        fun showCarGroupList(
            displayedGroupCount: Int,
            displayedCarCount: Int,
            carTags: Set<com.kakao.rentcar.domain.entity.Inventory.CarModel.Tag>,
            recentSearched: Boolean,
            from: ContractOption?
        ) {
            // Tags are comma-joined by name, so tags A and B give "A,B", and an empty set gives an
            // empty string.
            logEvent(
                actionName = "그룹리스트_노출",
                customProps = mapOf(
                    "group_count" to displayedGroupCount,
                    "car_count" to displayedCarCount,
                    "tags" to carTags.joinToString(",") { it.name },
                    "recent_searched" to recentSearched,
                    "from" to (from ?: ContractOption.NORMAL).name.lowercase()
                )
            )
        }

        // position is sent exactly as the caller passes it.
        fun selectCarGroup(position: Int, modelName: String, tags: List<com.kakao.rentcar.domain.entity.Inventory.CarModel.Tag>) {
            logEvent(
                actionName = "그룹리스트_그룹클릭",
                customProps = mapOf(
                    "position" to position,
                    "model" to modelName,
                    "tags" to tags.joinToString(",") { it.name }
                )
            )
        }

        fun clickOkButtonInDateTimePicker() {
            logEvent(actionName = "그룹리스트_일시변경_확인클릭")
        }

        fun clickConfirmButtonInDateTimePicker(hcode: com.kakao.rentcar.domain.entity.Hcode?) {
            // Without an hcode the event carries no properties; otherwise hcode's toMap becomes
            // the whole property map.
            logEvent(actionName = "그룹리스트_일시변경_확인불가클릭", customProps = hcode?.toMap().orEmpty())
        }

        fun clickFilterApplyButton(filter: com.kakao.rentcar.domain.entity.InventoryCarFilter) {
            // A filter with no minSeater logs seater as 0; segments and fuel types are
            // comma-joined names and premium is a boolean.
            logEvent(
                actionName = "그룹리스트_필터_적용클릭",
                customProps = mapOf(
                    "segment" to filter.segmentGroupFilters.joinToString(",") { it.name },
                    "premium" to filter.isPremium,
                    "seater" to (filter.minSeater ?: 0),
                    "fuel" to filter.fuelTypes.joinToString(",") { it.name }
                )
            )
        }

        fun emptyFilteredCar() {
            logEvent(actionName = "그룹리스트_필터결과없음")
        }

        fun emptyCarGroup(hcode: com.kakao.rentcar.domain.entity.Hcode?) {
            // Same hcode handling as the date picker event: null means no properties.
            logEvent(actionName = "그룹리스트_차량없음", customProps = hcode?.toMap().orEmpty())
        }

        fun removeFilter() {
            logEvent(actionName = "그룹리스트_필터해제클릭")
        }

        fun clickChaneTimeTextButton() {
            logEvent(actionName = "그룹리스트_시간변경클릭")
        }

        fun showTimeChangePopup() {
            logEvent(actionName = "그룹리스트_일시변경팝업_노출")
        }

        fun showFilterPage() {
            logEvent(actionName = "그룹리스트_필터_노출")
        }
    }

    /** Clicks of the car list screen. */
    object CarListClickEvents {
        fun clickCallRentalCompany() {
            logEvent(actionName = "차량리스트_업체정보팝업_전화하기클릭")
        }
    }

    /** The driver age question of the older delivery screen. */
    object DriverAgeEventLogger {
        fun clickDriverAge(age: Int, hcode: com.kakao.rentcar.domain.entity.Hcode?) {
            // The age is part of the action name, so each age is a distinct action; for example,
            // 26 is placed in the middle of the name.
            logEvent(actionName = "운전자나이_${age}세이상클릭", customProps = hcode?.toMap().orEmpty())
        }
    }

    /** The booking creation steps of the older delivery flow. */
    object CallCreateStatus {
        fun clickDeliveryMapButton() {
            logEvent(actionName = "딜리버리_지도_다음클릭")
        }
    }

    /** The older delivery screen (presentation.delivery). */
    object Delivery {
        fun clickLocationSearch() {
            logEvent(actionName = "딜리버리_장소검색클릭")
        }

        /**
         * The type is sent lowercased and placeId as a Long.
         */
        fun clickQuickPickupLocation(locationType: com.kakao.rentcar.domain.entity.QuickPickupLocations.Type, placeId: Long) {
            logEvent(
                actionName = "딜리버리_빠른픽업장소클릭",
                customProps = mapOf("type" to locationType.name.lowercase(), "place_id" to placeId)
            )
        }
    }

    /** The older delivery flow's place search (presentation.delivery.locationsearch). */
    object LocationSearch {
        /** Where the chosen place came from; logged lowercased as the "id" meta. */
        enum class Source { HOME, WORK, FAVORITE, HISTORY, SEARCH, CURRENT, SUGGEST }

        /** Which part of a result row was tapped; logged lowercased as "section". */
        enum class Via { ADDRESS, BUTTON }

        fun clickLocationSearchResult(source: Source, via: Via?) {
            // A null via sends no properties, while the source always goes into the metas as "id".
            // For example, HISTORY with BUTTON sends section "button" and id "history".
            logEvent(
                actionName = "검색_대여장소설정",
                customProps = via?.let { mapOf("section" to it.name.lowercase()) } ?: emptyMap(),
                eventMetas = mapOf("id" to source.name.lowercase())
            )
        }

        fun showJejuRedirectionDialog() {
            logEvent(actionName = "장소_검색_제주도")
        }

        fun clickJejuRedirection() {
            logEvent(actionName = "장소_검색_제주도_확인")
        }
    }

    /** The insurance row of the car profile screen. */
    object Insurance {
        fun clickInsurance() {
            logEvent(actionName = "차량프로필_보험클릭")
        }
    }

    /** The back button of the failed payment screen. */
    object BackButton {
        fun clickBackButton() {
            logEvent(actionName = "결제_실패_돌아가기클릭")
        }
    }

    /** Clicks and dialogs of the booking screens. */
    object ClickTracker {

        /** The menu item picked under "more"; sent lowercased. */
        enum class MoreTarget {
            MORE,
            PHOTO,
            CONTRACT,
            PAID,
        }

        /**
         * The booking id goes into the metas; status and any change offer type go into the
         * properties.
         */
        fun clickCancelBooking(booking: Booking) {
            logEvent(
                actionName = "예약완료_예약취소클릭",
                customProps = bookingProps(booking),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun clickBackOnCancelBookingDialog(booking: Booking, position: Int, isByCompany: Boolean) {
            // The two maps merge with +, and their keys (status, changeoffertype, type) never
            // overlap, so nothing is overwritten.
            logEvent(
                actionName = "예약완료_예약취소팝업_돌아가기",
                customProps = bookingProps(booking) + cancelProps(position, isByCompany),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        fun clickCancelOnCancelBookingDialog(booking: Booking, position: Int, isByCompany: Boolean) {
            logEvent(
                actionName = "예약완료_예약취소팝업_예약취소",
                customProps = bookingProps(booking) + cancelProps(position, isByCompany),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        /**
         * Sends "Y" or "N" rather than a boolean.
         */
        fun clickCancelReasonDialogClose(isShowCancelFeeFree: Boolean) {
            logEvent(
                actionName = "예약취소_취소사유선택_닫기클릭",
                customProps = mapOf("free_cancel" to if (isShowCancelFeeFree) "Y" else "N")
            )
        }

        /**
         * This method, clickCarProfile, clickMap and clickRentalCompany send the status as its
         * toString text with the booking id as the "id" meta.
         */
        fun clickUseManual(booking: Booking) {
            logEvent(
                actionName = "예약완료_이용매뉴얼클릭",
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

        fun clickMap(booking: Booking) {
            logEvent(
                actionName = "예약완료_지도클릭",
                customProps = mapOf("status" to booking.status.toString()),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        /**
         * Unlike the methods that take a Booking, this puts the Booking.Status value itself into
         * the properties.
         */
        fun exposeMap(bookingStatus: Booking.Status, bookingId: String) {
            logEvent(
                actionName = "예약완료_지도뷰노출",
                customProps = mapOf("status" to bookingStatus),
                eventMetas = mapOf("id" to bookingId)
            )
        }

        fun clickCall() {
            logEvent(actionName = "예약완료_통화하기클릭")
        }

        fun clickRentalCompany(booking: Booking) {
            logEvent(
                actionName = "예약완료_제공업체클릭",
                customProps = mapOf("status" to booking.status.toString()),
                eventMetas = mapOf("id" to booking.id)
            )
        }

        /**
         * MoreTarget has no toString override, so the enum name is sent lowercased, e.g. PHOTO
         * becomes "photo".
         */
        fun clickMore(target: MoreTarget) {
            logEvent(
                actionName = "이용중_더보기클릭",
                customProps = mapOf("menu" to target.toString().lowercase())
            )
        }

        /** Status, plus the change offer type only when the booking has one. */
        private fun bookingProps(booking: Booking): Map<String, Any> =
            mutableMapOf<String, Any>().apply {
                // status is always present, and changeoffertype is added only when non-null, so
                // the map holds one or two entries.
                put("status", booking.status.toString())
                booking.changeOfferType?.let { put("changeoffertype", it.toString()) }
            }

        /** The first position of the cancel dialog is the free one; a company cancel wins. */
        private fun cancelProps(position: Int, isByCompany: Boolean): Map<String, Any> =
            mapOf(
                "type" to when {
                    // The order of the branches matters: position 0 with isByCompany true gives
                    // "company", position 0 without it gives "free", and position 2 without it
                    // gives "paid".
                    isByCompany -> "company"
                    position == 0 -> "free"
                    else -> "paid"
                }
            )
    }

    /**
     * The defaults let most events pass only an action name; eventMetas take string values, while
     * customProps may hold any value.
     */
    private fun logEvent(
        actionName: String,
        customProps: Map<String, Any> = emptyMap(),
        eventMetas: Map<String, String> = emptyMap()
    ) {
        tiaraService.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "렌터카_$actionName",
                customProps = customProps,
                eventMetas = eventMetas,
                customPageName = null,
                sectionName = SECTION_NAME
            )
        )
    }
}
