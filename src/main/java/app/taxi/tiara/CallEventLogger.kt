/*
 * Turns a taxi call's chosen options into analytics events. Each is built as an
 * AnalyticsEvent.NewTiaraEvent and handed to the package-level addNewTiaraEventWithSessionId.
 * addCallEventLog sends one event per call attribute, named by the screen category plus a fixed
 * suffix, and adds booster and 바로호출 events only when their data is present. addPetTaxiCallEventLog
 * does the same for pet bookings through addNewTiaraEventForPet, and the remaining functions wrap
 * a section, an action and meta maps into a single event. Nothing is stored between calls, so
 * events go out in the order the code sends them.
 */
package app.taxi.tiara

import analytics2.AnalyticsEvent

import app.taxi.tiara.addNewTiaraEventWithSessionId
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.RegionInfo
import com.kakao.taxi.model.RideItem

/**
 * A stateless holder: every function here ends in a call to the package-level
 * addNewTiaraEventWithSessionId. That call is written fully qualified, so it names the package
 * function rather than the same-named member of this object.
 */
object CallEventLogger {
    /**
     * Always sends fourteen events, then up to three more: the booster event when the ride item
     * has hasSmart, and one event per non-empty combination list. Each action is
     * screenCategoryName plus a fixed suffix, and the section is screenCategoryName, so "A" gives
     * "A_아이템디테일_출발_호출하기". Nullable values go through toString(), so a missing origin is sent as
     * the text "null". The 아이템 event's id is itemIndex + 1, so index 0 logs "1". 포인트유무 and 포인트사용
     * both read tPointUse, so they always carry the same type.
     */
    fun addCallEventLog(
        callOption: CallOption,
        hasPaymentMethod: Boolean,
        hasCoupon: Boolean,
        itemIndex: Int,
        screenCategoryName: String,
        combinationRideItemList: List<RideItem>? = null,
        selectedCombinationRideItemList: List<RideItem>? = null,
        callId: String
    ) {
        // 명명규칙에 의거 section명_action명_작업명_이벤트동작 양식 적용
        // context - 카테고리_아이템디테일_출발_호출하기
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_출발_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to callOption.origin?.source.toString()
                )
            )
        )
        // context - 카테고리_아이템디테일_도착_호출하기
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_도착_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to callOption.destination?.source.toString()
                )
            )
        )

        // context - 카테고리_아이템디테일_차종_호출하기
        // callOption의 rideItem 내 TaxiCarType으로 판단
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_차종_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to callOption.rideItem?.taxiCarType?.name.toString()
                )
            )
        )
        // context - 카테고리_아이템디테일_귀로_호출하기
        // type : yes (귀로 택시 사용) or no (귀로 택시 미사용)
        //: 변수명 returnTaxiOnly - 귀로 택시에서 사용하는 옵션
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_귀로_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (callOption.returnTaxiOnly) "yes" else "no"
                )
            )
        )
        // context - 카테고리_아이템디테일_카드등록여부_호출하기
        // type : yes (카드 등록 되어있음) or no (카드 등록 되어 있지 않음)
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_카드등록여부_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (hasPaymentMethod) "yes" else "no"
                )
            )
        )
        // context - 카테고리_아이템디테일_결제수단_호출하기
        // type : tpoint (T 포인트 결제) card (카드 결제) direct (현장 결제)
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_결제수단_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (callOption.taxiPaymentMethod?.id != "offline") {
                        // Only an id of exactly "offline" yields "direct". Any other id reaches
                        // this branch, and so does a null taxiPaymentMethod, since null !=
                        // "offline". Here paymentMethodType "CARD" gives "card", and every other
                        // value, null included, gives "tpoint".
                        if (callOption.paymentMethodType == "CARD") "card" else "tpoint"
                    } else {
                        "direct"
                    }
                )
            )
        )
        // context - 카테고리_아이템디테일_쿠폰유무_호출하기
        // type : yes (쿠폰 있음) or no (쿠폰 없음)
        //: hasCoupon 변수값으로 쿠폰 유무 확인 가능
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_쿠폰유무_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (hasCoupon) "yes" else "no"
                )
            )
        )
        // context - 카테고리_아이템디테일_쿠폰사용_호출하기
        // type : yes (쿠폰 사용) or no (쿠폰 미사용)
        //: 변수명 coupon를 통해 확인 가능
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_쿠폰사용_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (callOption.coupon != null) "yes" else "no"
                )
            )
        )
        // context - 카테고리_아이템디테일_탑승자_호출하기
        // type : oneself (본인 호출) other (대리 호출)
        //: callOption의 guestPhone 체크하여 판단
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_탑승자_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (callOption.guestPhone.isNullOrEmpty()) "oneself" else "other"
                )
            )
        )
        // context - 카테고리_아이템디테일_아이템_호출하기
        // name : 상품명
        // id : 상품전시순서
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_아이템_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "name" to (callOption.rideItem?.getEventEnglishName()?:""),
                    "id" to (itemIndex + 1).toString()
                )
            )
        )
        // context - 카테고리_아이템디테일_포인트유무_호출하기
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_포인트유무_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (callOption.tPointUse) "yes" else "no"
                )
            )
        )
        // context - 카테고리_아이템디테일_포인트사용_호출하기
        // type : yes (포인트 사용) or no (포인트 미사용)
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_포인트사용_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (callOption.tPointUse) "yes" else "no"
                )
            )
        )
        // The referrer goes under the "name" key, not "type". It passes through toString(), so a
        // null referrer, if the type allows one, is sent as "null".
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_레퍼러_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "name" to callOption.referrer.toString()
                )
            )
        )
        // Any non-null bizGroup counts as a business-taxi call; none of its contents are logged.
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = "${screenCategoryName}_아이템디테일_업무택시_호출하기",
                sectionName = screenCategoryName,
                eventMetas = mapOf(
                    "type" to if (callOption.bizGroup != null) "yes" else "no"

                )
            )
        )
        // Sent only when rideItem is present and has hasSmart. The type tells whether the chosen
        // item itself has rideItemType "SMART", so an item with hasSmart but another type logs
        // "no".
        callOption.rideItem?.let { rideItem ->
            if (rideItem.hasSmart) {
                app.taxi.tiara.addNewTiaraEventWithSessionId(
                    event = AnalyticsEvent.NewTiaraEvent(
                        actionName = "${screenCategoryName}_아이템디테일_부스터옵션_호출하기",
                        sectionName = screenCategoryName,
                        eventMetas = mapOf(
                            "type" to if (callOption.rideItem?.rideItemType == "SMART") "yes" else "no"
                        )
                    )
                )
            }
        }
        // distinctBy keeps the first item per rideItemType in list order, then the survivors are
        // sorted by id; a null or empty result sends nothing. Example: [a(type T, id 3), b(type T,
        // id 1), c(type U, id 2)] keeps a and c and sorts them to c, a. The name is then c's and
        // a's getEventNameTaxiSelect values joined by a comma, and the type is "2".
        combinationRideItemList?.distinctBy {
            it.rideItemType
        }?.sortedWith(CombinationIdComparator())?.takeIf { items -> items.isNotEmpty() }?.let {
            // Here type carries the count of distinct items rather than a category, and id carries
            // the callId passed in.
            app.taxi.tiara.addNewTiaraEventWithSessionId(
                event = AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenCategoryName}_아이템디테일_바로호출노출",
                    sectionName = screenCategoryName,
                    eventMetas = mapOf(
                        "name" to it.map { item -> item.getEventNameTaxiSelect() }.joinToString(","),
                        "type" to it.size.toString(),
                        "id" to callId
                    )
                )
            )
        }

        // Same steps for the items the user selected, logged as 바로호출선택.
        // SelectedCombinationIdComparator orders by id exactly as CombinationIdComparator does.
        selectedCombinationRideItemList?.distinctBy {
            it.rideItemType
        }?.sortedWith(SelectedCombinationIdComparator())?.takeIf { items -> items.isNotEmpty() }?.let {
            app.taxi.tiara.addNewTiaraEventWithSessionId(
                event = AnalyticsEvent.NewTiaraEvent(
                    actionName = "${screenCategoryName}_아이템디테일_바로호출선택",
                    sectionName = screenCategoryName,
                    eventMetas = mapOf(
                        "name" to it.map { item -> item.getEventNameTaxiSelect() }.joinToString(","),
                        "type" to it.size.toString(),
                        "id" to callId
                    )
                )
            )
        }
    }

    /** Logs [event] as it is built (with the session id, as every helper here). */
    fun addNewTiaraEvent(event: AnalyticsEvent.NewTiaraEvent) {
        app.taxi.tiara.addNewTiaraEventWithSessionId(event = event)
    }

    /**
     * Sends an event with no metas, leaving eventMetas at its default. It differs from the
     * three-argument overload below only in that.
     */
    fun addNewTiaraEvent(
        sectionName: String,
        actionName: String
    ) {
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = actionName,
                sectionName = sectionName
            )
        )
    }

    /**
     * The section is always "펫", and metas default to an empty map. The extra true argument is
     * passed only here; every other call in this object leaves that parameter out.
     */
    fun addNewTiaraEventForPet(
        actionName: String,
        metas: Map<String, String> = emptyMap()
    ) {
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = actionName,
                sectionName = "펫",
                eventMetas = metas
            ),
            true
        )
    }

    /**
     * Shares its name with the package-level function it calls but takes raw strings. metas become
     * eventMetas and customMetas become customProps, two separate maps on the event.
     */
    fun addNewTiaraEventWithSessionId(
        sectionName: String,
        actionName: String,
        metas: Map<String, String>,
        customMetas: Map<String, String>
    ) {
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = actionName,
                sectionName = sectionName,
                eventMetas = metas,
                customProps = customMetas
            )
        )
    }

    /**
     * Sends eight pet events in a fixed order, with full action names that do not depend on any
     * screen category. Unlike addCallEventLog, 포인트유무 comes from the hasTPoint argument. 탑승자 checks
     * guestPhone only for null, so an empty guestPhone is logged as "other" here but as "oneself"
     * in addCallEventLog.
     */
    fun addPetTaxiCallEventLog(
        callOption: CallOption,
        callId: String,
        regionInfo: RegionInfo?,
        hasCoupon: Boolean,
        hasTPoint: Boolean
    ) {
        // Values below go through toString(), so a missing origin, rideItem or regionInfo appears
        // as "null" in the metas. The last event logs callId, rideItem's getAmount() and
        // regionInfo's origin code.
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_출발_예약하기",
            metas = mapOf("type" to callOption.origin?.source.toString())
        )
        // context - 펫_아이템디테일_도착_예약하기
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_도착_예약하기",
            metas = mapOf("type" to callOption.destination?.source.toString())
        )

        // type : yes (쿠폰 있음) or no (쿠폰 없음)
        // : hasCoupon 변수값으로 쿠폰 유무 확인 가능
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_쿠폰유무_예약하기",
            metas = mapOf("type" to if (hasCoupon) "yes" else "no")
        )

        // type : yes (쿠폰 사용) or no (쿠폰 미사용)
        // : 변수명 coupon 를 통해 확인 가능
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_쿠폰사용_예약하기",
            metas = mapOf("type" to if (callOption.coupon != null) "yes" else "no")
        )

        // type : yes (포인트 있음) or no (포인트 없음)
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_포인트유무_예약하기",
            metas = mapOf("type" to if (hasTPoint) "yes" else "no")
        )

        // type : yes (포인트 사용) or no (포인트 미사용)
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_포인트사용_예약하기",
            metas = mapOf("type" to if (callOption.tPointUse) "yes" else "no")
        )

        // type : oneself (본인 호출) other (대리 호출)
        // : callOption 의 guestPhone 체크하여 판단
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_탑승자_예약하기",
            metas = mapOf("type" to if (callOption.guestPhone == null) "oneself" else "other")
        )

        // category : 콜시작위치 정보
        addNewTiaraEventForPet(
            actionName = "펫_아이템디테일_예약하기",
            metas = mapOf(
                "id" to callId,
                "categoryId" to callOption.rideItem?.getAmount().toString(),
                "category" to (regionInfo?.origin?.code.toString())
            )
        )
    }

    /**
     * Same as the two-argument overload but with metas; the two overloads are told apart only by
     * parameter count.
     */
    fun addNewTiaraEvent(
        sectionName: String,
        actionName: String,
        metas: Map<String, String>
    ) {
        app.taxi.tiara.addNewTiaraEventWithSessionId(
            event = AnalyticsEvent.NewTiaraEvent(
                actionName = actionName,
                sectionName = sectionName,
                eventMetas = metas
            )
        )
    }
}
