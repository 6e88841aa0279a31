/*
 * Turns user actions and screen visits in the overseas ride-hailing flow into analytics events,
 * each sent through analyticsAdapter.logTiara either as a bare action name or as a NewTiaraEvent
 * with customProps and eventMetas. Many events also carry the last network country ISO read from
 * networkCountryLocalCache under the key "name". The top-level object handles page views and the
 * dispatching status change. Nested objects group the remaining events by screen: recommendations,
 * map place setting, the price guide, place and booking actions, and the product list. Most
 * methods pick one fixed action name from the scene, the Stop type or a flag, and none of them
 * keep state between calls.
 */
package com.kakao.splyt.presentation.call

import com.kakao.t.platformcore.pin.composable.LogTiara
import analytics2.AnalyticsEvent.NewTiaraEvent
import analytics2.logTiara
import app.model.GrabProduct
import app.model.Place2
import app.model.Stop
import app.model.toLatLng
import app.scene.MapScene
import app.services.KoinServices
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import evvenia.ScrollDirection
import payment4.PaymentInfo
import payment4.PaymentProviders
import androidx.compose.runtime.Composable
import tiara.data.TiaraPage

/**
 * Holds no fields of its own, so every call builds its event only from its arguments and the
 * current cached country.
 */
object TelveLin : KoinServices() {
    @Composable
    fun LogPageTiara(scene: MapScene, category: String? = null) {
        // Scenes not listed here leave the screen name null, and LogTiara still receives a page
        // built from that null name.
        val pageId: String? = when (scene) {
            is MapScene.AdjustPlace -> "해외여행_출발지상세조정"
            is MapScene.Catalog -> "해외차량호출_상품페이지"
            is MapScene.PL -> "해외차량호출_PL"
            is MapScene.Search -> "해외차량호출_홈"
            is MapScene.SearchExpanded -> "해외차량호출_검색"
            else -> null
        }

        // Starts every page view with the country under "name", which may be null at this point;
        // the null is turned into an empty string when the map is passed on as pageViewMeta.
        val additionalPath =
            mutableMapOf<String, String?>(
                "name" to networkCountryLocalCache.lastNetworkCountryIso
            ).apply {
                when (scene) {
                    is MapScene.PL -> {
                        // A PL scene with no polygons reports "no", and one with at least one
                        // polygon reports "yes".
                        put("type", if (scene.polygons.isEmpty()) "no" else "yes")
                        // The "id" key carries the number of PL locations rather than an
                        // identifier, so a scene with 3 locations sends "3".
                        put("id", scene.locations.size.toString())
                        // An explicit category always wins on the PL scene; without one, the
                        // category comes from isHome, giving "home" or "search".
                        if (category == null) {
                            if (scene.isHome) {
                                put("category", "home")
                            } else {
                                put("category", "search")
                            }
                        } else {
                            put("category", category)
                        }
                    }

                    is MapScene.Search -> {
                        // Search and Catalog add a category only when the caller passes one, so
                        // their page views otherwise carry just the country.
                        if (category != null) {
                            put("category", category)
                        }
                    }

                    is MapScene.Catalog -> {
                        if (category != null) {
                            put("category", category)
                        }
                    }
                    else -> {}
                }
            }.toMap()

        // The nullable values are flattened with orEmpty because TiaraPage takes pageViewMeta as
        // non-null strings.
        LogTiara(
            analyticsAdapter = analyticsAdapter,
            page = TiaraPage(
                screenName = pageId,
                pageViewMeta = additionalPath.mapValues { it.value.orEmpty() },
            )
        )
    }

    /**
     * Sends the booking serial as the string call_id, so 12345L becomes "12345".
     */
    fun onStatusChangedToDispatching(bookingSrl: Long) {
        analyticsAdapter.logTiara(NewTiaraEvent(
                actionName = "해외차량호출_배차완료_상태변경",
                customProps = mapOf("call_id" to bookingSrl.toString()),
                eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
            )
        )
    }

    /**
     * Events for the recommended-place list on the search screen.
     */
    object RecommendationTiara {
        fun autoSetCurrentPlaceToPickUpPlace() {
            // The bare string overload sends only an action name, with no metas or custom props.
            analyticsAdapter.logTiara("해외차량호출_검색_출발_현위치자동"
            )
        }

        /**
         * Sends the size of the shown list as "id", so 4 recommendations give "4" and an empty
         * list gives "0".
         */
        fun exposeRecommendation(recommendationList: List<Place2>) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_검색_도착_추천장소노출",
                    eventMetas = mapOf(
                        "name" to networkCountryLocalCache.lastNetworkCountryIso,
                        "id" to recommendationList.size.toString()
                    ),
                )
            )
        }

        /**
         * Sends the place name as "POI" and the position as 1-based, so index 0 is sent as "1".
         */
        fun onRecommendationButtonClick(place: Place2, index: Int) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_검색_도착_추천장소도착클릭",
                    customProps = mapOf("POI" to place.name),
                    eventMetas = mapOf("id" to (index + 1).toString()),
                )
            )
        }

        /**
         * Builds the same payload as onRecommendationButtonClick and differs from it only in the
         * action name.
         */
        fun onRecommendationClick(place: Place2, index: Int) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_검색_도착_추천장소POI영역클릭",
                    customProps = mapOf("POI" to place.name),
                    eventMetas = mapOf("id" to (index + 1).toString()),
                )
            )
        }
    }

    /**
     * Events for choosing a place by moving the map.
     */
    object SetPlaceTiara {
        fun onCurrentLocationClick() {
            analyticsAdapter.logTiara("해외차량호출_홈_현위치버튼클릭"
            )
        }

        /**
         * Picks the action from where panning began: from SearchExpanded it splits by pickup or
         * drop-off, and from any other previous scene it logs one shared action.
         */
        fun setPlace(scene: MapScene.Panning, locationType: Stop) {
            if (scene.prevScene is MapScene.SearchExpanded) {
                // Any Stop that is not PickUp is treated as the destination here.
                if (locationType is Stop.PickUp) {
                    analyticsAdapter.logTiara("해외차량호출_검색_출발_지도에서설정"
                    )
                } else {
                    analyticsAdapter.logTiara("해외차량호출_검색_도착_지도에서설정"
                    )
                }
            } else {
                analyticsAdapter.logTiara("해외차량호출_홈_지도설정"
                )
            }
        }
    }

    /**
     * Events for opening, closing and calling from the price guide bottom sheet.
     */
    object PriceGuideTiara {
        fun open() {
            analyticsAdapter.logTiara("해외차량호출_요금안내_바텀시트"
            )
        }

        fun close() {
            analyticsAdapter.logTiara("해외차량호출_요금안내_닫기"
            )
        }

        fun onCallClick() {
            analyticsAdapter.logTiara("해외차량호출_요금안내_호출하기버튼"
            )
        }
    }

    /**
     * Events for place search, product selection, payment setup, booking and unavailable-place
     * results.
     */
    object PlaceTiara {
        /** Label of the way a place was chosen, as sent with booking requests. */
        private fun Place2.PlaceSource.toPlaceSourceLabel(): String = when (this) {
            Place2.PlaceSource.CURRENT -> "현위치 자동"
            Place2.PlaceSource.CURRENT_MANUAL -> "현위치 수동"
            Place2.PlaceSource.MAP_POINT -> "일반지도"
            Place2.PlaceSource.PL -> "PL지도"
            Place2.PlaceSource.SEARCH -> "검색결과"
            Place2.PlaceSource.HISTORY -> "검색이력"
            Place2.PlaceSource.SHORT_CUT -> "숏컷"
            else -> ""
        }

        /**
         * Reports the product chosen without user input, under its name.
         */
        fun autoSelectProduct(selectedGrabProduct: GrabProduct) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_자동지정상품",
                    eventMetas = mapOf("name" to selectedGrabProduct.name),
                )
            )
        }

        /**
         * Only Catalog, PL and Search log a back click; the else branch sends nothing for other
         * scenes.
         */
        fun onBackClick(scene: MapScene) {
            when (scene) {
                is MapScene.Catalog -> {
                    analyticsAdapter.logTiara("해외차량호출_상품페이지_뒤로가기클릭",
                    )
                }

                is MapScene.PL -> {
                    analyticsAdapter.logTiara("해외차량호출_PL_뒤로가기클릭"
                    )
                }

                is MapScene.Search -> {
                    analyticsAdapter.logTiara("해외차량호출_홈_뒤로가기클릭"
                    )
                }

                else -> {}
            }
        }

        fun onSetCurrentLocationClick() {
            analyticsAdapter.logTiara("해외차량호출_검색_출발_현위치버튼클릭"
            )
        }

        /**
         * Chooses between the pickup and destination variants of the keyword-clear event; any
         * non-PickUp Stop falls to the destination variant.
         */
        fun onValueClearButtonClick(locationType: Stop) {
            if (locationType is Stop.PickUp) {
                analyticsAdapter.logTiara("해외차량호출_검색_출발_검색키워드삭제",
                )
            } else {
                analyticsAdapter.logTiara("해외차량호출_검색_도착_검색키워드삭제",
                )
            }
        }

        /**
         * Sends "depart" for a PickUp and "destination" for every other Stop, under the custom
         * prop "type".
         */
        fun onLocationInputBoxClick(locationType: Stop) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_홈_검색클릭",
                    customProps = mapOf(
                        "type" to if (locationType is Stop.PickUp) {
                            "depart"
                        } else {
                            "destination"
                        },
                    ),
                )
            )
        }

        /**
         * Splits the map-icon click by pickup or destination, following the same PickUp test as
         * the methods around it.
         */
        fun onSettingInMapClick(locationType: Stop) {
            if (locationType is Stop.PickUp) {
                analyticsAdapter.logTiara("해외차량호출_검색_출발_지도아이콘클릭",
                )
            } else {
                analyticsAdapter.logTiara("해외차량호출_검색_도착_지도아이콘클릭",
                )
            }
        }

        /**
         * Logs which field of the expanded search bar gained focus, pickup or destination.
         */
        fun onFocusLocationTypeChangedFromSearchExpanded(locationType: Stop) {
            if (locationType is Stop.PickUp) {
                analyticsAdapter.logTiara("해외차량호출_검색_검색바출발클릭",
                )
            } else {
                analyticsAdapter.logTiara("해외차량호출_검색_검색바도착클릭",
                )
            }
        }

        /**
         * Two flags select one of four action names: history or search result, crossed with pickup
         * or destination. The position is always sent 1-based, so index 2 becomes "3".
         */
        fun onPlaceClick(locationType: Stop, isHistory: Boolean, index: Int) {
            if (isHistory) {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = if (locationType is Stop.PickUp) {
                            "해외차량호출_검색_출발_최근내역POI영역클릭"
                        } else {
                            "해외차량호출_검색_도착_최근내역POI영역클릭"
                        },
                        eventMetas = mapOf("id" to (index + 1).toString()),
                    )
                )
            } else {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = if (locationType is Stop.PickUp) {
                            "해외차량호출_검색_출발_검색결과POI영역클릭"
                        } else {
                            "해외차량호출_검색_도착_검색결과POI영역클릭"
                        },
                        eventMetas = mapOf("id" to (index + 1).toString()),
                    )
                )
            }
        }

        /**
         * Follows the same four-way choice as onPlaceClick but for the item's button rather than
         * its row area, with the same 1-based "id".
         */
        fun onPlaceButtonClick(locationType: Stop, isHistory: Boolean, index: Int) {
            if (isHistory) {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = if (locationType is Stop.PickUp) {
                            "해외차량호출_검색_출발_최근내역출발클릭"
                        } else {
                            "해외차량호출_검색_도착_최근내역도착클릭"
                        },
                        eventMetas = mapOf("id" to (index + 1).toString()),
                    )
                )
            } else {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = if (locationType is Stop.PickUp) {
                            "해외차량호출_검색_출발_검색결과"
                        } else {
                            "해외차량호출_검색_도착_검색결과도착클릭"
                        },
                        eventMetas = mapOf("id" to (index + 1).toString()),
                    )
                )
            }
        }

        /**
         * Reports which stop the user chose to edit from the product page.
         */
        fun onPlaceChangeFromCatalog(locationType: Stop) {
            if (locationType is Stop.PickUp) {
                analyticsAdapter.logTiara("해외차량호출_상품페이지_출발지수정클릭",
                )
            } else {
                analyticsAdapter.logTiara("해외차량호출_상품페이지_도착지수정클릭",
                )
            }
        }

        /**
         * Joins the prefix and the 1-based position into one value, so index 0 is sent as
         * "history1".
         */
        fun onPlaceHistoryClick(index: Int) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_홈_숏컷클릭",
                    customProps = mapOf(
                        "type" to "history" + (index + 1),
                    ),
                )
            )
        }

        fun onPlaceHistoryEditClick() {
            analyticsAdapter.logTiara("해외차량호출_검색_최근내역편집클릭",
            )
        }

        /**
         * Passes plClickCount through unchanged, with no 1-based offset, unlike the index-based
         * methods.
         */
        fun onPredefinedLocationClick(plClickCount: Int) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_PL_리스트클릭",
                    eventMetas = mapOf("id" to plClickCount.toString())
                )
            )
        }

        /**
         * Logs two events for one product click, and both compare products by name rather than by
         * object identity.
         */
        fun onProductClick(scene: MapScene.Catalog, grabProduct: GrabProduct) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_상품리스트_선택한상품",
                    customProps = mapOf(
                        "Car-title" to grabProduct.name,
                    ),
                    eventMetas = mapOf(
                        "id" to run {
                            // "1" means the clicked product differs by name from the scene's
                            // current selection, and "0" means it is the same one.
                            if (scene.selectedGrabProduct.name != grabProduct.name) {
                                "1"
                            } else {
                                "0"
                            }
                        }
                    )
                )
            )
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_상품리스트_선택한상품순서",
                    eventMetas = mapOf(
                        "name" to networkCountryLocalCache.lastNetworkCountryIso,
                        "id" to run {
                            // Reports the clicked product's 1-based position in
                            // filteredGrabProducts, or "1" when it is already selected. For [A, B,
                            // C] with A selected, clicking C sends "3"; a name not in the list
                            // makes indexOfFirst return -1, so "0" is sent.
                            if (scene.selectedGrabProduct.name != grabProduct.name) {
                                (scene.filteredGrabProducts.indexOfFirst { it.name == grabProduct.name } + 1).toString()
                            } else {
                                "1"
                            }
                        }
                    )
                )
            )
        }

        /**
         * Logs setting a PL place as the pickup.
         */
        fun onSettingPLPlaceClick() {
            analyticsAdapter.logTiara("해외차량호출_PL_출발지로설정"
            )
        }

        /**
         * Logs opening the payment method change dialog.
         */
        fun onShowPaymentSetUpDialogClick() {
            analyticsAdapter.logTiara("해외여행_결제수단_변경클릭"
            )
        }

        /**
         * Always logs exactly two events, one from each independent check. paymentMethod() is
         * called again for each test rather than stored.
         */
        fun paymentInfoSetup(paymentInfo: PaymentInfo) {
            // A null method makes the safe call yield null, which is not true, so a missing method
            // logs the "cannot pay" variant.
            if (paymentInfo.paymentMethod()?.valid == true) {
                analyticsAdapter.logTiara("해외여행_결제수단_디폴트수단결제가능",
                )
            } else {
                analyticsAdapter.logTiara("해외여행_결제수단_디폴트수단결제불가",
                )
            }
            // A null method and an ExternalMethod both count as having no registered payment
            // method.
            if (paymentInfo.paymentMethod() == null || paymentInfo.paymentMethod() is PaymentProviders.PaymentMethod2.ExternalMethod) {
                analyticsAdapter.logTiara("해외여행_결제수단_등록된결제수단없음",
                )
            } else {
                analyticsAdapter.logTiara("해외여행_결제수단_등록된결제수단있음",
                )
            }
        }

        /**
         * Logs three events in order: the call click with country and product name, then the
         * pickup's place source label, then the drop-off's.
         */
        fun requestBooking(
            pickUpPlace: Place2,
            dropOffPlace: Place2,
            selectedGrabProduct: GrabProduct,
        ) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_호출클릭",
                    eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                    customProps = mapOf("Car-title" to selectedGrabProduct.name),
                )
            )
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_호출클릭_출발",
                    eventMetas = mapOf("type" to pickUpPlace.source.toPlaceSourceLabel()),
                )
            )
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_호출클릭_도착",
                    eventMetas = mapOf("type" to dropOffPlace.source.toPlaceSourceLabel()),
                )
            )
        }

        /**
         * Only the two codes shown produce an event; null or any other code logs nothing.
         */
        fun unavailablePlaceFromSearch(
            code: String?,
            place: Place2,
        ) {
            // Both branches send the country as "name" and the searched place's name as "POI", and
            // differ only in action name.
            if (code == "UNAVAILABLE_AREA") {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = "해외차량호출_홈_현위치픽업불가",
                        eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                        customProps = mapOf("POI" to place.name),
                    )
                )
            } else if (code == "MOVE_LOCATION") {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = "해외차량호출_홈_현위치서비스불가",
                        eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                        customProps = mapOf("POI" to place.name),
                    )
                )
            }
        }

        /**
         * Mirrors unavailablePlaceFromSearch for a place set by panning the map; any code other
         * than the two shown logs nothing.
         */
        fun unavailablePlaceFromPanning(
            code: String?,
            place: Place2,
        ) {
            if (code == "UNAVAILABLE_AREA") {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = "해외차량호출_홈_지도설정_픽업불가위치",
                        eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                        customProps = mapOf("POI" to place.name),
                    )
                )
            } else if (code == "MOVE_LOCATION") {
                analyticsAdapter.logTiara(NewTiaraEvent(
                        actionName = "해외차량호출_홈_지도설정_서비스불가위치",
                        eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                        customProps = mapOf("POI" to place.name),
                    )
                )
            }
        }

        /**
         * Logs the click on the recommended-place banner with the country.
         */
        fun onRecommendPlaceBannerClick() {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_홈_추천장소배너클릭",
                    eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                )
            )
        }

        /**
         * Logs when the recommended-place banner is shown, with the country.
         */
        fun exposeRecommendPlaceBanner() {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_홈_추천장소배너노출",
                    eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                )
            )
        }

        /**
         * Logs opening the usage guide from home.
         */
        fun onUsageManualClick() {
            analyticsAdapter.logTiara("해외차량호출_홈_이용방법"
            )
        }

        /**
         * Logs the popup shown after repeated cancellations.
         */
        fun bookingCancelPolicyViolation() {
            analyticsAdapter.logTiara("해외여행_취소누적팝업"
            )
        }

        /**
         * A null pickup returns before logging, so the error event is sent only when there is a
         * place name for "POI".
         */
        fun catalogSystemError(pickUpPlace: Place2?) {
            if (pickUpPlace == null) return
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_시스템오류",
                    eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                    customProps = mapOf("POI" to pickUpPlace.name),
                )
            )
        }

        /**
         * Logs expanding the product list.
         */
        fun onProductListExpandClick() {
            analyticsAdapter.logTiara("해외차량호출_상품페이지_상품리스트펼치기클릭"
            )
        }

        /**
         * Logs the current-location click on the PL scene.
         */
        fun onCurrentLocationClickFromPL() {
            analyticsAdapter.logTiara("해외차량호출_PL_현위치클릭"
            )
        }

        /**
         * Logs moving from PL to the expanded search bar.
         */
        fun toSearchExpandedFromPL() {
            analyticsAdapter.logTiara("해외차량호출_PL_검색바클릭"
            )
        }

        /**
         * Measures from the adjusted point to the original place, so a move of 0.3 logs the "not
         * adjusted" event and 0.6 the "adjusted" one.
         */
        fun onModifyPickUpPlaceClick(originPlace: Place2, modifiedLatLng: LatLng) {
            // Only a distance strictly greater than 0.5 counts as an adjustment; exactly 0.5 or
            // less logs the "not adjusted" event. The threshold is in whatever unit
            // SphericalUtil.computeDistanceBetween returns.
            if (SphericalUtil.computeDistanceBetween(modifiedLatLng, originPlace.toLatLng()) > 0.5) {
                analyticsAdapter.logTiara("해외여행_출발지상세조정_조정함",
                )
            } else {
                analyticsAdapter.logTiara("해외여행_출발지상세조정_조정안함",
                )
            }
        }

        /**
         * Like catalogSystemError, a null pickup sends nothing, and otherwise the pickup's name
         * goes out as "POI".
         */
        fun catalogEmpty(pickUpPlace: Place2?) {
            if (pickUpPlace == null) return
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_상품페이지_호출가능차량없음",
                    eventMetas = mapOf("name" to networkCountryLocalCache.lastNetworkCountryIso),
                    customProps = mapOf("POI" to pickUpPlace.name),
                )
            )
        }

        /**
         * Uses the same polygon rule as the PL page view for "type", and sends the caller's
         * panning count unchanged as "id".
         */
        fun panningFromPL(scene: MapScene.PL, panningCount: Int) {
            analyticsAdapter.logTiara(NewTiaraEvent(
                    actionName = "해외차량호출_PL_지도패닝",
                    eventMetas = mapOf(
                        "type" to if (scene.polygons.isEmpty()) "no" else "yes",
                        "id" to panningCount.toString()
                    )
                )
            )
        }
    }

    /**
     * Events for dragging the product list on the product page.
     */
    object ProductListTiara {
        fun productListDrag(scrollDirection: ScrollDirection) {
            // Only Up and Down are checked, so any other ScrollDirection value logs nothing.
            if (scrollDirection == ScrollDirection.Up) {
                analyticsAdapter.logTiara("해외차량호출_상품페이지_상품리스트_상단드래그"
                )
            } else if (scrollDirection == ScrollDirection.Down) {
                analyticsAdapter.logTiara("해외차량호출_상품페이지_상품리스트_하단드래그"
                )
            }
        }
    }
}
