/*
 * Turns a fetched PoiDetail into the UI state for the composite place-detail screen, and
 * separately picks a coupon banner. create calls one private builder per section: summary, tabs,
 * products, parking, valet and electro. Each vertical builder returns null when its vertical info
 * is missing. The parking and valet builders share buildOperatingHours, and every localized string
 * comes through the injected ResourceProvider. Any exception thrown while building is logged, and
 * create then returns null instead of a partial state.
 */
package place2

import app.design.typography.primary1
import app.design.typography.primary1_3
import app.design.typography.primary6
import android.content.Context
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.composite.model.CompositeProduct
import app.composite.model.CompositeState
import app.electro.model.BookmarkCategory
import app.navi.text.formatCustom
import app.operatingtime.OperatingTimeInfo
import app.operatingtime.ParkingInfo
import app.operatingtime.PoiDetail
import app.operatingtime.ValetInfo
import app.parking11.CompositePoiParkingInfo
import app.payment6.VerticalCoupon
import app.place2.CompositePoiSummary
import app.logging.AppLogger
import app.resource.ResourceProvider
import app.resources7.NaviVerticalStringIds
import app.review2.ElectroChargerCondition
import app.review2.CompositePoiElectroInfo
import app.vertical3.Vertical2
import app.vertical3.VerticalCode
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.PoiDetailState
import kotlinx.collections.immutable.toImmutableList
import nav.destination.NavDestination
import parking.occupancy.OccupancyState
import poi.tab.CompositePoiTabList
import poi.tab.PoiTab
import poidetail.item.common.ImageSource
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiSellingButtonInfo
import ui.model.Table
import ui.model.TitleAndTable
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.vertical.valet.CompositePoiValetInfo
import java.time.Instant

/**
 * Holds only the resource provider, so one instance can map any number of details; each call
 * builds fresh lists from its arguments.
 */
class PoiDetailStateMapper(
    private val contextManager: ResourceProvider
) {
    /**
     * beforeElectroReviews are reviews already on screen; they are merged after the freshly
     * fetched ones in buildElectroState.
     */
    fun create(
        placeId: String,
        poiDetail: PoiDetail,
        packageId: String? = null,
        placeType: Vertical2,
        fromPage: NavDestination,
        beforeElectroReviews: List<CompositePoiElectroInfo.ReviewContent>
    ): PoiDetailState? = try {
        // Occupancy prediction, selling button and coupon banner always start at fixed defaults
        // here; createCouponBannerState computes the banner separately.
        PoiDetailState.Success(
            poiSummary = buildPlaceState(poiDetail, placeType, placeId),
            predictState = OccupancyState.Empty,
            tabList = buildTabState(contextManager.context, poiDetail),
            products = buildProductState(poiDetail, packageId, placeType, fromPage),
            parkingInfo = buildParkingState(poiDetail),
            valetInfo = buildValetState(poiDetail),
            electroInfo = buildElectroState(poiDetail, beforeElectroReviews),
            sellingButtonInfo = CompositePoiSellingButtonInfo(
                product = null,
                isShowTooltip = true
            ),
            couponBannerInfo = CompositePoiCouponBannerState.Hidden
        )
    } catch (e: Exception) {
        // Reached, for example, when a product has a productId but a null verticalCode, because
        // buildProductState then throws IllegalStateException.
        AppLogger.e(e)
        null
    }

    private fun buildPlaceState(
        poiDetail: PoiDetail,
        placeType: Vertical2,
        placeId: String
    ): CompositePoiSummary {
        // Orders prices by vertical as parking, valet, electro, then everything else. sortedWith
        // is stable, so prices of the same vertical keep their input order, and a null list stays
        // null.
        val sortedSinglePrices = poiDetail.singlePrices?.sortedWith { a, b ->
            verticalCodePriority(a.verticalCode) - verticalCodePriority(b.verticalCode)
        }
        // With any product prices the mark is shown; with none, it depends only on
        // electro.isKakaoNavi, and a missing electro section hides it.
        val hasSnapshotImage = poiDetail.productPrices.isNullOrEmpty().let { noProducts ->
            if (noProducts) {
                val electro = poiDetail.verticalInfo?.electro
                electro?.isKakaoNavi == true
            } else {
                true
            }
        }

        return CompositePoiSummary(
            placeId = placeId,
            cid = poiDetail.cid,
            placeType = placeType,
            x = poiDetail.x,
            y = poiDetail.y,
            name = poiDetail.poiName,
            address = poiDetail.address,
            roadAddress = poiDetail.roadAdress,
            desc = poiDetail.desc,
            isShowKakaoTMark = hasSnapshotImage,
            singlePrices = sortedSinglePrices,
            favorite = poiDetail.favorite,
            showOccupancy = poiDetail.verticalInfo?.parking?.showOccupancy,
            showPredictInfo = poiDetail.verticalInfo?.parking?.showPredictInfo,
            verticalPassMap = emptyMap()
        )
    }

    /**
     * Returns Loading rather than an empty Success when there are no product prices, so an absent
     * list and an empty list look the same to the UI.
     */
    private fun buildProductState(
        poiDetail: PoiDetail,
        packageId: String?,
        placeType: Vertical2,
        fromPage: NavDestination
    ): CompositeState {
        val productPrices = poiDetail.productPrices
        if (productPrices.isNullOrEmpty()) {
            return CompositeState.Loading
        }
        // Entries without productId are dropped before the selection index is computed, so that
        // index refers to positions in validProducts.
        val validProducts = productPrices.filter { it.productId != null }

        // InUseDestination에서는 selectedIndex를 -1(선택 없음)로 설정
        val selectedIndex = if (fromPage == NavDestination.InUseDestination) {
            -1
        } else {
            // In every other case the combined finders choose the index from the filtered
            // products, the optional packageId and the place type.
            val selector = PlaceFinder.combine(
                ActivePackageFinder(),
                HighestPriceFinder()
            )
            selector.findIndex(validProducts, packageId, placeType)
        }

        // Only the product whose position equals selectedIndex is marked selected. With -1, none
        // is. A null verticalCode throws here, and create turns that into a null result.
        val products = validProducts.mapIndexed { index, productPrice ->
            CompositeProduct(
                productId = productPrice.productId
                    ?: throw IllegalStateException("Required value was null."),
                verticalCode = productPrice.verticalCode
                    ?: throw IllegalStateException("Required value was null."),
                name = productPrice.name,
                originPrice = productPrice.originalPrice,
                discount = productPrice.discountRate,
                totalPrice = productPrice.price,
                description = productPrice.desc,
                isSelected = index == selectedIndex,
                enable = productPrice.isActive,
                tags = productPrice.tags,
                linkedVerticals = productPrice.linkedVerticals,
                isParkingGarriVexItem = productPrice.meta?.isGarriVex == true
            )
        }

        val isSingleSelection = poiDetail.verticalInfo?.parking != null
        return CompositeState.Success(
            originProducts = products,
        )
    }

    /**
     * Tab order is fixed: Product first and selected, then Parking, Valet and Electro, each added
     * only when its vertical info is non-null.
     */
    private fun buildTabState(
        context: Context,
        poiDetail: PoiDetail
    ): CompositePoiTabList {
        val tabs = mutableListOf<PoiTab>()
        // As a rule, every place shows the Product tab.
        tabs.add(
            PoiTab.Product(
                name = context.getString(NaviVerticalStringIds.navi_vertical_composite_poi_detail_tab_t),
                enable = true,
                selected = true,
            )
        )
        // If parking info exists, add the Parking tab.
        if (poiDetail.verticalInfo?.parking != null) {
            // Added tabs start unselected, so the Product tab stays the only selected tab.
            tabs.add(
                PoiTab.Parking(
                    name = context.getString(NaviVerticalStringIds.navi_vertical_composite_poi_detail_tab_parking),
                    enable = true,
                    selected = false,
                )
            )
        }
        if (poiDetail.verticalInfo?.valet != null) {
            tabs.add(
                PoiTab.Valet(
                    name = context.getString(NaviVerticalStringIds.navi_vertical_composite_poi_detail_tab_valet),
                    enable = true,
                    selected = false,
                )
            )
        }
        if (poiDetail.verticalInfo?.electro != null) {
            tabs.add(
                PoiTab.Electro(
                    name = context.getString(NaviVerticalStringIds.navi_vertical_composite_poi_detail_tab_electro),
                    enable = true,
                    selected = false,
                )
            )
        }

        return CompositePoiTabList(
            tabs = tabs,
            tooltipState = CompositePoiTabList.TooltipState.None
        )
    }

    /**
     * Lower numbers sort first. Subtracting two priorities stays within 1..4, so the comparator in
     * buildPlaceState cannot overflow. A null code gets 4.
     */
    private fun verticalCodePriority(verticalCode: VerticalCode?): Int =
        when (verticalCode) {
            VerticalCode.PARKING -> 1
            VerticalCode.VALET -> 2
            VerticalCode.CAR_ELECTRO -> 3
            else -> 4
        }

    /**
     * Parking Tab UI 에 관한 정보를 제공한다.
     */
    private fun buildParkingState(
        poiDetail: PoiDetail
    ): CompositePoiParkingInfo? {
        // Without parking info there is no parking section; the Parking tab is likewise absent in
        // buildTabState.
        val parkingInfo = poiDetail.verticalInfo?.parking ?: return null
        val parkingLotId = parkingInfo.parkingLotId

        // Parking Free Conditions
        val freeConditions = parkingInfo.freeParkingInfos ?: emptyList()

        // Parking Price Info
        val parkingPrices = parkingInfo.parkingPriceInfo.map { parkingPriceInfo ->
            val title = "<${parkingPriceInfo.displayDays}>"
            // Each price group gets up to three rows (basic, extra, max), and groups that end up
            // with no rows are filtered out below.
            val rows = mutableListOf<Table>()
            // Basic price row
            if (parkingPriceInfo.basicPrice != null || parkingPriceInfo.basicUnitTime != null) {
                // Either the price or the unit time is enough to add the row. A missing unit time
                // is formatted as 0 and a missing price becomes an empty value.
                val basePrice = contextManager.getStringFormat(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_price_info_basic_price_unit,
                    parkingPriceInfo.basicUnitTime ?: 0
                )
                rows.add(
                    Table(
                        name = basePrice,
                        value = parkingPriceInfo.basicPrice?.let {
                            contextManager.getKoreanWonString(it)
                        } ?: ""
                    )
                )
            }
            // Extra price row
            if (parkingPriceInfo.extraPrice != null || parkingPriceInfo.extraUnitTime != null) {
                // Mirrors the basic row: a missing extraUnitTime shows as 0 and a missing
                // extraPrice leaves the value empty.
                val extraTitle = contextManager.getStringFormat(
                    NaviVerticalStringIds.navi_vertical_composite_poi_parking_price_info_extra_price_unit,
                    parkingPriceInfo.extraUnitTime ?: 0
                )
                rows.add(
                    Table(
                        name = extraTitle,
                        value = parkingPriceInfo.extraPrice?.let {
                            contextManager.getKoreanWonString(it)
                        } ?: ""
                    )
                )
            }
            // Max price row
            val maxPriceTypeStr = parkingPriceInfo.maxPriceTypeStr
            val maxPrice = parkingPriceInfo.maxPrice
            // The max row needs both its label and its amount; unlike the basic and extra rows,
            // one alone is not enough.
            if (maxPriceTypeStr != null && maxPrice != null) {
                rows.add(
                    Table(
                        name = maxPriceTypeStr,
                        value = contextManager.getKoreanWonString(maxPrice)
                    )
                )
            }

            TitleAndTable(title = title, tables = rows)
        }.filter { parkingPrice -> parkingPrice.tables.isNotEmpty() }

        // Season Ticket Parking Prices 리스트로 변환한다.
        val parkingPricesList = parkingPrices.toMutableList()
        // The season-ticket group is appended after the regular price groups, and only for
        // non-partnership exits that have a monthly price.
        if (parkingInfo.exitType == ParkingInfo.ExitType.NON_PARTNER_SHIP
            && parkingInfo.monthlyPrice != null
        ) {
            val title = contextManager.getString(
                NaviVerticalStringIds.navi_vertical_composite_poi_parking_season_ticket_non_partner_ship_title
            )
            val nonPartner = listOf(
                Table(
                    name = contextManager.getString(
                        NaviVerticalStringIds.navi_vertical_composite_poi_parking_season_ticket_non_partner_ship
                    ),
                    annotatedStringName = buildAnnotatedString {
                        // The annotated name repeats the plain name and then appends a second
                        // string styled in primary1, so the suffix is highlighted.
                        append(
                            contextManager.getString(
                                NaviVerticalStringIds.navi_vertical_composite_poi_parking_season_ticket_non_partner_ship
                            )
                        )
                        withStyle(SpanStyle(primary1)) {
                            append(
                                contextManager.getString(
                                    NaviVerticalStringIds.navi_vertical_parking_home_non_partner_ship_monthly_price_title3
                                )
                            )
                        }
                    },
                    value = contextManager.getKoreanWonString(parkingInfo.monthlyPrice)
                )
            )
            parkingPricesList.add(TitleAndTable(title = title, tables = nonPartner))
        }

        // Parking OperatingHour
        val parkingValetOperating = buildOperatingHours(parkingInfo.operatingInfos)

        // Parking Photos
        val parkingPhotos = parkingInfo.photoes?.map { url ->
            ImageSource.Url(url, null)
        } ?: emptyList()

        // 주차 관련 태그
        val tags = parkingInfo.tags ?: emptyList()

        // parkingPass is always null from this mapper.
        return CompositePoiParkingInfo(
            parkingLotId = parkingLotId,
            parkingPass = null,
            freeParkingInfos = freeConditions,
            priceInfo = parkingPricesList,
            operatingTime = parkingValetOperating,
            photos = parkingPhotos,
            tags = tags
        )
    }

    /**
     * Valet Tab UI 에 관한 정보를 제공한다.
     */
    private fun buildValetState(
        poiDetail: PoiDetail
    ): CompositePoiValetInfo? {
        // The valet section exists only when valet info is present. Its location is passed on as
        // the section's location.
        val valetInfo = poiDetail.verticalInfo?.valet ?: return null
        val parkingLotId = valetInfo.location

        // Valet price section
        val valetPrice = mutableListOf<Table>()
        // The basic price row is always first, whatever the pricing mode.
        valetPrice.add(
            Table(
                name = contextManager.getString(
                    NaviVerticalStringIds.navi_vertical_composite_poi_valet_basic_price_title
                ),
                value = contextManager.getKoreanWonString(valetInfo.basicPrice)
            )
        )

        // Two modes: with isParkingPrice, the second row is a fixed description; otherwise it
        // shows the included duration and possibly an extra-charge row.
        if (valetInfo.isParkingPrice) {
            valetPrice.add(
                Table(
                    name = contextManager.getString(
                        NaviVerticalStringIds.navi_vertical_composite_poi_valet_parking_price_title
                    ),
                    value = contextManager.getString(
                        NaviVerticalStringIds.navi_vertical_composite_poi_valet_parking_price_parking_price_desc
                    )
                )
            )
        } else {
            // Minutes are widened to Long before multiplying by 60, so large values cannot
            // overflow Int; for example, 30 minutes becomes 1800.
            valetPrice.add(
                Table(
                    name = contextManager.getString(
                        NaviVerticalStringIds.navi_vertical_composite_poi_valet_parking_price_title
                    ),
                    value = contextManager.getFormatDurationWithUnit(
                        (valetInfo.basicPriceMinute.toLong() * 60)
                    )
                )
            )

            // The extra row needs both unit minutes and price. They fill the named placeholders
            // extraUnitMinute and extraPrice, the price formatted as won first.
            if (valetInfo.extraUnitMinute != null && valetInfo.extraPrice != null) {
                valetPrice.add(
                    Table(
                        name = contextManager.getString(
                            NaviVerticalStringIds.navi_vertical_composite_poi_valet_extra_parking_price
                        ),
                        value = NaviVerticalStringIds.navi_vertical_composite_poi_valet_extra_parking_price_desc.formatCustom(
                            contextManager.context,
                            "extraUnitMinute" to valetInfo.extraUnitMinute,
                            "extraPrice" to contextManager.getKoreanWonString(valetInfo.extraPrice)
                        ).toString()
                    )
                )
            }
        }

        // Valet OperatingHour
        val valetOperating = buildOperatingHours(valetInfo.operatingTime)

        // DropOff photos
        val valetLocations = valetInfo.dropOffs?.map { dropOff ->
            CompositePoiValetInfo.ValetLocation(
                detailLocation = dropOff.detailLocation,
                images = dropOff.images?.sortedWith(ImageTypeComparator())
                    ?.map { imageMeta -> imageMeta.url }
            )
        }

        // Pickup photos
        val valetDropOffList = buildDropOffList(valetInfo.dropOffs)

        // dropOffs stays null when the source list is null, while pickUps is always a list,
        // possibly empty.
        return CompositePoiValetInfo(
            location = parkingLotId,
            priceInfo = valetPrice,
            operatingTime = valetOperating,
            dropOffs = valetLocations,
            pickUps = valetDropOffList
        )
    }

    /**
     * Electro Tab UI 에 관한 정보를 제공한다.
     */
    private fun buildElectroState(
        poiDetail: PoiDetail,
        beforeElectroReviews: List<CompositePoiElectroInfo.ReviewContent>
    ): CompositePoiElectroInfo? {
        // Returns null without electro info, matching the absent Electro tab.
        val electroInfo = poiDetail.verticalInfo?.electro ?: return null

        // 리뷰 리스트 정보를 구성한다.
        val mergedReviews = beforeElectroReviews.toMutableList().apply {
            // The fetched reviews are inserted at index 0, and distinctBy keeps the first item per
            // id, so fetched copies win. For example, before [A1, B] and fetched [A2, C] give [A2,
            // C, A1, B], which becomes [A2, C, B].
            addAll(
                0,
                electroInfo.reviewSummary?.reviewContents ?: emptyList()
            )
        }.distinctBy { it.id }


        val parkingLotId = electroInfo.stationId
        val stationName = poiDetail.poiName
        val locationDetail = electroInfo.locationDetail

        // 전기차 충전소 관련 태그
        val electroStationTags = buildList {
            // Tag order: the limited or unlimited label, the operator name, the point label when
            // isKakaoNavi, then the location and parking-lot tags styled with primary6 background
            // and primary1_3 border.
            add(
                CompositePoiElectroInfo.Tag(
                    tag = contextManager.getString(
                        when {
                            electroInfo.isLimit -> NaviVerticalStringIds.navi_vertical_composite_poi_electro_limited_station
                            else -> NaviVerticalStringIds.navi_vertical_composite_poi_electro_unlimited_station
                        }
                    )
                )
            )
            add(CompositePoiElectroInfo.Tag(tag = electroInfo.cpoName))
            if (electroInfo.isKakaoNavi) {
                add(
                    CompositePoiElectroInfo.Tag(
                        tag = contextManager.getString(
                            NaviVerticalStringIds.navi_vertical_composite_poi_electro_t_point_enabled
                        )
                    )
                )
            }

            // A null or empty location detail adds no tag; a non-empty one is also passed as the
            // section location.
            if (locationDetail?.isNotEmpty() == true) {
                add(
                    CompositePoiElectroInfo.Tag(
                        tag = locationDetail,
                        backgroundColor = primary6,
                        borderColor = primary1_3
                    )
                )
            }
            // Empty parking-lot tags are skipped here, but the unfiltered list is still passed as
            // parkingLotTags in the result.
            electroInfo.parkingLotTags?.filter { it.isNotEmpty() }?.forEach {
                add(
                    CompositePoiElectroInfo.Tag(
                        tag = it,
                        backgroundColor = primary6,
                        borderColor = primary1_3
                    )
                )
            }
        }

        // Type lists are deduplicated in first-seen order, so a type shared by several rapid
        // chargers appears once. A null charger list becomes empty.
        val chargerCondition = ElectroChargerCondition(
            chargerAvailables = electroInfo.chargerAvailables,
            items = electroInfo.chargers ?: emptyList(),
            rapidItems = electroInfo.rapidChargers ?: emptyList(),
            rapidChargerTypes = electroInfo.rapidChargers?.map { it.type }?.distinct() ?: emptyList(),
            slowItems = electroInfo.slowChargers ?: emptyList(),
            slowChargerTypes = electroInfo.slowChargers?.map { it.type }?.distinct() ?: emptyList(),
            _visibleCount = 4
        )

        val tPriceInfos = electroInfo.tPriceInfos
        val tPriceRatio = electroInfo.tPriceRatio
        val priceDesc = electroInfo.priceDesc
        val displayUseTime = electroInfo.displayUseTime
        // The same isKakaoNavi flag drives the QR display, the point tag and isKaKaoNavi in the
        // result.
        val isTPointStation = electroInfo.isKakaoNavi

        val stationImages = electroInfo.images?.map { url ->
            ImageSource.Url(url, null)
        } ?: emptyList()

        // A null bookmark or one with UNKNOWN category maps to the Unknown state; any other
        // category becomes Registered with the bookmark itself.
        val bookMarkState = electroInfo.bookmark
            ?.takeIf { it.category != BookmarkCategory.UNKNOWN }
            ?.let { CompositePoiElectroInfo.BookMarkState.Registered(it) }
            ?: CompositePoiElectroInfo.BookMarkState.Unknown

        // A missing review summary falls back to a zero-count summary with no items.
        return CompositePoiElectroInfo(
            stationId = parkingLotId,
            stationName = stationName,
            bookMarkState = bookMarkState,
            location = locationDetail,
            infoTags = electroStationTags,
            condition = chargerCondition,
            tPrices = tPriceInfos,
            tPointRatio = tPriceRatio,
            priceDesc = priceDesc,
            operatingInfo = displayUseTime,
            showQR = isTPointStation,
            photos = stationImages,
            isLiveStation = electroInfo.isLiveStation,
            isKaKaoNavi = electroInfo.isKakaoNavi,
            reviewSummary = electroInfo.reviewSummary?.reviewSummary
                ?: CompositePoiElectroInfo.ReviewSummary(0, emptyList(), null),
            reviewContents = mergedReviews,
            parkingLotTags = electroInfo.parkingLotTags
        )
    }

    /**
     * Valet 픽업 장소 정보를 위한 함수
     */
    private fun buildDropOffList(dropOffs: List<ValetInfo.DropOff>?): List<CompositePoiValetInfo.ValetLocation> =
        mutableListOf<CompositePoiValetInfo.ValetLocation>().also { pickUpList ->
            dropOffs?.forEach { dropOff ->
                val pickUp = dropOff.pickUp
                // Drop-offs without a pick-up are skipped, so the result can be shorter than
                // dropOffs. A pick-up's name becomes its detailLocation.
                if (pickUp != null) {
                    pickUpList.add(
                        CompositePoiValetInfo.ValetLocation(
                            detailLocation = pickUp.name,
                            images = pickUp.images?.sortedWith(
                                PickUpImageComparator()
                            )?.map { pickUpImage -> pickUpImage.url }
                        )
                    )
                }
            }
        }.toImmutableList()

    // Operation hour 정보 제공을 위한 함수
    private fun buildOperatingHours(operatingTime: OperatingTimeInfo): List<Table> =
        mutableListOf<Table>().apply {
            // A row is added only when both start and end are present. The weekday end is checked
            // with isNullOrBlank, so a whitespace-only end also skips that row.
            if (!operatingTime.weekdayStartTime.isNullOrEmpty() &&
                !operatingTime.weekdayEndTime.isNullOrBlank()
            ) {
                // Rows come out in the order weekday, Saturday, holiday; for example, "09:00 ~
                // 18:00". With no complete pair the list is empty.
                add(
                    Table(
                        name = contextManager.getString(
                            NaviVerticalStringIds.navi_vertical_poi_weekday
                        ),
                        value = "${operatingTime.weekdayStartTime} ~ ${operatingTime.weekdayEndTime}"
                    )
                )
            }
            if (!operatingTime.saturdayStartTime.isNullOrEmpty() &&
                !operatingTime.saturdayEndTime.isNullOrEmpty()
            ) {
                add(
                    Table(
                        name = contextManager.getString(
                            NaviVerticalStringIds.navi_vertical_poi_saturday
                        ),
                        value = "${operatingTime.saturdayStartTime} ~ ${operatingTime.saturdayEndTime}"
                    )
                )
            }
            if (!operatingTime.holidayStartTime.isNullOrEmpty() &&
                !operatingTime.holidayEndTime.isNullOrEmpty()
            ) {
                add(
                    Table(
                        name = contextManager.getString(
                            NaviVerticalStringIds.navi_vertical_poi_holiday
                        ),
                        value = "${operatingTime.holidayStartTime} ~ ${operatingTime.holidayEndTime}"
                    )
                )
            }
        }

    /**
     * Checked in priority order: valet, then parking, then electro. Each step uses the first
     * product whose linkedVerticals contains that code.
     */
    fun createCouponBannerState(poiDetail: PoiDetail): CompositePoiCouponBannerState {
        val valetProduct = poiDetail.productPrices?.firstOrNull {
            it.linkedVerticals.contains("VALET")
        }

        // A valet product with no valet coupons falls through to the parking check instead of
        // hiding the banner.
        val couponsForValet = if (valetProduct != null && poiDetail.valetCoupons.isNotEmpty()) {
            poiDetail.valetCoupons
        } else {
            val parkingProduct = poiDetail.productPrices?.firstOrNull {
                it.linkedVerticals.contains("PARKING")
            }

            if (parkingProduct != null && poiDetail.parkingCoupons.isNotEmpty()) {
                poiDetail.parkingCoupons
            } else {
                val electroProduct = poiDetail.productPrices?.firstOrNull {
                    it.linkedVerticals.contains("CAR_ELECTRO")
                }

                // Electro coupons are taken when an electro product exists, even if that list is
                // empty; the empty check below then hides the banner.
                if (electroProduct != null) poiDetail.electroCoupons else emptyList()
            }
        }

        // Only enabled coupons that expire now or later count; the time is read once per coupon as
        // the filter runs.
        val validCoupons = couponsForValet.filter {
            it.enabled && it.expiredAt >= Instant.now()
        }

        if (validCoupons.isEmpty()) {
            return CompositePoiCouponBannerState.Hidden
        }

        // Amount discounts are always preferred over rate discounts, whatever their values; the
        // largest amount wins, and on a tie maxByOrNull keeps the first.
        val bestDiscountCoupon = validCoupons
            .map { it.id to it.discount }
            .filter { it.second is VerticalCoupon.Discount.AmountDiscount }
            .maxByOrNull { (it.second as VerticalCoupon.Discount.AmountDiscount).amount }

        if (bestDiscountCoupon != null) {
            val (couponId, discount) = bestDiscountCoupon
            val amountValue = (discount as VerticalCoupon.Discount.AmountDiscount).amount
            val text = "${contextManager.getKoreanWonString(amountValue)} 할인 쿠폰"
            return CompositePoiCouponBannerState.CouponBannerActive(
                couponId = couponId,
                message = text
            )
        }

        val bestRateCoupon = validCoupons
            .map { it.id to it.discount }
            .filter { it.second is VerticalCoupon.Discount.RateDiscount }
            .maxByOrNull { (it.second as VerticalCoupon.Discount.RateDiscount).rate }

        if (bestRateCoupon != null) {
            val (couponId, discount) = bestRateCoupon
            // The fractional rate is scaled to a percent and truncated, so 0.155 becomes 15.
            val percentage = ((discount as VerticalCoupon.Discount.RateDiscount).rate * 100).toInt()
            val text = "${percentage}% 할인 쿠폰"
            return CompositePoiCouponBannerState.CouponBannerActive(
                couponId = couponId,
                message = text
            )
        }
        // Reached when valid coupons exist but none is an amount or rate discount.
        return CompositePoiCouponBannerState.Hidden
    }
}
