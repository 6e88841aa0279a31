/*
 * Builds analytics events for the integrated search result screens, one function per user action
 * or impression, and each returns a NewTiaraEvent value. Action names are either fixed text or a
 * caller-supplied screenName prefix joined to a fixed suffix. Details go into eventMetas (id,
 * category, type) or customProps. Several builders share the same derivations: a null user group
 * is logged as "default", and a null standardTime is logged as "ondemand". The ForAnalysis
 * variants repeat their base event and add origin/destination names and hcodes. Nothing here holds
 * state, so the functions can be called in any order.
 */
package app.coupon.cards

import analytics2.AnalyticsEvent.NewTiaraEvent
import app.home.items.ExpandableSearchItems
import app.home.items.FoldableItemList
import app.home.items.SearchBoardItem
import app.location.model.FromTo
import app.ride.BelveRoResult
import app.ride.BelveRoUserInfo
import app.ride.OriginDestinationHCodes
import app.ride.RideProduct
import app.ui.util.toUTCString
import java.time.ZonedDateTime

/**
 * Every function here only builds a NewTiaraEvent. Sending it is left to the caller.
 */
object SearchResultLogger {

    /**
     * The sub-result segment is added only when isSubResultScreen is true, and the product word is
     * chosen by the bundle's concrete type. The when has no else branch, so these two types must
     * cover every ExpandableItem the compiler knows of, or the expression won't compile.
     */
    fun availableTaxiClick(isSubResultScreen: Boolean, bundle: SearchBoardItem.ExpandableItem) =
        NewTiaraEvent(
            actionName = "통합검색_결과" + (if (isSubResultScreen) "_단거리경유" else "") +
                "_호출가능한${when (bundle) {
                    is ExpandableSearchItems -> "대리"
                    is FoldableItemList -> "택시"
                }}클릭"
        )

    fun bizBoardClick() = NewTiaraEvent(
        actionName = "통합검색_결과_비즈보드클릭"
    )

    fun bizBoardImpression() = NewTiaraEvent(
        actionName = "통합검색_결과_비즈보드노출"
    )

    /**
     * screenName is used verbatim as the prefix, so a screenName of "X" produces "X_" followed by
     * the fixed suffix.
     */
    fun clearFutureTime(screenName: String) = NewTiaraEvent(
        actionName = "${screenName}_예약시간삭제"
    )

    /**
     * Only the destination's title is logged as the search term, not the origin's. The page name
     * is fixed rather than taken from a screen name.
     */
    fun destinationKeywordCollection(resultArgs: BelveRoResultArgs) =
        NewTiaraEvent(
            actionName = "통합검색_결과_도착지키워드수집",
            customProps = mapOf(
                "searchterm" to resultArgs.fromTo.destination.title
            ),
            customPageName = "통합검색_결과"
        )

    /**
     * The same regionPoi value goes under region_poi here and in the impression event below, which
     * lets the two events be matched.
     */
    fun nowHereBannerClick(regionPoi: String) = NewTiaraEvent(
        actionName = "통합검색_결과_지금여기배너클릭",
        customProps = mapOf("region_poi" to regionPoi)
    )

    fun nowHereBannerImpression(regionPoi: String) = NewTiaraEvent(
        actionName = "통합검색_결과_지금여기배너노출",
        customProps = mapOf("region_poi" to regionPoi)
    )

    /**
     * isExpanded true selects the 접기 name and false selects the 펼치기 name. The user group's enum
     * name is lowercased, so a name ABC is logged as "abc", and null is logged as "default".
     */
    fun parkingDetailExpandClick(
        isExpanded: Boolean,
        userGroup: BelveRoUserInfo.UserGroup?
    ) =
        NewTiaraEvent(
            actionName = if (isExpanded) {
                "통합검색_결과_주차카드접기"
            } else {
                "통합검색_결과_주차카드펼치기"
            },
            customProps = mapOf("usergroup" to (userGroup?.name?.lowercase() ?: "default"))
        )


    /**
     * productCode is passed through unchanged under id. Unlike showResultDetail, it is not
     * uppercased.
     */
    fun publicTransportExternalRouteClick(productCode: String) = NewTiaraEvent(
        actionName = "통합검색_결과_외n개경로리스트선택",
        eventMetas = mapOf("id" to productCode)
    )

    fun publicTransportExternalRouteExpandButtonClick(productCode: String) = NewTiaraEvent(
        actionName = "통합검색_결과_외n개경로버튼클릭",
        eventMetas = mapOf("id" to productCode)
    )

    fun respondToUnavailableTime(screenName: String) = NewTiaraEvent(
        actionName = "${screenName}_시간차이대응알럿노출"
    )

    /**
     * id comes from the product's vertical identifier and category from the distance type's label.
     * type is the UTC string of standardTime for a timed search, or "ondemand" when standardTime
     * is null.
     */
    fun resultClick(
        screenName: String,
        userGroup: BelveRoUserInfo.UserGroup?,
        resultDistanceType: BelveRoResult.ResultDistanceType,
        result: RideProduct,
        standardTime: ZonedDateTime?,
        expandDetail: Boolean?
    ) =
        NewTiaraEvent(
            actionName = "${screenName}_카드오픈",
            eventMetas = mapOf(
                "id" to result.tiaraVerticalIdentifier(),
                "category" to resultDistanceType.label(),
                "type" to (standardTime?.toUTCString() ?: "ondemand")
            ),
            customProps = buildMap {
                put("usergroup", userGroup?.name?.lowercase() ?: "default")
                // Logs "Y" only when couponText() returns a non-null value; otherwise logs "N".
                put("coupoen", if (result.couponText() != null) "Y" else "N")
                // A null expandDetail leaves the viewdetails key out entirely rather than logging
                // false.
                if (expandDetail != null) {
                    put("viewdetails", expandDetail)
                }
            }
        )

    /**
     * Sends the same payload as resultClick under a name with an analysis suffix, plus the route's
     * place names and hcodes.
     */
    fun resultClickForAnalysis(
        screenName: String,
        userGroup: BelveRoUserInfo.UserGroup?,
        resultDistanceType: BelveRoResult.ResultDistanceType,
        result: RideProduct,
        standardTime: ZonedDateTime?,
        fromTo: FromTo,
        hCodes: OriginDestinationHCodes?,
        expandDetail: Boolean?
    ) =
        NewTiaraEvent(
            actionName = "${screenName}_카드오픈_분석용",
            eventMetas = mapOf(
                "id" to result.tiaraVerticalIdentifier(),
                "category" to resultDistanceType.label(),
                "type" to (standardTime?.toUTCString() ?: "ondemand")
            ),
            customProps = buildMap {
                put("usergroup", userGroup?.name?.lowercase() ?: "default")
                put("coupoen", if (result.couponText() != null) "Y" else "N")
                // Joins the origin and destination titles with a slash, so titles A and B give
                // "A/B".
                put("name", "${fromTo.origin.title}/${fromTo.destination.title}")
                // When hCodes is null an empty string is logged, so the hcode key is always
                // present.
                put("hcode", hCodes?.let { "${it.origin}/${it.destination}" } ?: "")
                if (expandDetail != null) {
                    put("viewdetails", expandDetail)
                }
            }
        )

    /**
     * Compared with resultClick, id and category trade roles here. id holds the distance label,
     * and category holds every shown product's identifier joined with joinToString's default ", ",
     * so products a and b give "a, b" and an empty list gives "".
     */
    fun resultImpression(
        screenName: String,
        userGroup: BelveRoUserInfo.UserGroup?,
        resultDistanceType: BelveRoResult.ResultDistanceType,
        resultList: List<RideProduct>,
        standardTime: ZonedDateTime?
    ) =
        NewTiaraEvent(
            actionName = "${screenName}_결과노출",
            eventMetas = mapOf(
                "id" to resultDistanceType.label(),
                "category" to resultList.joinToString(transform = RideProduct::tiaraVerticalIdentifier),
                "type" to (standardTime?.toUTCString() ?: "ondemand")
            ),
            customProps = buildMap {
                put("usergroup", userGroup?.name?.lowercase() ?: "default")
                // Both flags are derived here: short distance comes from the distance type, and
                // on-demand means standardTime is null.
                put(
                    "couponlist",
                    resultList.joinVerticalIdentifiers(
                        isShortDistance = resultDistanceType == BelveRoResult.ResultDistanceType.SHORT_DISTANCE,
                        isOnDemandType = standardTime == null
                    )
                )
            }
        )

    /**
     * Sends the same payload as resultImpression under a name with an analysis suffix, plus name
     * and hcode.
     */
    fun resultImpressionForAnalysis(
        screenName: String,
        userGroup: BelveRoUserInfo.UserGroup?,
        resultDistanceType: BelveRoResult.ResultDistanceType,
        resultList: List<RideProduct>,
        standardTime: ZonedDateTime?,
        fromTo: FromTo,
        hCodes: OriginDestinationHCodes?
    ) =
        NewTiaraEvent(
            actionName = "${screenName}_결과노출_분석용",
            eventMetas = mapOf(
                "id" to resultDistanceType.label(),
                "category" to resultList.joinToString(transform = RideProduct::tiaraVerticalIdentifier),
                "type" to (standardTime?.toUTCString() ?: "ondemand")
            ),
            customProps = buildMap {
                put("usergroup", userGroup?.name?.lowercase() ?: "default")
                put(
                    "couponlist",
                    resultList.joinVerticalIdentifiers(
                        isShortDistance = resultDistanceType == BelveRoResult.ResultDistanceType.SHORT_DISTANCE,
                        isOnDemandType = standardTime == null
                    )
                )
                // name and hcode are built the same way as in resultClickForAnalysis.
                put("name", "${fromTo.origin.title}/${fromTo.destination.title}")
                put("hcode", hCodes?.let { "${it.origin}/${it.destination}" } ?: "")
            }
        )

    fun returnOriginalRouteResult() = NewTiaraEvent(
        actionName = "통합검색_결과_단거리경유_뒤로가기"
    )

    fun shortDistanceRecommendationClick() = NewTiaraEvent(
        actionName = "통합검색_결과_단거리경유클릭"
    )

    /**
     * Here the user group goes in customProps and the product details in eventMetas.
     */
    fun showResultDetail(productCode: String, bannerText: String?, userGroup: BelveRoUserInfo.UserGroup?) =
        NewTiaraEvent(
            actionName = "통합검색_결과_상세보기오픈",
            customProps = mapOf("usergroup" to (userGroup?.name?.lowercase() ?: "default")),
            eventMetas = buildMap {
                // The product code is uppercased, so "abc" is logged as "ABC".
                put("id", productCode.uppercase())

                // type is added only when a banner text exists; otherwise the key is omitted.
                if (bannerText != null) {
                    put("type", bannerText)
                }
            }
        )

    fun swapFromToClick() = NewTiaraEvent(
        actionName = "통합검색_결과_리버스클릭"
    )

    /**
     * category is the taxi's rideItemType as is, not its vertical identifier.
     */
    fun taxiPaidCallClick(screenName: String, taxi: RideProduct.Taxi2) =
        NewTiaraEvent(
            actionName = "${screenName}_택시유료콜클릭",
            eventMetas = mapOf(
                "category" to taxi.rideItemType
            )
        )

    /**
     * type is "folded" only for more than two taxis: three gives folded, while two, one or zero
     * give unfolded.
     */
    fun taxiPaidCallImpression(screenName: String, taxiList: List<RideProduct.Taxi2>) =
        NewTiaraEvent(
            actionName = "${screenName}_택시유료콜노출",
            eventMetas = mapOf(
                "type" to if (taxiList.size > 2) "folded" else "unfolded",
                "category" to taxiList.joinToString(transform = RideProduct::tiaraVerticalIdentifier)
            )
        )

    fun timeSelectionClick(screenName: String) = NewTiaraEvent(
        actionName = "${screenName}_날짜시간변경클릭"
    )

    /**
     * id is the raw productCode and type is the suggestion text, with usergroup defaulting as
     * elsewhere.
     */
    fun topPriorityCardClick(
        screenName: String,
        productResult: RideProduct,
        suggestionText: String,
        userGroup: BelveRoUserInfo.UserGroup?
    ) = NewTiaraEvent(
        actionName = "${screenName}_최우선카드오픈",
        eventMetas = mapOf(
            "id" to productResult.productCode,
            "type" to suggestionText
        ),
        customProps = mapOf("usergroup" to (userGroup?.name?.lowercase() ?: "default"))
    )

    /**
     * The payload matches topPriorityCardClick; only the action name suffix differs.
     */
    fun topPriorityCardImpression(
        screenName: String,
        productResult: RideProduct,
        suggestionText: String,
        userGroup: BelveRoUserInfo.UserGroup?
    ) = NewTiaraEvent(
        actionName = "${screenName}_최우선카드노출",
        eventMetas = mapOf(
            "id" to productResult.productCode,
            "type" to suggestionText
        ),
        customProps = mapOf("usergroup" to (userGroup?.name?.lowercase() ?: "default"))
    )
}
