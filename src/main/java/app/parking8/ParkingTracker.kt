/*
 * Defines the analytics contract for the parking feature: a tracker interface with one call for
 * screen views and one for user actions, plus the fixed vocabulary those calls carry.
 * ParkingScreen lists each screen with its page, view-event name and section strings. The
 * ParkingAction hierarchy lists actions, each bound to a ParkingScreen through the default of its
 * group class. Callers pass a screen to sendPageView and an action to sendEventMeta, and an
 * implementation can read the screen from the action itself, so an event and its screen stay
 * paired without the caller naming both. The companion holds shared key strings for the metadata
 * maps, and the interface itself keeps no state.
 */
package app.parking8

/**
 * Implementations must override both functions. The default argument values are declared here, and
 * Kotlin overrides inherit them and may not restate them, so changing a default here changes it
 * for every implementation at once.
 */
interface ParkingTracker {

    /**
     * Reports that a screen was shown. All three maps default to empty, non-null maps and have
     * non-null value types (Any, String), so a caller building metadata must drop null entries
     * before passing them. pageMeta and eventMeta accept arbitrary values, whereas customProps
     * only takes strings.
     */
    fun sendPageView(
        screen: ParkingScreen,
        pageMeta: Map<String, Any> = mapOf(),
        eventMeta: Map<String, Any> = mapOf(),
        customProps: Map<String, String> = mapOf()
    )

    /**
     * Reports an action. Unlike sendPageView, customProps here is nullable and defaults to null
     * rather than an empty map, so implementations must handle both null and empty. The three
     * click strings are optional and also default to null. There is no screen parameter: the
     * screen comes from event.screen, which the action's group fixes.
     */
    fun sendEventMeta(
        event: ParkingAction,
        eventMeta: Map<String, Any> = mapOf(),
        clickLayer1: String? = null,
        clickLayer2: String? = null,
        clickCopy: String? = null,
        customProps: Map<String, String>? = null
    )

    /**
     * Each entry bundles the three strings a page view carries: page, actionName and section.
     * section is "주차" for every entry except PARKING_PASS and PARKING_PASS_DIALOG, which use
     * "주차패스". The ParkingAction groups refer to entries by name, so renaming or removing one
     * breaks those defaults at compile time. Reordering entries changes their ordinal values.
     */
    enum class ParkingScreen(
        val page: String,
        val actionName: String,
        val section: String
    ) {
        // Page strings are not unique across entries. PARKING_SEASON_TICKET_WAITING_DIALOG reuses
        // this entry's page with a different actionName, so a consumer that keys on page alone
        // cannot tell the two apart.
        PARKING_HOME(
            page = "주차_홈",
            actionName = "주차_홈_페이지뷰",
            section = "주차"
        ),
        PARKING_SEARCH(
            page = "주차_검색",
            actionName = "주차_검색_페이지뷰",
            section = "주차"
        ),
        PARKING_PASS_REGISTER(
            page = "주차패스_등록",
            actionName = "주차_주차패스_등록하기_페이지뷰",
            section = "주차"
        ),
        PARKING_PASS_MANAGE(
            page = "주차패스_등록정보",
            actionName = "주차_주차패스_등록정보_페이지뷰",
            section = "주차"
        ),
        PARKING_PASS_PAYMENT_WARNING(
            page = "주차_결제수단변경",
            actionName = "주차_결제수단변경_페이지뷰",
            section = "주차"
        ),
        PARKING_SEASON_TICKET_LIST(
            page = "주차_정기권관리",
            actionName = "주차_정기권관리_페이지뷰",
            section = "주차"
        ),
        PARKING_SEASON_TICKET_DETAIL(
            page = "주차_정기권상세",
            actionName = "주차_정기권상세_페이지뷰",
            section = "주차"
        ),
        PARKING_PASS(
            page = "",
            actionName = "주차패스_주차패스가입_페이지뷰",
            section = "주차패스"
        ),
        PARKING_PASS_DIALOG(
            page = "",
            actionName = "주차패스_주차패스등록팝업_페이지뷰",
            section = "주차패스"
        ),
        PARKING_PRODUCT_REQUEST_SUCCESS_DIALOG(
            page = "주차_요청하기",
            actionName = "주차_요청하기_완료팝업",
            section = "주차"
        ),
        PARKING_SEASON_TICKET_WAITING_DIALOG(
            page = "주차_홈",
            actionName = "주차패스_빈자리알림팝업_페이지뷰",
            section = "주차"
        ),
        PARKING_SEASON_TICKET_WAITING_LIST(
            page = "주차_빈자리알림이력",
            actionName = "주차_빈자리알림_신청내역_페이지뷰",
            section = "주차"
        ),
        PARKING_SEASON_TICKET_PAYMENT(
            page = "주차_입주사결제",
            actionName = "주차_입주사결제_페이지뷰",
            section = "주차"
        ),
        PARKING_AFTER_ENTERING(
            page = "입차후주차권",
            actionName = "주차_입차후주차권_페이지뷰",
            section = "주차"
        ),
        PARKING_PASS_AFTER_ENTERING(
            page = "주차패스",
            actionName = "",
            section = "주차"
        ),
    }

    // Analytics events; each group defaults to the screen it is sent from.
    sealed class ParkingAction(
        open val screen: ParkingScreen,
        open val actionName: String
    ) {
        /**
         * Every group below follows one pattern: a sealed subclass overrides screen with a default
         * ParkingScreen and leaves actionName required. The overriding properties pass the same
         * values up to the base constructor, so base and subclass agree. Each object passes only
         * actionName and therefore reports its group's screen. Because the hierarchy is sealed, a
         * when expression over it without an else branch stops compiling until a new group or
         * object is handled.
         */
        sealed class ParkingPassAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PASS,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {
            /**
             * Shares its simple name with ParkingHomeAction.ClickRegisterParkingPass, but the two
             * objects have different screens and action names. Code must refer to them through
             * their group to pick the right one.
             */
            object ClickRegisterParkingPass : ParkingPassAction(
                actionName = "주차패스_주차패스가입_주차패스등록하기선택"
            )
        }

        /**
         * ParkingPassDialogAction and ParkingPassDialogSecondAction both default to
         * PARKING_PASS_DIALOG. The split into two groups therefore separates these actions only by
         * type, not by the screen they report.
         */
        sealed class ParkingPassDialogAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PASS_DIALOG,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {
            /**
             * Declared as a data object, so its toString is the plain name "Show" and equality is
             * by type. The plain object declarations elsewhere use the default toString, which
             * includes the class name and a hash. This matters if an implementation logs or keys
             * on toString.
             */
            data object Show : ParkingPassDialogAction(
                actionName = "주차_주차패스_등록완료팝업_노출"
            )

            data object ClickRegisterId : ParkingPassDialogAction(
                actionName = "주차_주차패스_등록완료팝업_신분증등록_선택"
            )
        }

        sealed class ParkingPassDialogSecondAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PASS_DIALOG,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {
            /**
             * ClickNavigation and ClickClose are plain objects, while the sibling group's Show and
             * ClickRegisterId are data objects. Actions on the same screen therefore print in two
             * different toString forms.
             */
            object ClickNavigation : ParkingPassDialogSecondAction(
                actionName = "주차패스_주차패스등록팝업_내비로길안내선택"
            )

            object ClickClose : ParkingPassDialogSecondAction(
                actionName = "주차패스_주차패스등록팝업_닫기선택"
            )
        }

        /**
         * The largest group. Every object in it reports PARKING_HOME, including those whose
         * actionName strings use a different prefix from the home ones. The screen comes from the
         * group, not from the actionName text.
         */
        sealed class ParkingHomeAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_HOME,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {

            object ClickRegisterMyCar : ParkingHomeAction(
                actionName = "주차_주차패스_내차등록하기_선택"
            )

            object ClickCurrentLocation : ParkingHomeAction(
                actionName = "주차_홈_현위치선택"
            )

            object ClickFilterDetail : ParkingHomeAction(
                actionName = "주차_홈_필터_상세선택"
            )

            object ClickMainPopupBanner : ParkingHomeAction(
                actionName = "주차_메인_전면팝업배너클릭"
            )

            object ClickMainPopupButton1 : ParkingHomeAction(
                actionName = "주차_메인_전면팝업버튼1클릭"
            )

            object ClickMainPopupButton2 : ParkingHomeAction(
                actionName = "주차_메인_전면팝업버튼2클릭"
            )

            object ClickNavigation : ParkingHomeAction(
                actionName = "주차_홈_내비로길안내_선택"
            )

            object ClickLocalMapPin : ParkingHomeAction(
                actionName = "주차_홈_로컬지도핀선택"
            )

            object ClickMapPin : ParkingHomeAction(
                actionName = "주차_홈_지도핀선택"
            )

            object ClickBack : ParkingHomeAction(
                actionName = "주차_홈_이전선택"
            )

            object ClickManualPickPopupUse : ParkingHomeAction(
                actionName = "주차_주차패스_수동픽생성팝업_이용하기"
            )

            object ClickProductListParkingLotName : ParkingHomeAction(
                actionName = "주차_홈_상품리스트_주차장명선택"
            )

            object ClickParkingPass : ParkingHomeAction(
                actionName = "주차_홈_주차패스선택"
            )

            object ClickCheckRegistration : ParkingHomeAction(
                actionName = "주차_주차패스_등록정보확인하기_선택"
            )

            object ClickRegisterParkingPass : ParkingHomeAction(
                actionName = "주차_주차패스_주차패스등록하기_선택"
            )

            object ClickProductList : ParkingHomeAction(
                actionName = "주차_홈_상품리스트_선택"
            )

            object ClickProductListPurchase : ParkingHomeAction(
                actionName = "주차_홈_상품리스트_구매선택"
            )

            object ClickTenantPayment : ParkingHomeAction(
                actionName = "주차_홈_입주사전용결제_선택"
            )

            object ClickGarriVexManage : ParkingHomeAction(
                actionName = "주차_홈_정기권관리_선택"
            )

            object ClickGarriVexRequest : ParkingHomeAction(
                actionName = "주차_홈_정기권요청_선택"
            )

            object ClickGarriVexBillButton : ParkingHomeAction(
                actionName = "주차_홈_정기권결제_선택"
            )

            object ClickVisitDiscount : ParkingHomeAction(
                actionName = "주차_홈_방문할인_선택"
            )

            object ClickProductListItem : ParkingHomeAction(
                actionName = "주차_홈_상품리스트_선택"
            )

            object MapPanning : ParkingHomeAction(
                actionName = "주차_홈_패닝"
            )

            object ShowSearchAgainPrompt : ParkingHomeAction(
                actionName = "주차_홈_재검색유도노출"
            )

            /**
             * Show objects are actions like the Click ones and go through sendEventMeta.
             * sendPageView accepts only ParkingScreen values, so none of these can be sent as a
             * page view.
             */
            object ShowRegisterMyCar : ParkingHomeAction(
                actionName = "주차_주차패스_내차등록하기_노출"
            )

            /**
             * The object carries no keyword field. Any search text has to travel in eventMeta or
             * in the click strings of sendEventMeta.
             */
            object SearchKeyword : ParkingHomeAction(
                actionName = "주차_홈_검색어"
            )

            /**
             * Each filter option is a separate object, so the chosen option is encoded by which
             * object is sent rather than by a parameter. Adding an option means adding an object
             * here.
             */
            object ClickFilterDate : ParkingHomeAction(
                actionName = "주차_홈_필터_날짜선택"
            )

            object ClickFilterStoreDiscount : ParkingHomeAction(
                actionName = "주차_홈_필터_매장할인"
            )

            object ClickFilterNonMechanical : ParkingHomeAction(
                actionName = "주차_홈_필터_비기계식"
            )

            object ClickFilterParkingPass : ParkingHomeAction(
                actionName = "주차_홈_필터_주차패스"
            )

            object ClickFilterPublic : ParkingHomeAction(
                actionName = "주차_홈_필터_공영"
            )

            object ClickFilterAll : ParkingHomeAction(
                actionName = "주차_홈_필터_전체"
            )

            object ClickFilterDaily : ParkingHomeAction(
                actionName = "주차_홈_필터_일주차"
            )

            object ClickFilterMonthly : ParkingHomeAction(
                actionName = "주차_홈_필터_월주차"
            )

            object ClickSelectCar : ParkingHomeAction(
                actionName = "주차_주차패스_차량선택"
            )

            object ShowMainPopupBanner : ParkingHomeAction(
                actionName = "주차_메인_전면팝업배너노출"
            )

            object ShowManualPickPopup : ParkingHomeAction(
                actionName = "주차_주차패스_수동픽생성팝업"
            )

            object ShowPopularParkingLotMapPin : ParkingHomeAction(
                actionName = "주차_홈_인기주차장지도핀노출"
            )

            object ShowCheckRegistration : ParkingHomeAction(
                actionName = "주차_주차패스_등록정보확인하기_노출"
            )

            object ShowChangePaymentMethod : ParkingHomeAction(
                actionName = "주차_주차패스_결제수단변경하기_노출"
            )

            object ShowRegisterParkingPass : ParkingHomeAction(
                actionName = "주차_주차패스_주차패스등록하기_노출"
            )

            object ShowProductList : ParkingHomeAction(
                actionName = "주차_홈_상품리스트_노출"
            )

            object ShowGarriVexManage : ParkingHomeAction(
                actionName = "주차_홈_정기권관리_노출"
            )

            object ShowGarriVexRequest : ParkingHomeAction(
                actionName = "주차_홈_정기권요청_노출"
            )

            object ClickFilterApplyUsageDate : ParkingHomeAction(
                actionName = "주차_홈_필터_이용일자_적용하기"
            )
        }

        /**
         * ClickMore, ClickBack and ClickCancel in this group share simple names with objects in
         * other groups. Importing nested names directly can clash, so qualify them with the group.
         */
        sealed class ParkingPassRegisterAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PASS_REGISTER,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {

            object ClickMore : ParkingPassRegisterAction(
                actionName = "주차_주차패스_등록정보_더보기선택"
            )

            object ClickBack : ParkingPassRegisterAction(
                actionName = "주차_주차패스_이전선택"
            )

            object ClickChangePaymentMethod : ParkingPassRegisterAction(
                actionName = "주차_주차패스_등록정보_결제수단변경_선택"
            )

            object ClickRegister : ParkingPassRegisterAction(
                actionName = "주차_주차패스_등록하기선택"
            )

            object ClickCancel : ParkingPassRegisterAction(
                actionName = "주차_주차패스_등록정보_해지하기_선택"
            )

            object ShowCancelComplete : ParkingPassRegisterAction(
                actionName = "주차_주차패스_등록정보_해지완료노출"
            )

            object ShowReserveComplete : ParkingPassRegisterAction(
                actionName = "주차_주차패스_예약완료노출"
            )

            object ClickRegisterPay : ParkingPassRegisterAction(
                actionName = "주차_주차패스_결제수단등록_선택"
            )

            object ShowRegisterPayComplete : ParkingPassRegisterAction(
                actionName = "주차_주차패스_결제수단등록완료노출"
            )
        }

        /**
         * ClickRegisterId here shares a simple name with ParkingPassDialogAction.ClickRegisterId.
         * Both are data objects, so both print as "ClickRegisterId", yet they report different
         * screens and action names.
         */
        sealed class ParkingPassManageAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PASS_MANAGE,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {
            data object ClickRegisterId : ParkingPassManageAction(
                actionName = "주차_주차패스_등록하기_신분증등록_선택"
            )

            data object ShowRegisterId : ParkingPassManageAction(
                actionName = "주차_주차패스_등록하기_신분증등록_노출"
            )
        }

        /**
         * ClickMore, ClickChangePaymentMethod and ShowCancelComplete mirror same-named objects in
         * ParkingPassRegisterAction but default to PARKING_PASS_PAYMENT_WARNING. The same kind of
         * step on the two screens therefore yields distinct events.
         */
        sealed class ParkingPassPaymentWarningAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PASS_PAYMENT_WARNING,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {
            object ClickMore : ParkingPassPaymentWarningAction(
                actionName = "주차_결제수단변경_더보기선택"
            )

            object ClickChangePaymentMethod : ParkingPassPaymentWarningAction(
                actionName = "주차_결제수단변경_결제수단변경_선택"
            )

            object ShowCancelComplete : ParkingPassPaymentWarningAction(
                actionName = "주차_결제수단변경_해지완료노출"
            )

            object PaymentMethodChangeComplete : ParkingPassPaymentWarningAction(
                actionName = "주차_결제수단이상_결제수단변경완료"
            )
        }

        /**
         * ShowEmpty and ClickGoToParkingHome mirror the same-named pair in
         * GarriVexWaitingListAction. The enclosing group alone decides which screen each one
         * reports.
         */
        sealed class GarriVexListAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_SEASON_TICKET_LIST,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {
            object ClickGoToParkingHome : GarriVexListAction(
                actionName = "주차_정기권관리_정기권없음_주차홈이동선택"
            )

            object ShowEmpty : GarriVexListAction(
                actionName = "주차_정기권관리_정기권없음"
            )
        }

        /**
         * All eight objects here report PARKING_SEASON_TICKET_DETAIL. Each ClickMore variant is
         * its own object alongside ClickMore, so each choice produces a separate event name.
         */
        sealed class GarriVexDetailAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_SEASON_TICKET_DETAIL,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {
            object ClickMoreCancelPayment : GarriVexDetailAction(
                actionName = "주차_정기권상세_더보기_결제취소선택"
            )

            object ClickMoreCancelSubscription : GarriVexDetailAction(
                actionName = "주차_정기권상세_더보기_정기결제해지선택"
            )

            object ClickChangeCarInfo : GarriVexDetailAction(
                actionName = "주차_정기권상세_차량정보변경_선택"
            )

            object ClickMore : GarriVexDetailAction(
                actionName = "주차_정기권상세_더보기_선택"
            )

            object ClickBuyNextMonth : GarriVexDetailAction(
                actionName = "주차_정기권상세_다음달정기권구매하기_선택"
            )

            object ClickMoreRefundInquiry : GarriVexDetailAction(
                actionName = "주차_정기권상세_더보기_환불문의선택"
            )

            object ClickChangeNextMonthPaymentMethod : GarriVexDetailAction(
                actionName = "주차_정기권상세_다음달결제수단변경_선택"
            )

            object ClickMoreUsageInquiry : GarriVexDetailAction(
                actionName = "주차_정기권상세_더보기_이용문의선택"
            )
        }

        sealed class GarriVexWaitingListAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_SEASON_TICKET_WAITING_LIST,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {

            object ClickCancelAlert : GarriVexWaitingListAction(
                actionName = "주차_빈자리알림_신청내역_알림취소하기_선택"
            )

            object ClickGoToParkingHome : GarriVexWaitingListAction(
                actionName = "주차_빈자리알림_신청내역없음_주차홈이동선택"
            )

            object ShowEmpty : GarriVexWaitingListAction(
                actionName = "주차_빈자리알림_신청내역없음"
            )
        }

        /**
         * This group defaults to PARKING_SEASON_TICKET_WAITING_DIALOG, whose page string equals
         * PARKING_HOME's. These actions keep their own screen while sharing a page string with the
         * home events.
         */
        sealed class GarriVexWaitingDialogAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_SEASON_TICKET_WAITING_DIALOG,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {

            object ClickAlternativeGarriVex : GarriVexWaitingDialogAction(
                actionName = "주차_홈_빈자리알림_완료팝업_대안정기권_선택"
            )

            object ClickCancel : GarriVexWaitingDialogAction(
                actionName = "주차_홈_빈자리알림_완료팝업_취소하기"
            )

            object ClickClose : GarriVexWaitingDialogAction(
                actionName = "주차_홈_빈자리알림_완료팝업_닫기"
            )

            object ShowAlternativeGarriVex : GarriVexWaitingDialogAction(
                actionName = "주차_홈_빈자리알림_완료팝업_대안정기권_노출"
            )

            object ShowWaitingAlertButton : GarriVexWaitingDialogAction(
                actionName = "주차_홈_상품리스트_빈자리알림버튼_노출"
            )

            object ShowCompletePopup : GarriVexWaitingDialogAction(
                actionName = "주차_홈_빈자리알림_완료팝업_노출"
            )
        }

        /**
         * Holds a single object. New actions for PARKING_SEASON_TICKET_PAYMENT belong here so they
         * pick up that screen without passing it.
         */
        sealed class GarriVexPaymentAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_SEASON_TICKET_PAYMENT,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {

            object ClickPay : GarriVexPaymentAction(
                actionName = "주차_입주사결제_결제하기_선택"
            )
        }

        /**
         * All objects here are data objects. This group is separate from
         * ParkingAfterEnteringAction below, which defaults to PARKING_AFTER_ENTERING instead of
         * PARKING_PASS_AFTER_ENTERING.
         */
        sealed class ParkingPassAfterEnteringAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PASS_AFTER_ENTERING,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {

            data object ShowParkingPassRegisterPopup : ParkingPassAfterEnteringAction(
                actionName = "주차_주차패스_주차중팝업"
            )

            data object ClickParkingPassRegister : ParkingPassAfterEnteringAction(
                actionName = "주차_주차패스_주차중팝업_등록하기"
            )

            data object ClickParkingPassRegisterClose : ParkingPassAfterEnteringAction(
                actionName = "주차_주차패스_주차중팝업_닫기"
            )
        }

        /**
         * Five data objects, all reporting PARKING_AFTER_ENTERING through this group's default
         * screen.
         */
        sealed class ParkingAfterEnteringAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_AFTER_ENTERING,
            override val actionName: String
        ) : ParkingAction(screen, actionName) {

            data object ShowAfterEnteringPopup : ParkingAfterEnteringAction(
                actionName = "주차_입차후주차권_이용팝업_노출"
            )

            data object ClickAfterEnteringClose : ParkingAfterEnteringAction(
                actionName = "주차_입차후주차권_닫기"
            )

            data object ClickAfterEnteringTicket : ParkingAfterEnteringAction(
                actionName = "주차_입차후주차권_상품선택"
            )

            data object ClickAfterEnteringPopupClose : ParkingAfterEnteringAction(
                actionName = "주차_입차후주차권_이용팝업_닫기선택"
            )

            data object ClickAfterEnteringPopupButton : ParkingAfterEnteringAction(
                actionName = "주차_입차후주차권_이용팝업_이용하기선택"
            )
        }

        /**
         * Defaults to PARKING_PRODUCT_REQUEST_SUCCESS_DIALOG, and all four of its objects are data
         * objects. The trailing comma after actionName is only syntax; the constructor matches the
         * other groups.
         */
        sealed class ProductRequestSuccessDialogAction(
            override val screen: ParkingScreen = ParkingScreen.PARKING_PRODUCT_REQUEST_SUCCESS_DIALOG,
            override val actionName: String,
        ) : ParkingAction(screen, actionName) {

            data object ShowProductRequestSuccessPopup : ProductRequestSuccessDialogAction(
                actionName = "주차_요청하기_완료팝업_노출"
            )

            data object CloseProductRequestSuccessPopup : ProductRequestSuccessDialogAction(
                actionName = "주차_요청하기_완료팝업_닫기"
            )

            data object ShowProductRequestSuccessAnotherGarriVexPopup : ProductRequestSuccessDialogAction(
                actionName = "주차_요청하기_완료팝업_대안정기권_노출"
            )

            data object ClickProductRequestSuccessAnotherGarriVexPopup : ProductRequestSuccessDialogAction(
                actionName = "주차_요청하기_완료팝업_대안정기권_선택"
            )
        }
    }

    /**
     * Compile-time String constants, inlined wherever they are used. Nothing in this interface
     * reads them or checks map keys, so an implementation and its callers must agree on which map
     * each key goes into.
     */
    companion object {
        /**
         * The keys come in two sets by prefix: three EVENT_META_ and four EVENT_CUSTOM_. The
         * interface ties neither set to a particular parameter.
         */
        const val EVENT_META_ID = "id"
        const val EVENT_META_NAME = "name"
        const val EVENT_META_CATEGORY = "category"
        const val EVENT_CUSTOM_PROP_REF = "referer"
        const val EVENT_CUSTOM_PROP_NAME = "POI_name"
        const val EVENT_CUSTOM_PROP_ID = "CID_id"
        const val EVENT_CUSTOM_ROUTE = "route"
    }
}
