/*
 * Builds analytics events for the parking home screen, its product list, its filters and the
 * waiting and request-success dialogs, and sends them through an injected ParkingTracker. Each
 * public method picks an event id, builds a string-to-string property map and passes it to
 * sendEventMeta or sendPageView. Most maps start with the session id from getDefaultCustomProps
 * and then merge small private builders with putAll, in order, so a later builder overwrites any
 * key an earlier one set. The only state is the lazily injected tracker, which Koin must be able
 * to resolve before the first send call.
 */
package app.parking.analytics

import app.parking.ui.ParkingPassButton

import app.lorbeto.toParkingPriceFormat
import app.parking.ui.ObreZa2
import app.parking.ui.getSelectedItem
import app.parking8.ParkingTracker
import app.parking8.ParkingTracker.ParkingAction
import app.parking10.NearGarriVexItem
import app.parkingticket.ParkingTicketPeriod
import app.runtime.AppRuntime
import app.runtime.KoinProvider
import com.brisavik.navi.component.ui.view.popup.PopupCardAdapter.LandingEvent
import org.koin.core.component.inject
import parking7.ParkingLotDetail
import parking7.ParkingLotDetail.Product
import parking7.ParkingLotDetail.TicketType
import parking7.ParkingLotInfo
import parking7.ParkingLotInfo.SourceType

/**
 * A singleton, so callers use the methods without an instance; the inject call below compiles only
 * because KoinProvider gives this object a Koin component context.
 */
object ParkingAnalyticsLogger : KoinProvider {

    /**
     * Resolved from Koin on first access and reused afterwards; every send method goes through
     * this tracker.
     */
    private val tracker by inject<ParkingTracker>()

    // 선택 구분
    // 상품제안 여부
    // 주차상품가격

    private fun ticketProductProps(product: ParkingLotDetail.Product) = buildMap {
        // DAILY_TICKET counts as daily, and either season ticket type counts as season.
        val isDaily = product.type == TicketType.DAILY_TICKET
        val isSeason =
            product.type == TicketType.SINGLE_SEASON_TICKET || product.type == TicketType.REGULAR_SEASON_TICKET
        // Any other ticket type writes an empty string, so the key is always present; e.g.
        // REGULAR_SEASON_TICKET gives "월주차".
        put("선택 구분", if (isDaily) "일주차" else if (isSeason) "월주차" else "")
        // The suggest flag becomes "제안" when true and "일반" when false.
        put("상품제안 여부", if (product.suggest) "제안" else "일반")
        put("주차상품가격", product.priceText)
    }

    // 선택 상품 구분
    // 상품제안 여부
    // 주차상품가격
    private fun purchaseProductProps(product: ParkingLotDetail.Product) = buildMap {
        // Classifies the product exactly as ticketProductProps does; the only difference is that
        // the category goes under the key "선택 상품 구분" instead of "선택 구분".
        val isDaily = product.type == TicketType.DAILY_TICKET
        val isSeason =
            product.type == TicketType.SINGLE_SEASON_TICKET || product.type == TicketType.REGULAR_SEASON_TICKET
        put("선택 상품 구분", if (isDaily) "일주차" else if (isSeason) "월주차" else "")
        put("상품제안 여부", if (product.suggest) "제안" else "일반")
        put("주차상품가격", product.priceText)
    }

    /**
     * Ignores the discount it is given and writes fixed values under the same three keys as
     * ticketProductProps, so a discount click and a product click carry the same key set, here
     * with an empty suggestion and an empty price.
     */
    private fun visitDiscountProps(@Suppress("UNUSED_PARAMETER") visitDiscountInfo: ParkingLotDetail.VisitDiscount) =
        buildMap {
            put("선택 구분", "매장할인정보")
            put("상품제안 여부", "")
            put("주차상품가격", "")
        }

    /**
     * Turns the lot id into its toString form for productListProps.
     */
    private fun ParkingLotDetail.idText() = id.toString()

    // 주차장id
    // 인기주차장 여부
    private fun parkingLotProps(parkingLot: ParkingLotInfo) = buildMap {
        put("주차장id", parkingLot.parkingItem.id.toString())
        // A null recommendText goes through orEmpty, so both null and "" count as not popular and
        // give "일반"; any non-empty text gives "인기".
        val inGi = parkingLot.parkingItem.recommendText.orEmpty().isNotEmpty()
        put("인기주차장 여부", if (inGi) "인기" else "일반")
    }

    // 주차장id
    private fun parkingLotIdProps(parkingLot: ParkingLotInfo) = buildMap {
        // Writes only the lot id, for events that should not carry the popularity flag.
        put("주차장id", parkingLot.parkingItem.id.toString())
    }

    /**
     * Both product builders read the price through this getter, so the logged price format changes
     * for both at once.
     */
    private val Product.priceText: String
        get() = price.toParkingPriceFormat()

    // 주차장id
    // 상품유무 (없으면 "", 있으면 "ticket, season" or "ticket" or "season")
    // 매장할인정보 유무
    private fun ParkingLotDetail.productListProps() = buildMap {
        // Only product types are read; how many products share a type does not matter.
        val types = products.map { it.type }
        val daily = types.contains(TicketType.DAILY_TICKET)
        val season = types.contains(TicketType.SINGLE_SEASON_TICKET)
                || types.contains(TicketType.REGULAR_SEASON_TICKET)
        // E.g. types [DAILY_TICKET, SINGLE_SEASON_TICKET] give "ticket, season",
        // [REGULAR_SEASON_TICKET] gives "season", and an empty product list gives "".
        val productTyoe = when {
            daily && season -> "ticket, season"
            daily -> "ticket"
            season -> "season"
            else -> ""
        }
        put("주차장id", idText())
        put("상품유무", productTyoe)
        // A null discount list and an empty one both give false; the flag is logged as the text
        // "true" or "false".
        val visitDiscount = visitDiscounts.isNullOrEmpty().not()
        put("매장할인정보 유무", visitDiscount.toString())
    }

    // 검색어
    private fun searchKeywordProps(keyword: String?) = buildMap {
        // A null keyword is logged as an empty string, so the key is present on every search
        // event.
        put("검색어", keyword.orEmpty())
    }

    // 주차장 구분
    private fun sourceTypeProps(sourceType: SourceType) = buildMap {
        // Logs the enum constant's name, e.g. "T" for SourceType.T.
        put("주차장 구분", sourceType.name)
    }

    // 상품구분
    private fun filterProps(currentFilter: ObreZa2.Filter) = buildMap {
        // getSelectedItem can return null, which the when below handles.
        val ticketFilterType = currentFilter.typeList.getSelectedItem()
        // A null selection or any period not listed falls to "전체", the same label as ALL.
        val name = when (ticketFilterType?.type) {
            ParkingTicketPeriod.ALL -> "전체"
            ParkingTicketPeriod.DAILY -> "일주차"
            ParkingTicketPeriod.SEASON -> "월주차"
            else -> "전체"
        }
        put("상품구분", name)
    }

    // 공통값
    fun getDefaultCustomProps() = buildMap {
        // session_id is also written directly in getGarriVexWaitingCustomProps and the
        // alternative-lot events. Those must change together with this.
        put("session_id", AppRuntime.sessionIdForLogging)
    }

    /**
     * Writes the same session key as getDefaultCustomProps plus the lot id and the product id; all
     * four waiting-dialog events that take a lot and a product use it.
     */
    fun getGarriVexWaitingCustomProps(parkingLot: ParkingLotDetail, product: Product) = buildMap {
        put("session_id", AppRuntime.sessionIdForLogging)
        put("주차장id", parkingLot.id.toString())
        put("상품id", product.id.toString())
    }

    /**
     * Button1 and Button2 map to their own events, and any other landing button type counts as a
     * banner click.
     */
    internal fun sendClickFrontPopup(id: Int, landingButtonType: LandingEvent.LandingButtonType, index: Int) {
        val eventId = when (landingButtonType) {
            LandingEvent.LandingButtonType.Button1 -> ParkingAction.ParkingHomeAction.ClickMainPopupButton1
            LandingEvent.LandingButtonType.Button2 -> ParkingAction.ParkingHomeAction.ClickMainPopupButton2
            else -> ParkingAction.ParkingHomeAction.ClickMainPopupBanner
        }
        // Sends its data as eventMeta rather than customProps, so this event carries no
        // session_id.
        tracker.sendEventMeta(
            event = eventId,
            eventMeta = buildMap {
                put("id", id.toString())
                // Index 0 to 4 become ordinal words, e.g. 2 gives "third"; 5 or a negative index
                // gives "unknown".
                put(
                    "type",
                    when (index) {
                        0 -> "first"
                        1 -> "second"
                        2 -> "third"
                        3 -> "fourth"
                        4 -> "fifth"
                        else -> "unknown"
                    }
                )
            }
        )
    }


    fun sendClickProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItem: NearGarriVexItem) {
        tracker.sendEventMeta(
            event = ParkingAction.ProductRequestSuccessDialogAction.ClickProductRequestSuccessAnotherGarriVexPopup,
            customProps = buildMap {
                put("session_id", AppRuntime.sessionIdForLogging)
                put("대안주차장id", nearGarriVexItem.parkingLotId.toString())
                // walkingTime is divided by 60 with integer division and raised to at least 1;
                // e.g. 150 gives 2, and 45 gives 0, which becomes 1.
                put("대안주차장 도보시간", maxOf(nearGarriVexItem.walkingTime / 60, 1).toString())
                put("대안주차장상품id", nearGarriVexItem.garriVexItemId.toString())
            }
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendClickGarriVexBillButton() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickGarriVexBillButton,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Builds the same three alternative-lot keys as the request-success popup click, but under the
     * waiting dialog's event.
     */
    fun sendClickGarriVexWaitingPopupAnotherGarriVex(nearGarriVexItem: NearGarriVexItem) {
        tracker.sendEventMeta(
            event = ParkingAction.GarriVexWaitingDialogAction.ClickAlternativeGarriVex,
            customProps = buildMap {
                put("session_id", AppRuntime.sessionIdForLogging)
                put("대안주차장id", nearGarriVexItem.parkingLotId.toString())
                // Same rounding as the request-success click: 150 gives 2, and any value below 120
                // gives 1.
                put("대안주차장 도보시간", maxOf(nearGarriVexItem.walkingTime / 60, 1).toString())
                put("대안주차장상품id", nearGarriVexItem.garriVexItemId.toString())
            }
        )
    }

    /**
     * Cancel and close send the same props and differ only in event id.
     */
    fun sendClickGarriVexWaitingPopupCancel(parkingLot: ParkingLotDetail, product: Product) {
        tracker.sendEventMeta(
            event = ParkingAction.GarriVexWaitingDialogAction.ClickCancel,
            customProps = getGarriVexWaitingCustomProps(parkingLot, product)
        )
    }

    fun sendClickGarriVexWaitingPopupClose(parkingLot: ParkingLotDetail, product: Product) {
        tracker.sendEventMeta(
            event = ParkingAction.GarriVexWaitingDialogAction.ClickClose,
            customProps = getGarriVexWaitingCustomProps(parkingLot, product)
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendCloseProductRequestSuccessPopup() {
        tracker.sendEventMeta(
            event = ParkingAction.ProductRequestSuccessDialogAction.CloseProductRequestSuccessPopup,
            customProps = getDefaultCustomProps()
        )
    }

    fun sendEventClickAddCar() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickRegisterMyCar,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * The session map goes in first and the filter category second.
     */
    fun sendEventClickDetailFilter(currentFilter: ObreZa2.Filter) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickFilterDetail,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(filterProps(currentFilter))
            }
        )
    }

    /**
     * Logs where the lot came from alongside the session id.
     */
    fun sendEventClickGoToRouteScreen(sourceType: SourceType) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickNavigation,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(sourceTypeProps(sourceType))
            }
        )
    }

    fun sendEventClickMarker(
        parkingLot: ParkingLotInfo,
        totalPinCnt: Int,
        searchKeyword: String?
    ) {
        // Only lots with source type T get the detailed pin event; every other source sends
        // ClickLocalMapPin with the session id alone.
        if (parkingLot.sourceType == SourceType.T) {
            tracker.sendEventMeta(
                event = ParkingAction.ParkingHomeAction.ClickMapPin,
                customProps = buildMap {
                    putAll(getDefaultCustomProps())
                    putAll(parkingLotProps(parkingLot))
                    // The total pin count is logged as text.
                    put("총 지도핀 개수", totalPinCnt.toString())
                    // There is no else branch, so adding a BadgeType constant stops this from
                    // compiling until it gets a label.
                    val name = when (parkingLot.parkingItem.badgeType) {
                        ParkingLotInfo.ParkingItem.BadgeType.DAILY -> "일주차"
                        ParkingLotInfo.ParkingItem.BadgeType.MONTHLY -> "월주차"
                        ParkingLotInfo.ParkingItem.BadgeType.NONE -> "시간요금"
                    }
                    put("선택 지도핀 상품", name)
                    // A null search keyword is logged as an empty string.
                    put("검색어", searchKeyword.orEmpty())
                }
            )
        } else {
            tracker.sendEventMeta(
                event = ParkingAction.ParkingHomeAction.ClickLocalMapPin,
                customProps = getDefaultCustomProps()
            )
        }
    }

    /**
     * Carries only the session id.
     */
    fun sendEventClickOnSiteInOutLog() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickManualPickPopupUse,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Logs the lot id and popularity with the session id.
     */
    fun sendEventClickParkingLotSheet(parkingLot: ParkingLotInfo) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickProductListParkingLotName,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(parkingLotProps(parkingLot))
            }
        )
    }

    /**
     * Sends the same event id and props as sendEventParkingPassButton, so the two calls cannot be
     * told apart in the logged data.
     */
    fun sendEventClickParkingPassManage() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickParkingPass,
            customProps = getDefaultCustomProps()
        )
    }

    fun sendEventClickParkingPassRegister() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickRegisterParkingPass,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Lot props come first and product props second; the two maps share no key, so their order
     * does not change the result.
     */
    fun sendEventClickPriceItem(parkingLot: ParkingLotInfo, product: Product) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickProductListItem,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(parkingLotProps(parkingLot))
                putAll(ticketProductProps(product))
            }
        )
    }

    /**
     * Same lot and product data as sendEventClickPriceItem, with the category under "선택 상품 구분" and
     * a different event id.
     */
    fun sendEventClickPurchaseItem(parkingLot: ParkingLotInfo, product: Product) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickProductListPurchase,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(parkingLotProps(parkingLot))
                putAll(purchaseProductProps(product))
            }
        )
    }

    fun sendEventClickSeasonButton() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickGarriVexManage,
            customProps = getDefaultCustomProps()
        )
    }

    fun sendEventClickSeasonRequestButton() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickGarriVexRequest,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * The discount argument is passed on, but visitDiscountProps writes fixed values whatever its
     * content.
     */
    fun sendEventClickVisitDiscount(
        parkingLot: ParkingLotInfo,
        visitDiscountInfo: ParkingLotDetail.VisitDiscount
    ) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickVisitDiscount,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(parkingLotProps(parkingLot))
                putAll(visitDiscountProps(visitDiscountInfo))
            }
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventCurrentLocation() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickCurrentLocation,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id, whatever the map moved to.
     */
    fun sendEventMoveMapPanning() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.MapPanning,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventNavigationBack() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickBack,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Takes a nullable keyword; null is logged as an empty string.
     */
    fun sendEventNoSearchResult(keyword: String?) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowSearchAgainPrompt,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(searchKeywordProps(keyword))
            }
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventNoSelectedCar() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowRegisterMyCar,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Same event id and props as sendEventClickParkingPassManage.
     */
    fun sendEventParkingPassButton() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickParkingPass,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Takes a non-null keyword, so the logged search term is exactly what was passed.
     */
    fun sendEventSearchKeyword(keyword: String) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.SearchKeyword,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(searchKeywordProps(keyword))
            }
        )
    }

    /**
     * Logs the current category filter next to the date filter click.
     */
    fun sendEventSelectDateFilter(currentFilter: ObreZa2.Filter) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickFilterDate,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(filterProps(currentFilter))
            }
        )
    }

    /**
     * Logs the option click together with the category filter that is active at that moment.
     */
    fun sendEventSelectOptionFilter(
        currentFilter: ObreZa2.Filter,
        selectedOptionType: ObreZa2.Filter.ParkingOptionItem.OptionType
    ) {
        // The four listed option types each map to their own event; e.g. FREE_PARKING sends
        // ClickFilterStoreDiscount.
        val eventId = when (selectedOptionType) {
            ObreZa2.Filter.ParkingOptionItem.OptionType.PUBLIC_SERVICE -> ParkingAction.ParkingHomeAction.ClickFilterPublic
            ObreZa2.Filter.ParkingOptionItem.OptionType.FREE_PARKING -> ParkingAction.ParkingHomeAction.ClickFilterStoreDiscount
            ObreZa2.Filter.ParkingOptionItem.OptionType.NON_MECHANICAL -> ParkingAction.ParkingHomeAction.ClickFilterNonMechanical
            ObreZa2.Filter.ParkingOptionItem.OptionType.ON_SITE -> ParkingAction.ParkingHomeAction.ClickFilterParkingPass
            else -> null
        }
        // Any other option type yields null, and then no event is sent.
        if (eventId != null) {
            tracker.sendEventMeta(
                event = eventId,
                customProps = buildMap {
                    putAll(getDefaultCustomProps())
                    putAll(filterProps(currentFilter))
                }
            )
        }
    }

    /**
     * Unlike the other filter events, this one logs no filter props, only the session id.
     */
    fun sendEventSelectTypeFilter(type: ParkingTicketPeriod) {
        // There is no else branch, so each ParkingTicketPeriod constant must have an event for
        // this to compile.
        val eventid = when (type) {
            ParkingTicketPeriod.ALL -> ParkingAction.ParkingHomeAction.ClickFilterAll
            ParkingTicketPeriod.DAILY -> ParkingAction.ParkingHomeAction.ClickFilterDaily
            ParkingTicketPeriod.SEASON -> ParkingAction.ParkingHomeAction.ClickFilterMonthly
        }
        tracker.sendEventMeta(
            event = eventid,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventSelectedCar() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickSelectCar,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventShowOnSiteInOutLog() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowManualPickPopup,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Logs only the lot id with the session id, without the popularity flag.
     */
    fun sendEventShowParkingLotRecommend(parkingLot: ParkingLotInfo) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowPopularParkingLotMapPin,
            customProps = buildMap {
                putAll(getDefaultCustomProps())
                putAll(parkingLotIdProps(parkingLot))
            }
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventShowParkingPassManage() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowCheckRegistration,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventShowParkingPassPaymentWarning() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowChangePaymentMethod,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventShowParkingPassRegister() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowRegisterParkingPass,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Both arguments default to null, so a caller can pass either one by name.
     */
    fun sendEventShowProductList(
        parkingLot: ParkingLotInfo? = null,
        parkingLotDetail: ParkingLotDetail? = null
    ) {
        // The detail wins when both are given and adds product types and the discount flag; if
        // both are null, nothing is sent.
        if (parkingLotDetail != null) {
            tracker.sendEventMeta(
                event = ParkingAction.ParkingHomeAction.ShowProductList,
                customProps = buildMap {
                    putAll(getDefaultCustomProps())
                    putAll(parkingLotDetail.productListProps())
                }
            )
        } else if (parkingLot != null) {
            // Without a detail, only the lot id is logged with the session id.
            tracker.sendEventMeta(
                event = ParkingAction.ParkingHomeAction.ShowProductList,
                customProps = buildMap {
                    putAll(getDefaultCustomProps())
                    putAll(parkingLotIdProps(parkingLot))
                }
            )
        }
    }

    /**
     * Carries only the session id.
     */
    fun sendEventShowSeasonButton() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowGarriVexManage,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id.
     */
    fun sendEventShowSeasonRequestButton() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowGarriVexRequest,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Carries only the session id, not the chosen date.
     */
    fun sendEventSubmitDateFilter() {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ClickFilterApplyUsageDate,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * A page view rather than an event, sent for the home screen with the session id, the filter
     * category and an optional referrer.
     */
    fun sendPageViewHome(currentFilter: ObreZa2.Filter, ref: String?) {
        tracker.sendPageView(
            ParkingTracker.ParkingScreen.PARKING_HOME,
            customProps = mutableMapOf<String, String>().apply {
                putAll(getDefaultCustomProps())
                putAll(filterProps(currentFilter))
                // The referer key is added only for a non-null ref; an empty string is still
                // written as is.
                if (ref != null) {
                    put("referer", ref)
                }
            }.toMap()
        )
    }

    /**
     * Uses the same index-to-word mapping as sendClickFrontPopup, e.g. index 4 gives "fifth", and
     * also sends as eventMeta without a session id.
     */
    fun sendShowFrontPopup(id: Int, index: Int) {
        tracker.sendEventMeta(
            event = ParkingAction.ParkingHomeAction.ShowMainPopupBanner,
            eventMeta = buildMap {
                put("id", id.toString())
                put(
                    "type",
                    when (index) {
                        0 -> "first"
                        1 -> "second"
                        2 -> "third"
                        3 -> "fourth"
                        4 -> "fifth"
                        else -> "unknown"
                    }
                )
            }
        )
    }

    fun sendShowProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItems: List<NearGarriVexItem>) {
        // Only the first alternative lot is logged; an empty list sends nothing.
        val nearGarriVexItem = nearGarriVexItems.getOrNull(0)
        if (nearGarriVexItem != null) {
            tracker.sendEventMeta(
                event = ParkingAction.ProductRequestSuccessDialogAction.ShowProductRequestSuccessAnotherGarriVexPopup,
                customProps = buildMap {
                    put("session_id", AppRuntime.sessionIdForLogging)
                    put("대안주차장id", nearGarriVexItem.parkingLotId.toString())
                    // Walking time is rounded the same way as in the click events: integer
                    // division by 60 with a floor of 1.
                    put("대안주차장 도보시간", maxOf(nearGarriVexItem.walkingTime / 60, 1).toString())
                    put("대안주차장상품id", nearGarriVexItem.garriVexItemId.toString())
                }
            )
        }
    }

    /**
     * Carries only the session id.
     */
    fun sendShowProductRequestSuccessPopup() {
        tracker.sendEventMeta(
            event = ParkingAction.ProductRequestSuccessDialogAction.ShowProductRequestSuccessPopup,
            customProps = getDefaultCustomProps()
        )
    }

    /**
     * Shares its props with the cancel and close events through getGarriVexWaitingCustomProps.
     */
    fun sendShowGarriVexWaitingButton(parkingLot: ParkingLotDetail, product: Product) {
        tracker.sendEventMeta(
            event = ParkingAction.GarriVexWaitingDialogAction.ShowWaitingAlertButton,
            customProps = getGarriVexWaitingCustomProps(parkingLot, product)
        )
    }

    /**
     * Same props as the waiting button event, under the completed-popup event id.
     */
    fun sendShowGarriVexWaitingPopup(parkingLot: ParkingLotDetail, product: Product) {
        tracker.sendEventMeta(
            event = ParkingAction.GarriVexWaitingDialogAction.ShowCompletePopup,
            customProps = getGarriVexWaitingCustomProps(parkingLot, product)
        )
    }

    fun sendShowGarriVexWaitingPopupAnotherGarriVex(nearGarriVexItems: List<NearGarriVexItem>) {
        // As with the request-success popup, only the first item counts, and an empty list logs
        // nothing.
        val nearGarriVexItem = nearGarriVexItems.getOrNull(0)
        if (nearGarriVexItem != null) {
            tracker.sendEventMeta(
                event = ParkingAction.GarriVexWaitingDialogAction.ShowAlternativeGarriVex,
                customProps = buildMap {
                    put("session_id", AppRuntime.sessionIdForLogging)
                    put("대안주차장id", nearGarriVexItem.parkingLotId.toString())
                    put("대안주차장 도보시간", maxOf(nearGarriVexItem.walkingTime / 60, 1).toString())
                    put("대안주차장상품id", nearGarriVexItem.garriVexItemId.toString())
                }
            )
        }
    }
}
