/*
 * Defines the contract and the fixed string vocabulary for screen analytics: an implementation
 * owns an AnalyticsTracker and sends page views keyed by a Screen, tap or exposure events keyed by
 * a CompositeScreenEvent, and usage durations. Screen binds each screen to three strings: its page
 * name, its page-view action name and its section. Every CompositeScreenEvent singleton pairs one
 * Screen with the action name of one tap or exposure on that screen. Callers pass a Screen to
 * sendPageView and sendUsageEvent and an event object to sendEventMeta, so the strings that reach
 * the tracker come from these declarations, not from call sites.
 */
package app.analytics3

import app.tracking.AnalyticsTracker

/**
 * 화면 트래킹.
 * */
interface ScreenEventSender {
    /**
     * Every implementation must supply the tracker, because an interface cannot hold state of its
     * own. The send methods declared here give no other route to it.
     */
    val tracker: AnalyticsTracker
    /**
     * Default values declared on an interface method carry over to every override, and Kotlin
     * forbids an override from declaring its own defaults. Changing a default here therefore
     * changes it for all implementations at once. The event carries both the Screen and the action
     * name. The click layers, click copy and customProps may each be null, which callers use to
     * mean no value.
     */
    fun sendEventMeta(
        compositeScreenEvent: CompositeScreenEvent,
        eventMeta: Map<String, Any> = emptyMap(),
        clickLayer1: String? = null,
        clickLayer2: String? = null,
        clickCopy: String? = null,
        customProps: Map<String, String>? = null,
    )

    /**
     * Unlike sendEventMeta, customProps here is non-null and defaults to an empty map, so
     * implementations never receive null for it. The page name, action name and section all come
     * from the Screen entry. Page-level and event-level metadata arrive as separate maps.
     */
    fun sendPageView(
        compositeScreen: Screen,
        pageMeta: Map<String, Any> = emptyMap(),
        eventMeta: Map<String, Any> = emptyMap(),
        customProps: Map<String, String> = emptyMap(),
    )

    /**
     * Takes a Screen rather than an event, so a duration is reported per screen, not per action.
     * The unit of duration is not fixed by this signature and must match what the implementation
     * expects.
     */
    fun sendUsageEvent(compositeScreen: Screen, duration: Long)

    /**
     * Each entry's actionName is the page-view name of the screen. It is a separate value from
     * CompositeScreenEvent.actionName, which names a single tap or exposure on that screen.
     * Several entries share one section string, so many screens fall under one section.
     */
    enum class Screen(val page: String, val actionName: String, val section: String) {
        // POI_DETAIL_DIALOG reads its section from this entry at construction. That works because
        // enum entries are constructed in declaration order, so POI_DETAIL must stay above
        // POI_DETAIL_DIALOG. The QR retry entries further down use as their actionName the same
        // strings as the QrRetryEvent taps. BOOKING_PARKING_PROPOSAL does the same with
        // ShowBookingParkingBanner.
        POI_DETAIL(
            page = "POI상세화면",
            actionName = "POI상세_홈_페이지뷰",
            section = "POI상세"
        ),
        POI_DETAIL_DIALOG(
            page = "안내팝업",
            actionName = "POI상세_안내팝업_페이지뷰",
            section = POI_DETAIL.section
        ),
        PRODUCT_DETAIL(
            page = "상품상세화면",
            actionName = "POI상세_상품상세_페이지뷰",
            section = "POI상세"
        ),

        PRODUCT_REQUEST_PARKING(
            page = "주차_요청하기",
            actionName = "주차_요청하기_페이지뷰",
            section = "주차"
        ),
        REVIEW(
            page = "상품리뷰화면",
            actionName = "POI상세_리뷰상세_페이지뷰",
            section = "POI상세"
        ),
        PURCHASE(
            page = "구매화면",
            actionName = "POI상세_구매화면_페이지뷰",
            section = "POI상세"
        ),

        BOOKING(
            page = "카오너통합_이용중",
            actionName = "카오너통합_이용중_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_MORE(
            page = "카오너통합_이용중_더보기팝업",
            actionName = "카오너통합_더보기팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_CANCEL(
            page = "카오너통합_이용중_예약취소팝업",
            actionName = "카오너통합_예약취소팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_PRICE_DETAIL(
            page = "카오너통합_이용중_요금정보팝업",
            actionName = "카오너통합_요금정보팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_CHECK_EXIT_INFO(
            page = "카오너통합_이용중_출차요청팝업",
            actionName = "카오너통합_출차요청팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_REQUEST_PARKING_SALE(
            page = "카오너통합_이용중_감면신청팝업",
            actionName = "카오너통합_감면신청팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_REQUEST_PARKING_SALE_CANCEL(
            page = "카오너통합_이용중_감면취소팝업",
            actionName = "카오너통합_감면취소팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_CANCEL_PARKING_PICK(
            page = "카오너통합_이용중_앱결제취소팝업",
            actionName = "카오너통합_앱결제취소팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_STOP_CHARGING(
            page = "카오너통합_이용중_충전종료팝업",
            actionName = "카오너통합_충전종료팝업_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_SCAN_RECEIPT(
            page = "카오너통합_이용중_영수증스캔",
            actionName = "카오너통합_영수증스캔_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_INPUT_BARCODE_DIRECT(
            page = "카오너통합_이용중_직접입력",
            actionName = "카오너통합_직접입력_페이지뷰",
            section = "카오너통합이용중"
        ),
        BOOKING_PARKING_PASS_REGISTER_POPUP(
            page = "주차패스_예약완료",
            actionName = "주차_주차패스_예약완료_등록팝업페이지뷰",
            section = "주차"
        ),
        BOOKING_PARKING_INFO_POPUP(
            page = "카오너통합_이용중_진입팝업",
            actionName = "카오너통합_이용중_진입팝업노출",
            section = "카오너통합이용중"
        ),
        BOOKING_COMPLETED(
            page = "카오너통합_이용완료",
            actionName = "카오너통합_이용완료_페이지뷰",
            section = "카오너통합이용완료"
        ),

        //전기차충전
        POI_DETAIL_ELECTRO(
            page = "전기차충전_상세화면",
            actionName = "전기차충전_상세화면_페이지뷰",
            section = "knavi"
        ),
        QR_RETRY_AUTH_ELECTRO(
            page = "전기차충전_인증대기화면",
            actionName = "전기차충전_인증대기화면_QR다시시도_버튼_선택",
            section = "전기차충전"
        ),
        QR_RETRY_CHARGING_ELECTRO(
            page = "전기차충전_충전대기화면",
            actionName = "전기차충전_충전대기화면_QR다시시도_버튼_선택",
            section = "전기차충전"
        ),

        //카오너통합 >> 배너
        BOOKING_PARKING_PROPOSAL(
            page = "카오너통합_이용중_주차권제안",
            actionName = "카오너통합_주차권제안_배너영역_노출",
            section = "카오너통합이용중"
        ),
    }

    /**
     * Each nested sealed group overrides screen and actionName as constructor properties, gives
     * screen a default Screen and leaves actionName required. A singleton therefore usually passes
     * only its action name. For example, PoiDetailEvent.PoiDetailBannerEvent resolves to screen
     * POI_DETAIL and actionName "POI상세_홈_배너선택", while its screen.actionName is "POI상세_홈_페이지뷰".
     * Because the hierarchy is sealed, an exhaustive when over it must be updated whenever a new
     * group is added.
     */
    sealed class CompositeScreenEvent(open val screen: Screen, open val actionName: String) {

        /**
         * Every singleton in this group keeps the default POI_DETAIL screen. Only the action name
         * tells two taps on the detail home apart.
         */
        sealed class PoiDetailEvent(
            override val screen: Screen = Screen.POI_DETAIL, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName){
            //POI 배너 선택
            object PoiDetailBannerEvent: PoiDetailEvent(
                actionName = "POI상세_홈_배너선택"
            )
            //POI 무료주차 영역 드래그
            object PoiDetailParkingZoneDragEvent: PoiDetailEvent(
                actionName = "POI상세_홈_무료주차영역드래그"
            )

            //POI 상품 선택
            object PoiDetailProductEvent: PoiDetailEvent(
                actionName = "POI상세_홈_상품선택"
            )
            //POI 상품상세 선택
            object PoiDetailProductDetailEvent: PoiDetailEvent(
                actionName = "POI상세_홈_상품상세선택"
            )
            //POI 내비 길안내 선택
            object PoiDetailWalkGuideEvent: PoiDetailEvent(
                actionName = "POI상세_홈_내비길안내선택"
            )
            //POI 무료주차 더보기 선택
            object PoiDetailFreeParkingMoreEvent: PoiDetailEvent(
                actionName = "POI상세_홈_무료주차더보기선택"
            )
            //POI 무료주차 이용안내 선택
            object PoiDetailFreeParkingGuideEvent: PoiDetailEvent(
                actionName = "POI상세_홈_무료주차이용안내선택"
            )
            //POI 탭 선택
            object PoiDetailTabEvent: PoiDetailEvent(
                actionName = "POI상세_홈_탭선택"
            )
            //POI 전기차충전 더보기 선택
            object PoiDetailEvChargeMoreEvent: PoiDetailEvent(
                actionName = "POI상세_홈_전기차충전기더보기선택"
            )
            //POI 전기차충전 요금안내 선택
            object PoiDetailEvChargeFeeGuideEvent: PoiDetailEvent(
                actionName = "POI상세_홈_전기차충전요금안내선택"
            )
            //POI 전기차 즐겨찾기 등록 선택
            object PoiDetailEvSearchRegisterEvent: PoiDetailEvent(
                actionName = "POI상세_홈_전기차즐겨찾기등록선택"
            )
            //POI 전기차 즐겨찾기 해제 선택
            object PoiDetailEvChargeSearchDeleteEvent: PoiDetailEvent(
                actionName = "POI상세_홈_전기차즐겨찾기해제선택"
            )
            //POI 주차권패스 안내
            object PoiDetailParkingPassGuideEvent: PoiDetailEvent(
                actionName = "POI상세_홈_주차패스안내선택"
            )
            //POI 뒤로가기 선택
            object PoiDetailHomeBackEvent: PoiDetailEvent(
                actionName = "POI상세_홈_뒤로가기선택"
            )
            //POI 공유하기 선택
            object PoiDetailShareEvent: PoiDetailEvent(
                actionName = "POI상세_홈_공유하기선택"
            )
            //POI 사용하기 버튼 선택
            object PoiDetailUseButtonEvent: PoiDetailEvent(
                actionName = "POI상세_홈_이용하기버튼선택"
            )
        }

        /**
         * The three singletons below cover the confirm button, the action button and the
         * do-not-show-again choice of the guide popup. All of them are reported under
         * POI_DETAIL_DIALOG, not under the detail home screen.
         */
        sealed class PoiDetailDialogEvent(
            override val screen: Screen = Screen.POI_DETAIL_DIALOG,
            override val actionName: String,
        ) : CompositeScreenEvent(screen, actionName) {

            object PoiDetailDialogConfirmEvent : PoiDetailDialogEvent(
                actionName = "POI상세_안내팝업_확인선택"
            )

            /**
             * Reported separately from the confirm choice above, so callers must pick the object
             * that matches the button actually pressed.
             */
            object PoiDetailDialogActionClickEvent : PoiDetailDialogEvent(
                actionName = "POI상세_안내팝업_액션버튼클릭"
            )

            /**
             * Sent for the do-not-show-again choice. Its action name differs from both button
             * taps.
             */
            object PoiDetailDialogHideEvent : PoiDetailDialogEvent(
                actionName = "POI상세_안내팝업_다시보지않기선택"
            )

        }

        /**
         * All four taps are reported against PRODUCT_DETAIL. The use-button tap here has its own
         * action name, distinct from the one in PoiDetailEvent.
         */
        sealed class ProductDetailEvent(
            override val screen: Screen = Screen.PRODUCT_DETAIL, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {

            /**
             * Tap on the usage-guide entry of the product detail.
             */
            object ProductDetailGuideEvent: ProductDetailEvent(
                actionName = "POI상세_상품상세_이용안내선택"
            )
            object ProductDetailReviewEvent: ProductDetailEvent(
                actionName = "POI상세_상품상세_리뷰선택"
            )
            /**
             * Back navigation from the product detail. Its action name differs from
             * PoiDetailHomeBackEvent, so the two back taps stay distinguishable.
             */
            object ProductDetailHomeBackEvent: ProductDetailEvent(
                actionName = "POI상세_상품상세_뒤로가기선택"
            )
            object ProductDetailUseButtonEvent: ProductDetailEvent(
                actionName = "POI상세_상품상세_이용하기버튼선택"
            )
        }

        /**
         * The only group on PRODUCT_REQUEST_PARKING, whose section is "주차" rather than "POI상세".
         */
        sealed class ProductRequestParkingEvent(
            override val screen: Screen = Screen.PRODUCT_REQUEST_PARKING, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            object ProductRequestParkingRegisterEvent: ProductRequestParkingEvent(
                actionName = "주차_요청하기_등록하기"
            )
        }

        /**
         * The review screen reports only its back tap.
         */
        sealed class ReviewEvent(
            override val screen: Screen = Screen.REVIEW, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            object ReviewDetailBackEvent: ReviewEvent(
                actionName = "POI상세_리뷰상세_뒤로가기선택"
            )
        }

        /**
         * Mixes plain objects with data objects. A data object gets a toString equal to its simple
         * name, while a plain object prints its class name with a hash. Any code that logs or
         * compares these by string sees different forms.
         */
        sealed class PurchaseEvent(
            override val screen: Screen = Screen.PURCHASE, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            object PurchaseVehicleRegisterEvent: PurchaseEvent(
                actionName = "POI상세_구매화면_차량등록선택"
            )
            object PurchasePaymentMethodEvent: PurchaseEvent(
                actionName = "POI상세_구매화면_결제수단선택"
            )
            object PurchaseVisitDateEvent: PurchaseEvent(
                actionName = "POI상세_구매화면_방문날짜선택"
            )
            object PurchaseUseButtonEvent: PurchaseEvent(
                actionName = "POI상세_구매화면_이용하기버튼선택"
            )

            /**
             * The warning-popup events stay on the PURCHASE screen. The popup has no Screen entry
             * of its own, so only the "경고팝업" part of the action name marks them.
             */
            data object ClickPurchaseParkingTicket: PurchaseEvent(
                actionName = "POI상세_구매화면_경고팝업_예약하기선택"
            )
            data object ClickPurchaseParkingTicketClose: PurchaseEvent(
                actionName = "POI상세_구매화면_경고팝업_닫기선택"
            )
            /**
             * An exposure, not a tap. It is sent when the warning popup appears, through the same
             * sendEventMeta path as clicks.
             */
            data object ShowPurchaseParkingTicketPopup: PurchaseEvent(
                actionName = "POI상세_구매화면_경고팝업_노출"
            )
            object PurchaseAgreementEvent: PurchaseEvent(
                actionName = "POI상세_구매화면_약관동의선택"
            )
        }

        /**
         * The default screen is the authentication wait screen. ClickQRRetryAuth takes that
         * default.
         */
        sealed class QrRetryEvent(
            override val screen: Screen = Screen.QR_RETRY_AUTH_ELECTRO, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            data object ClickQRRetryAuth: QrRetryEvent(
                actionName = "전기차충전_인증대기화면_QR다시시도_버튼_선택"
            )
            /**
             * The only singleton that overrides its group's default screen, reporting under
             * QR_RETRY_CHARGING_ELECTRO. Removing the screen argument would silently file it under
             * the authentication wait screen.
             */
            data object ClickQRRetryCharging: QrRetryEvent(
                screen = Screen.QR_RETRY_CHARGING_ELECTRO,
                actionName = "전기차충전_충전대기화면_QR다시시도_버튼_선택"
            )
        }

        /**
         * Events of the booking-cancel popup. Cancel and close use distinct action names on the
         * same BOOKING_CANCEL screen.
         */
        sealed class BookingCancelEvent(
            override val screen: Screen = Screen.BOOKING_CANCEL, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            // 예약취소팝업_예약취소하기
            object BookingCancelReservationEvent : BookingCancelEvent(
                actionName = "카오너통합_예약취소팝업_예약취소하기"
            )

            // 예약취소팝업_닫기
            object BookingCancelCloseEvent : BookingCancelEvent(
                actionName = "카오너통합_예약취소팝업_닫기"
            )
        }

        /**
         * Events of the fee-information popup: close, and change of payment method.
         */
        sealed class BookingPriceDetailEvent(
            override val screen: Screen = Screen.BOOKING_PRICE_DETAIL, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            // 요금정보팝업_닫기
            object BookingPriceDetailCloseEvent : BookingPriceDetailEvent(
                actionName = "카오너통합_요금정보팝업_닫기"
            )

            // 요금정보팝업_결제수단변경
            object BookingPriceDetailPaymentAgencyEvent : BookingPriceDetailEvent(
                actionName = "카오너통합_요금정보팝업_결제수단변경"
            )
        }

        // 앱결제취소 팝업
        sealed class BookingPickCancelEvent(
            override val screen: Screen = Screen.BOOKING_CANCEL_PARKING_PICK,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            /**
             * Confirms the app-payment cancel in the popup. Reported under
             * BOOKING_CANCEL_PARKING_PICK.
             */
            object BookingPickCancelActionEvent : BookingPickCancelEvent(
                actionName = "카오너통합_앱결제취소팝업_앱결제취소"
            )

            object BookingPickCancelCloseEvent : BookingPickCancelEvent(
                actionName = "카오너통합_앱결제취소팝업_닫기"
            )
        }

        // 출차 요청 팝업
        sealed class BookingExitRequestEvent(
            override val screen: Screen = Screen.BOOKING_CHECK_EXIT_INFO,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            /**
             * Confirms the exit request. Its cancel counterpart below shares the
             * BOOKING_CHECK_EXIT_INFO screen.
             */
            object BookingExitRequestActionEvent : BookingExitRequestEvent(
                actionName = "카오너통합_출차요청팝업_출차요청"
            )

            object BookingExitRequestCancelEvent : BookingExitRequestEvent(
                actionName = "카오너통합_출차요청팝업_취소"
            )
        }

        // 직접 입력 바코드 인증
        sealed class BookingBarcodeDirectEvent(
            override val screen: Screen = Screen.BOOKING_INPUT_BARCODE_DIRECT,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            /**
             * The single event of the direct barcode input screen: the authenticate tap.
             */
            object BookingBarcodeDirectAuthEvent : BookingBarcodeDirectEvent(
                actionName = "카오너통합_직접입력_인증하기"
            )
        }

        // 더보기 팝업
        sealed class BookingMoreEvent(
            override val screen: Screen = Screen.BOOKING_MORE, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {

            /**
             * This cancel tap belongs to the more-options popup, BOOKING_MORE. It is separate from
             * BookingCancelEvent, which is reported under BOOKING_CANCEL.
             */
            object BookingMorePopupCancelEvent : BookingMoreEvent(
                actionName = "카오너통합_더보기팝업_예약취소"
            )

            object BookingMorePopupInquiryEvent : BookingMoreEvent(
                actionName = "카오너통합_더보기팝업_이용문의"
            )

            object BookingMorePopupCloseEvent : BookingMoreEvent(
                actionName = "카오너통합_더보기팝업_닫기"
            )
        }

        /**
         * ClickRegisterId is declared both here and in RequestParkingSaleEvent. The simple name
         * alone is ambiguous wherever both groups are imported, so references must qualify it with
         * the group.
         */
        sealed class ParkingInfoPopupEvent(
            override val screen: Screen = Screen.BOOKING_PARKING_INFO_POPUP,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            // QR 코드 스캔
            data object ClickQR : ParkingInfoPopupEvent(
                actionName = "카오너통합_이용중_진입팝업_QR코드스캔_선택"
            )

            // 신분증등록
            data object ClickRegisterId : ParkingInfoPopupEvent(
                actionName = "카오너통합_이용중_진입팝업_신분증등록_선택"
            )

            /**
             * Tap on the discounted-vehicle choice in the entry popup.
             */
            data object ClickDiscount : ParkingInfoPopupEvent(
                actionName = "카오너통합_이용중_진입팝업_감면차량_선택"
            )

            /**
             * Tap on the pick-cancel choice in the entry popup.
             */
            data object ClickPickCancel : ParkingInfoPopupEvent(
                actionName = "카오너통합_이용중_진입팝업_픽취소_선택"
            )
        }

        /**
         * Taps on the main in-use screen. All of them share the BOOKING screen, whose section is
         * "카오너통합이용중".
         */
        sealed class BookingEvent(
            override val screen: Screen = Screen.BOOKING, override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {

            object BookingParkingRequestEvent : BookingEvent(
                actionName = "카오너통합_이용중_주차감면신청"
            )

            object BookingReceiptScanEvent : BookingEvent(
                actionName = "카오너통합_이용중_영수증스캔"
            )

            object BookingChargingStopEvent : BookingEvent(
                actionName = "카오너통합_이용중_충전종료"
            )

            object BookingPaymentCancelEvent : BookingEvent(
                actionName = "카오너통합_이용중_앱결제취소"
            )

            /**
             * Call and reservation of the designated-driver service are two separate objects with
             * separate action names.
             */
            object BookingKakaoTDriverCallEvent : BookingEvent(
                actionName = "카오너통합_이용중_카카오T대리호출"
            )

            object BookingKakaoTReservationEvent : BookingEvent(
                actionName = "카오너통합_이용중_카카오T대리예약"
            )

            /**
             * The tap that opens fee information is reported here under BOOKING. Taps inside the
             * fee popup itself belong to BookingPriceDetailEvent.
             */
            object BookingPriceInfoEvent : BookingEvent(
                actionName = "카오너통합_이용중_요금정보보기"
            )

            // 이용후기 작성 버튼
            object BookingPostUseWriteEvent : BookingEvent(
                actionName = "카오너통합_이용중_이용후기작성",
            )

            object BookingExitStatusEvent : BookingEvent(
                actionName = "카오너통합_이용중_출차현황보기"
            )

            // 내비게이션 안내 받기
            object BookingLogNoticeEvent : BookingEvent(
                actionName = "카오너통합_이용중_내비로길안내받기"
            )

            /**
             * Opening the more-options menu from the in-use screen. Choices made inside that popup
             * use BookingMoreEvent.
             */
            object BookingMoreViewEvent : BookingEvent(
                actionName = "카오너통합_이용중_더보기"
            )

            object BookingLocationInfoEvent : BookingEvent(
                actionName = "카오너통합_이용중_장소정보보기"
            )

            /**
             * Tap on the go-home action of the in-use screen.
             */
            object BookingHomeEvent : BookingEvent(
                actionName = "카오너통합_이용중_홈으로"
            )
        }

        /**
         * ShowBookingParkingBanner has the same action name as the BOOKING_PARKING_PROPOSAL page
         * view. An exposure sent as an event and a page view of this screen therefore carry
         * identical strings and differ only in the send method used.
         */
        sealed class ParkingProposalEvent(
            override val screen: Screen = Screen.BOOKING_PARKING_PROPOSAL,
            override val actionName: String
        ): CompositeScreenEvent(screen, actionName) {
            // 이용중 주차권 제안 배너 클릭
            data object ClickBookingParkingBanner: ParkingProposalEvent(
                actionName = "카오너통합_주차권제안_배너영역_선택"
            )

            //이용중 주차권 제안 배너 노출
            data object ShowBookingParkingBanner: ParkingProposalEvent(
                actionName = "카오너통합_주차권제안_배너영역_노출"
            )
        }

        /**
         * Events of the stop-charging popup: confirm and close.
         */
        sealed class StopChargingEvent(
            override val screen: Screen = Screen.BOOKING_STOP_CHARGING,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            object StopChargingConfirmEvent : StopChargingEvent(
                actionName = "카오너통합_충전종료팝업_충전종료"
            )

            object StopChargingCloseEvent : StopChargingEvent(
                actionName = "카오너통합_충전종료팝업_닫기"
            )
        }

        /**
         * Events of the receipt scan screen.
         */
        sealed class ScanReceiptEvent(
            override val screen: Screen = Screen.BOOKING_SCAN_RECEIPT,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            object ScanReceiptDirectInputEvent : ScanReceiptEvent(
                actionName = "카오너통합_영수증스캔_직접입력"
            )

            /**
             * Despite the Etc name, this sends the flashlight action name "카오너통합_영수증스캔_손전등".
             */
            object ScanReceiptEtcEvent : ScanReceiptEvent(
                actionName = "카오너통합_영수증스캔_손전등"
            )
        }

        /**
         * Show is an exposure of the discount area. The toggle is split into two objects by target
         * state, so the caller sends the object for the new state. Switching the toggle from on to
         * off sends ClickToggleToOff.
         */
        sealed class RequestParkingSaleEvent(
            override val screen: Screen = Screen.BOOKING_REQUEST_PARKING_SALE,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            data object Show : RequestParkingSaleEvent(
                actionName = "카오너통합_감면영역_노출"
            )

            data object ClickToggleToOff : RequestParkingSaleEvent(
                actionName = "카오너통합_감면토글_비활성화"
            )

            data object ClickToggleToOn : RequestParkingSaleEvent(
                actionName = "카오너통합_감면토글_활성화"
            )

            data object ClickRegisterId : RequestParkingSaleEvent(
                actionName = "카오너통합_감면영역_신분증등록하기_선택"
            )
        }

        /**
         * Reported under BOOKING_PARKING_PASS_REGISTER_POPUP, whose section is "주차" rather than
         * the in-use booking section.
         */
        sealed class ParkingPassRegisterPopupEvent(
            override val screen: Screen = Screen.BOOKING_PARKING_PASS_REGISTER_POPUP,
            override val actionName: String
        ) : CompositeScreenEvent(screen, actionName) {
            /**
             * Sends the try-it choice, "주차_주차패스_예약완료_이용해볼래요선택", whatever its class name suggests.
             */
            object ParkingPassUseLaterEvent : ParkingPassRegisterPopupEvent(
                actionName = "주차_주차패스_예약완료_이용해볼래요선택"
            )

            object ParkingPassLaterEvent : ParkingPassRegisterPopupEvent(
                actionName = "주차_주차패스_예약완료_나중에하기선택"
            )

            /**
             * Dismisses the notice. It is distinct from the later choice above, so each choice
             * must send its own object.
             */
            object ParkingPassNoticeDismissEvent : ParkingPassRegisterPopupEvent(
                actionName = "주차_주차패스_예약완료_한달동안보지않기선택"
            )
        }

        /**
         * A tapped element of the place detail, sent under its element name (the charging-station
         * clicks of this package, ClickElectroBackKey and the like).
         */
        sealed class ScreenElement(val elementName: String) :
            CompositeScreenEvent(Screen.POI_DETAIL, elementName)
    }

    /**
     * Shared string names. Their prefixes match the customProps and eventMeta parameters, but
     * nothing in this interface inserts them. Since they are const, their values are inlined into
     * the code that uses them, so changing one takes effect only after that code is recompiled.
     */
    companion object {
        const val CUSTOM_PROP_SESSION = "session_id"
        const val CUSTOM_PROP_INFO = "info"
        const val CUSTOM_PROP_KIND = "kind"
        const val EVENT_META_ID = "id"
        const val EVENT_META_NAME = "name"
        const val EVENT_META_CATEGORY = "category"
        const val EVENT_META_TYPE = "type"
    }
}
