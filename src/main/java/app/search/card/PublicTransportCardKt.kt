package app.search.card

import android.content.Context
import android.location.Location
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import analytics.tiara.LocalAnalyticsAdapter
import analytics2.logTiara
import app.compose2.throttledClickable
import app.coupon.cards.SearchResultLogger
import app.coupon.cards.getPriceText
import app.belvero.res.DrawableIds
import app.location.model.BelveRoLocation
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ride.RideProduct
import app.ride.SectionRoute
import app.ride.SectionRouteLocation
import app.ride.TrainType
import app.ride.TrainType.ITX_CHEONGCHUN
import app.ride.TrainType.KTX
import app.ride.TrainType.MUGUNGHWA
import app.ride.TrainType.SAEMAEUL
import app.ride.TrainType.SRT
import app.ride.TransportMode.AIRPLANE
import app.ride.TransportMode.INTERCITY_BUS
import app.ride.TransportMode.PUBLIC_TRAFFIC
import app.ride.TransportMode.TAXI
import app.ride.TransportMode.TRAIN
import app.ride.TransportMode.WALK
import app.ui.util.format
import app.scheme.getMainInfoDescription
import search3.SearchSamples
import app.fare.getSpendTimeStrFromSec
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import timber.log.Timber
import unnamed.RenbezaTheme

/** 처음으로 나오는 주요 교통수단 구간 */
private val RideProduct.PublicTransport.firstMainVehicleRoute: SectionRoute
    get() = sectionRoutes.first { it.vehicle in listOf(TRAIN, AIRPLANE, INTERCITY_BUS) }

/** 대중교통의 대표 교통수단과 같은 교통수단의 구간들 */
internal val RideProduct.PublicTransport.mainVehicleRouteList: List<SectionRoute>
    get() = sectionRoutes.filter { it.vehicle == vehicles }

/**
 * 첫 구간 출발지와 처음에 탑승하는 주요 교통수단 출발지 간 거리가
 * 500m 보다 크면 true 를 반환
 *
 * @receiver 대중교통
 * @return 거리 500m 초과 여부
 */
private fun RideProduct.PublicTransport.moreThan500MetersFromOriginToBoardingPoint(): Boolean {
    // Measures the straight-line distance from the origin of the very first section to the origin
    // of the first train, airplane or intercity bus section. Example: if the first section is
    // itself a KTX leg, both points are the same, the distance is 0 and the result is false. If
    // the trip starts with an 800 m walk to the station, the result is true. Both first() calls
    // throw if sectionRoutes is empty or holds no main-vehicle section.
    return distanceMeters(
        sectionRoutes.first().origin.lat,
        sectionRoutes.first().origin.lng,
        firstMainVehicleRoute.origin.lat,
        firstMainVehicleRoute.origin.lng
    ) > 500f
}

/**
 * 교통수단별 색상 리소스 아이디 (해당 색상이 없으면 null)
 */
private val SectionRoute.vehicleColorResId: Int?
    get() = when (vehicle) {
        // Only airplane, intercity bus and the five listed train types get a color. WALK, TAXI,
        // PUBLIC_TRAFFIC and any other train type yield null, and callers then fall back to an
        // untinted icon or the neutral3 color.
        AIRPLANE -> ColorResources.t_flight
        INTERCITY_BUS -> ColorResources.t_intercitybus
        // Trains are colored by their vehicleType rather than by the mode, so a KTX leg and an SRT
        // leg get different colors.
        TRAIN -> {
            when (vehicleType) {
                KTX -> ColorResources.t_ktx
                SAEMAEUL -> ColorResources.t_saemaeul
                MUGUNGHWA -> ColorResources.t_mugunghwa
                ITX_CHEONGCHUN -> ColorResources.t_itx
                SRT -> ColorResources.t_srt
                else -> null
            }
        }

        else -> null
    }

/**
 * 교통수단 아이콘의 리소스 아이디
 */
private val SectionRoute.vehicleImageResId: Int
    get() = when (vehicle) {
        // The when is used as an expression with no else branch, so it must cover every
        // TransportMode value and the property is never null. Every train type shares the KTX
        // icon; only the tint from vehicleColorResId tells trains apart.
        AIRPLANE -> DrawableIds.ic_24_journey_flight
        INTERCITY_BUS -> DrawableIds.ic_24_journey_intercitybus
        TRAIN -> DrawableResources.ic_24_journey_ktx
        WALK -> DrawableIds.ic_24_walk
        TAXI -> DrawableIds.ic_24_taxi
        PUBLIC_TRAFFIC -> DrawableIds.ic_24_journey_public
    }

/**
 * 교통수단 이름 반환
 * @param sectionRoute 섹션 루트
 * @param context 컨텍스트
 */
private fun getVehicleName(sectionRoute: SectionRoute, context: Context): String {
    // Non-train modes take their name from string resources. Train types use fixed literals, and
    // an unlisted train type gives an empty string, which leaves the 38 dp name slot in
    // VehicleImageAndName blank.
    return when (sectionRoute.vehicle) {
        AIRPLANE -> context.getString(StringIds.integrated_search_flight)
        INTERCITY_BUS -> context.getString(StringIds.integrated_search_intercity_bus)
        TRAIN -> {
            when (sectionRoute.vehicleType) {
                KTX -> "KTX"
                SAEMAEUL -> "새마을"
                MUGUNGHWA -> "무궁화"
                ITX_CHEONGCHUN -> "ITX청춘"
                SRT -> "SRT"
                else -> ""
            }
        }

        WALK -> context.getString(StringIds.integrated_search_walk)
        TAXI -> context.getString(StringIds.integrated_search_taxi)
        PUBLIC_TRAFFIC -> context.getString(StringIds.integrated_search_public_transportation)
    }
}

/**
 * 중심 교통수단인지?
 * @receiver 섹션 루트
 * @return `true`
 * - [TRAIN]
 * - [INTERCITY_BUS]
 * - [AIRPLANE]
 */
private fun SectionRoute.isMainVehicle(): Boolean {
    // Decides the layout per leg: true sends a section to MainVehicleRoute with origin →
    // destination and a bold name, false sends it to SubVehicleRoute with a single place name.
    return vehicle in listOf(TRAIN, AIRPLANE, INTERCITY_BUS)
}

/**
 * 서비스 중인 교통수단인가?
 *
 * @receiver 섹션 루트
 * @return `true`
 * - [TRAIN]
 * - [INTERCITY_BUS]
 * - [AIRPLANE]
 */
private fun SectionRoute.isVehicleTypeOnService(): Boolean = vehicle in listOf(TRAIN, AIRPLANE, INTERCITY_BUS)

/**
 * 섹션 루트 로케이션 정보를 인테그리에이션 로케이션으로 변환
 *
 * @receiver 섹션 루트 로케이션 정보
 * @return 인테그리에이션 로케이션 정보
 */
private fun SectionRouteLocation.toPlace(): BelveRoLocation {
    // Copies only latitude, longitude and name; this value is what the recommendation row passes
    // to onRouteSuggestionClick.
    return BelveRoLocation(
        lat = lat,
        lng = lng,
        name = name
    )
}

/**
 * 대중교통 수단 탐색된 경로 정보 제공
 *
 * @param publicTransport 대중교통 탐색 경로 정보
 * @param hideRecommendation 추천 안내 숨김 여부
 * @param openVertical 대중교통 상세 수직 경로 지도 여는 콜백
 * @param onRouteSuggestionClick 추천 경로 클릭 시 실행할 콜백
 * @param modifier 수식어
 */
@Composable
fun PublicTransportCard(
    publicTransport: RideProduct.PublicTransport,
    hideRecommendation: Boolean,
    openVertical: (RideProduct.PublicTransport) -> Unit,
    onRouteSuggestionClick: (BelveRoLocation) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Android context resolves string resources for the accessibility description and the
    // recommendation text.
    val context = LocalContext.current

    // && short-circuits, so when hideRecommendation is true the distance is never computed. When
    // it is false, the product must contain a main-vehicle section or firstMainVehicleRoute
    // throws.
    val isRecommendationVisible = !hideRecommendation && publicTransport.moreThan500MetersFromOriginToBoardingPoint()
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Only the route summary sits inside the shaped card; the recommendation row below is
        // placed in the outer Column, outside the card's shape.
        Card(modifier = Modifier, shape = RenbezaTheme.shapes.shape8) {
            Column(
                modifier =
                Modifier.throttledClickable(
                    role = Role.Button,
                    onClick = { openVertical(publicTransport) }
                ).semantics(mergeDescendants = true) {
                    contentDescription = publicTransport.getMainInfoDescription(context)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Order matters for layout: the main info header, then the per-leg list, then the
                // coupon notice, which appears only when couponText is non-null.
                CardMainInfo(publicTransport)
                PublicTransportRouteList(publicTransport, openVertical)
                // The let block runs only for a non-null coupon, so products without one show no
                // coupon area.
                publicTransport.couponText?.let { coupon ->
                    AvailableCouponInform(coupon)
                }
            }
        }
        // The 4 dp spacers above and below are emitted only together with the row, so a hidden
        // recommendation adds no height.
        if (isRecommendationVisible) {
            Spacer(modifier = Modifier.height(4.dp))
            // The boarding point is the origin of the first train, airplane or intercity bus
            // section, the same point the 500 m check measured against.
            val boardingPlace = publicTransport.firstMainVehicleRoute.origin
            // The remembered interaction source and indication = null give the row a click target
            // with no ripple; remember keeps the same source across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier =
                Modifier.throttledClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        onRouteSuggestionClick(boardingPlace.toPlace())
                    }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fills the "destination" placeholder of the resource with the boarding place
                // name, and toStyledText colors that span neutral1 while the rest of the text uses
                // neutral3.
                val text = format(
                    StringIds.integrated_search_result_recommend_short_distance,
                    context,
                    "destination" to boardingPlace.name
                ).toStyledText(StyleDecorator.Color(RenbezaTheme.colors.neutral1))
                // weight(1f) lets the text take the remaining width, so a long place name is cut
                // with an ellipsis on one line while the trailing image keeps its size.
                RenbezaText(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body2
                )
                // Decorative image with a null description; the row's meaning comes from the text.
                Image(
                    painter = painterResource(id = DrawableResources.img_32_recommend),
                    contentDescription = null,
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * 다른 경로 리스트를 펼치거나 접는 버튼
 *
 * @param count 다른 경로 개수
 * @param isExpandedState 펼침 여부
 * @param onClick 클릭 시 실행할 콜백
 * @param modifier 수식어
 */
@Composable
fun ShowExternalRouteButton(
    count: Int,
    isExpandedState: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only used to resolve the string resource for the label.
    val context = LocalContext.current
    // The count replaces the "n" placeholder, and ColorHighlight styles the marked part of the
    // text.
    val text = format(StringIds.integrated_search_result_other_routes, context, "n" to count)
        .toStyledText(StyleDecorator.ColorHighlight)
    // The arrow reflects the current expanded flag passed in by MainVehicleRoute; this composable
    // holds no state of its own.
    val arrowIcon = if (isExpandedState) DrawableResources.ic_16_arrow_unfold else DrawableResources.ic_16_arrow_down
    // elevation 0 with a 1 dp neutral6 border draws an outlined pill instead of a shadowed card.
    Card(
        modifier =
        modifier.clip(RoundedCornerShape(20.dp)).clickable {
            onClick()
        },
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        elevation = 0.dp
    ) {
        // heightIn(min = 26.dp) keeps the pill at least 26 dp tall even when the caption text is
        // shorter.
        Row(
            modifier = Modifier.heightIn(min = 26.dp).padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2 dp bottom padding lifts the caption text slightly relative to the arrow icon.
            RenbezaText(
                text = text,
                modifier = Modifier.padding(bottom = 2.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.caption1
            )
            // A fixed 2 dp gap separates the label from the arrow icon.
            Spacer(modifier = Modifier.width(2.dp))
            // The icon has a null content description; its state is shown only visually.
            Image(
                painter = painterResource(id = arrowIcon),
                contentDescription = null,
            )
        }
    }
}

/**
 * 다른 경로 한 건을 보여주는 행
 *
 * @param publicTransport 대중교통 경로
 * @param openVertical 대중교통 상세 수직 경로 지도 여는 콜백
 * @param modifier 수식어
 */
@Composable
internal fun ExternalRoute(
    publicTransport: RideProduct.PublicTransport,
    openVertical: (RideProduct.PublicTransport) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Needed for the price text and the duration string.
    val context = LocalContext.current
    // The row summarizes a suggestion by its first and last train, airplane or intercity bus
    // sections. Both calls throw if the suggestion has no such section.
    val firstSectionRoute = publicTransport.sectionRoutes.first { it.isVehicleTypeOnService() }
    val lastSectionRoute = publicTransport.sectionRoutes.last { it.isVehicleTypeOnService() }
    // Compares the two sections with equals. With a single main leg both values are the same
    // section, so no ellipsis is drawn and the row reads "A → B".
    val intermediateRoutes = firstSectionRoute != lastSectionRoute
    // Padding is applied before throttledClickable, so the 12/16 dp padded area is inside the
    // click target and the click has no ripple.
    Row(
        modifier =
        modifier.padding(horizontal = 12.dp, vertical = 16.dp).throttledClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                openVertical(publicTransport)
            }),
        verticalAlignment = Alignment.Top,
    ) {
        // The vehicle name next to the icon is shown only when the suggestion's representative
        // vehicle is TRAIN; other suggestions show the icon alone.
        VehicleImageAndName(firstSectionRoute, Modifier.padding(top = 2.dp), publicTransport.vehicles == TRAIN)
        Spacer(modifier = Modifier.width(6.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.Top) {
                // weight(1f) on this inner Row reserves the rest of the line for the fare and
                // price column at the end.
                Row(
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, fill = false) on both place names lets them share the free width
                    // and shrink with an ellipsis only when both do not fit.
                    RenbezaText(
                        text = firstSectionRoute.origin.name,
                        modifier = Modifier.weight(1f, fill = false).padding(bottom = 2.dp),
                        color = RenbezaTheme.colors.neutral1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = RenbezaTheme.typography.body2
                    )
                    // Fixed 4 dp gap between the origin name and the arrow.
                    Spacer(modifier = Modifier.width(4.dp))
                    // Plain decorative arrow; it has no content description.
                    Image(
                        painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                        contentDescription = null,
                    )
                    // 첫 구간과 마지막 구간이 다르면 중간 생략 표시
                    if (intermediateRoutes) {
                        // With more than one main leg the route reads "A → … → B", hiding the legs
                        // in between.
                        Image(
                            painter = painterResource(id = DrawableIds.ic_24_more_horizontal),
                            contentDescription = null,
                        )
                        Image(
                            painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                            contentDescription = null,
                        )
                    }
                    // Mirrors the 4 dp gap before the destination name.
                    Spacer(modifier = Modifier.width(4.dp))
                    RenbezaText(
                        text = lastSectionRoute.destination.name,
                        modifier = Modifier.weight(1f, fill = false).padding(bottom = 2.dp),
                        color = RenbezaTheme.colors.neutral1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = RenbezaTheme.typography.body2
                    )
                }
                // Bottom alignment keeps the fare description and the price on the same baseline
                // area when their text styles differ.
                Row(verticalAlignment = Alignment.Bottom) {
                    // Shows fareDesc in neutral3 on one line, padded 4 dp from the price that
                    // follows.
                    RenbezaText(
                        text = publicTransport.fareDesc,
                        modifier = Modifier.padding(end = 4.dp),
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2,
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                    // The price text comes from the shared getPriceText helper, which works on the
                    // whole product.
                    RenbezaText(
                        text = publicTransport.getPriceText(context),
                        color = RenbezaTheme.colors.primary1,
                        style = RenbezaTheme.typography.body2B
                    )
                }
            }
            // publicTransport.time is in seconds and is turned into a readable duration string.
            RenbezaText(
                text = context.getSpendTimeStrFromSec(publicTransport.time),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.caption1
            )
        }
    }
}

/**
 * 다른 경로 리스트 카드
 *
 * @param routes 다른 경로 리스트
 * @param openVertical 대중교통 상세 수직 경로 지도 여는 콜백
 * @param modifier 수식어
 */
@Composable
internal fun ExternalRouteList(
    routes: List<RideProduct.PublicTransport>,
    openVertical: (RideProduct.PublicTransport) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Outlined card with no elevation, like the expand button, so the list reads as attached to
    // that button.
    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
        border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
        elevation = 0.dp
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Dividers go only between items: index 0 gets none, so n routes produce n − 1
            // dividers.
            routes.forEachIndexed { index, route ->
                if (index != 0) {
                    // The 12 dp horizontal padding insets each divider to match the rows' own 12
                    // dp horizontal padding.
                    Divider(
                        modifier = Modifier.padding(horizontal = 12.dp), color = RenbezaTheme.colors.neutral6
                    )
                }
                // Every row gets the same openVertical, so the caller decides what happens for
                // each suggestion.
                ExternalRoute(route, openVertical)
            }
        }
    }
}

/**
 * 다른 경로 리스트 프리뷰
 */
@Preview
@Composable
private fun ExternalRouteListPreview() {
    // Preview data comes from the shared search samples; if the sample has no other suggestions
    // the card renders empty.
    RenbezaTheme {
        ExternalRouteList(routes = SearchSamples.publicTransport.otherSuggestions, openVertical = {})
    }
}

/**
 * 다른 경로 한 건 프리뷰
 */
@Preview
@Composable
private fun ExternalRoutePreview() {
    // first() throws if the sample product has no other suggestions, which breaks this preview.
    RenbezaTheme {
        ExternalRoute(
            publicTransport = SearchSamples.publicTransport.otherSuggestions.first(),
            openVertical = {},
        )
    }
}

/**
 * 주요 교통수단 구간들을 화살표로 이어 배지로 표시
 * - 구간이 두개 이상이면 짧은 배지 사용
 * @param sectionRoutes 섹션 대중교통 경로들
 * @param modifier Modifier
 */
@Composable
internal fun MainVehicleBadgeRoute(
    sectionRoutes: List<SectionRoute>,
    modifier: Modifier = Modifier,
) {
    // Example: a KTX leg followed by an SRT leg shows "K → S", while a single KTX leg shows "KTX".
    val isMultipleSize = sectionRoutes.size > 1
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // An arrow is drawn only before every badge after the first.
        sectionRoutes.forEachIndexed { index, route ->
            if (index != 0) {
                // Decorative arrow with a null description; it carries no accessibility text.
                Image(
                    painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                    contentDescription = null,
                )
            }
            // Every badge in one row uses the same short or long form, decided once from the list
            // size.
            VehicleTypeBadge(sectionRoute = route, isShortVersion = isMultipleSize)
        }
    }
}

/**
 * 주요 교통수단 배지 경로 프리뷰
 */
@Preview
@Composable
private fun MainVehicleBadgeRoutePreview() {
    // Takes the first and last main legs of the sample. If the sample has only one, the list holds
    // the same section twice and still renders short labels.
    RenbezaTheme {
        val sectionRoutes = listOf(
            SearchSamples.publicTransport.sectionRoutes.first { it.isMainVehicle() },
            SearchSamples.publicTransport.sectionRoutes.last { it.isMainVehicle() }
        )

        MainVehicleBadgeRoute(sectionRoutes = sectionRoutes)
    }
}

/**
 * 주요 교통수단 구간의 출발지 → 도착지와 소요 시간 표시.
 * 선택된 구간이면서 다른 경로가 있으면 다른 경로 버튼과 펼쳐지는 리스트를 함께 표시
 *
 * @param sectionRoute 섹션 대중교통 경로
 * @param touchAction 다른 경로 터치 처리
 * @param modifier Modifier
 * @param isLastRoute 마지막 경로 여부
 * @param isSelected 다른 경로 버튼을 붙일 구간 여부
 * @param otherSuggestions 다른 경로 리스트
 */
@Composable
internal fun MainVehicleRoute(
    sectionRoute: SectionRoute,
    touchAction: (RideProduct.PublicTransport) -> Unit,
    modifier: Modifier = Modifier,
    isLastRoute: Boolean = false,
    isSelected: Boolean = false,
    otherSuggestions: List<RideProduct.PublicTransport> = listOf(),
) {
    // Needed for the duration string of this leg.
    val context = LocalContext.current
    // Captured here during composition because the click lambdas below run outside it and cannot
    // read composition locals.
    val mAdapterLocal = LocalAnalyticsAdapter.current
    // sectionRoute.time is in seconds.
    val busRoutingTimeStr = context.getSpendTimeStrFromSec(sectionRoute.time)
    // Any leg that is not the last one draws a vertical connector below its icon toward the next
    // leg.
    val isIntermediateRoutes = !isLastRoute
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = modifier) {
        // IntrinsicSize.Min sizes the row to its content, which lets the fillMaxHeight icon column
        // and the weight(1f) divider stretch to the height of the two text lines.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min).padding(end = 24.dp, start = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxHeight lets the divider below the icon use weight(1f) to take whatever height
            // the text column needs.
            Column(modifier = Modifier.fillMaxHeight()) {
                // The 1 dp top padding lines the icon up with the first line of text.
                VehicleImageAndName(sectionRoute, modifier = Modifier.padding(top = 1.dp))
                if (isIntermediateRoutes) {
                    Divider(
                        modifier = Modifier.padding(start = 8.dp).width(1.dp).weight(1f),
                        color = RenbezaTheme.colors.neutral6
                    )
                }
            }
            // 10 dp gap between the icon column and the texts.
            Spacer(modifier = Modifier.width(10.dp))
            // fillMaxWidth gives the name row all the width left after the icon column.
            Column(modifier = Modifier.fillMaxWidth()) {
                // Both names use weight(1f, fill = false) so they share the width and truncate
                // only when together they are too long.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The origin name is bold (body2B), one line, with an ellipsis.
                    RenbezaText(
                        text = sectionRoute.origin.name,
                        modifier = Modifier.weight(1f, fill = false).padding(bottom = 2.dp),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2B,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The 4 dp horizontal padding separates the arrow from both names.
                    Image(
                        painter = painterResource(id = DrawableResources.ic_16_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.padding(horizontal = 4.dp),
                    )
                    // The destination name uses the same bold, one-line style as the origin.
                    RenbezaText(
                        text = sectionRoute.destination.name,
                        modifier = Modifier.weight(1f, fill = false).padding(bottom = 2.dp),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2B,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Duration line for this leg, in neutral2 and one line.
                RenbezaText(
                    text = busRoutingTimeStr,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.caption1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Only the leg PublicTransportRouteList marks as selected (the last main leg) gets the
        // button, and only when there is at least one suggestion.
        if (isSelected && otherSuggestions.isNotEmpty()) {
            // rememberSaveable keeps the expanded state across configuration changes; it starts
            // collapsed.
            var isExpanded by rememberSaveable { mutableStateOf(false) }
            // The connector line keeps running through the gap only when another leg follows.
            VehicleRouteSpacer(modifier = Modifier.height(10.dp), isViewable = isIntermediateRoutes)
            // IntrinsicSize.Min lets the fillMaxHeight divider match the button's height.
            Row(modifier = Modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.Top) {
                if (isIntermediateRoutes) {
                    // Start padding 24 dp puts this line on the same x as the connectors drawn
                    // above it.
                    Divider(
                        modifier = Modifier.fillMaxHeight().padding(start = 24.dp).width(1.dp),
                        color = RenbezaTheme.colors.neutral6
                    )
                }
                // Hands the button the state value read at this composition.
                val isExpandedState = isExpanded
                // The count passed is the number of suggestions, so the label always matches the
                // expandable list.
                ShowExternalRouteButton(
                    count = otherSuggestions.size, isExpandedState = isExpandedState, onClick = {
                        otherSuggestions.firstOrNull()?.let {
                            mAdapterLocal.logTiara(
                                event = SearchResultLogger.publicTransportExternalRouteExpandButtonClick(
                                    productCode = it.productCode
                                )
                            )
                        }
                        isExpanded = !isExpanded
                    }, modifier = Modifier.padding(start = if (isIntermediateRoutes) 57.dp else 82.dp)
                )
            }
            // The list is composed only while expanded and animates in and out on toggle.
            AnimatedVisibility(visible = isExpanded) {
                Column {
                    // 8 dp gap above the list, with the connector line when more legs follow.
                    VehicleRouteSpacer(modifier = Modifier.height(8.dp), isViewable = isIntermediateRoutes)
                    // Each suggestion click is logged with that route's product code before being
                    // forwarded to touchAction, which PublicTransportRouteList sets to
                    // openVertical.
                    ExternalRouteList(
                        routes = otherSuggestions,
                        openVertical = { route ->
                            mAdapterLocal.logTiara(
                                event = SearchResultLogger.publicTransportExternalRouteClick(
                                    productCode = route.productCode
                                )
                            )
                            touchAction(route)
                        },
                        modifier = Modifier.padding(start = 24.dp, end = 16.dp)
                    )
                }
            }
        }
    }
}

/**
 * 주요 교통수단들의 메인 경로 프리뷰
 */
@Preview
@Composable
private fun MainVehicleRoutePreview() {
    // Uses the last main leg with default arguments, so the preview shows no suggestion button and
    // draws a connector below the icon.
    RenbezaTheme {
        val sectionRoute = SearchSamples.publicTransport.sectionRoutes.last { it.isMainVehicle() }
        MainVehicleRoute(sectionRoute = sectionRoute, touchAction = {})
    }
}

/**
 * 대중교통 카드 프리뷰
 */
@Preview
@Composable
private fun PublicTransportCardPreview() {
    // hideRecommendation = true means the distance check is skipped and the suggestion row never
    // appears in this preview.
    RenbezaTheme {
        PublicTransportCard(
            publicTransport = SearchSamples.publicTransport,
            openVertical = {},
            hideRecommendation = true,
            onRouteSuggestionClick = {}
        )
    }
}

/**
 * 대중교통 수단 탐색된 경로 리스트 제공
 *
 * @param publicTransport 대중교통 탐색 경로 정보
 * @param openVertical 대중교통 상세 수직 경로 지도 여는 콜백
 * @param modifier 수식어
 */
@Composable
internal fun PublicTransportRouteList(
    publicTransport: RideProduct.PublicTransport,
    openVertical: (RideProduct.PublicTransport) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 8 dp top and 18 dp bottom padding frame the whole leg list inside the card.
    Column(
        modifier = modifier.padding(top = 8.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 마지막 주요 교통수단 구간에 다른 경로 버튼을 붙인다
        val mainSectionRoute = publicTransport.sectionRoutes.last { it.isMainVehicle() }
        // Carries one fact from the previous iteration: whether the leg above rendered the
        // other-suggestions button.
        var hasOtherSuggestionsAbove = false
        // Legs are drawn in sectionRoutes order, with a spacer before every leg except the first.
        publicTransport.sectionRoutes.forEachIndexed { index, sectionRoute ->
            val isMainVehicle = sectionRoute.isMainVehicle()
            // The last leg draws no connector below it; for a sub leg this also switches
            // SubVehicleRoute to the destination name.
            val isLastRoute = index == publicTransport.sectionRoutes.lastIndex
            // Compared with equals against the last main leg, so the suggestion button attaches to
            // that leg.
            val isSelected = sectionRoute == mainSectionRoute
            if (index != 0) {
                // The gap is 16 dp after the leg carrying the button and 18 dp otherwise. In both
                // cases 2 dp of it is bottom padding, where the connector line is not drawn.
                // Example: KTX (selected, with suggestions) then walk gives 16 dp between them.
                VehicleRouteSpacer(
                    modifier = Modifier.height(
                        when (hasOtherSuggestionsAbove) {
                            // The shorter gap follows the suggestion button block.
                            true -> 16.dp
                            false -> 18.dp
                        }
                    ).padding(bottom = 2.dp)
                )
            }
            // Train, airplane and intercity bus legs get the full origin → destination row.
            if (isMainVehicle) {
                // The product's otherSuggestions go to every main leg, but only the one with
                // isSelected shows them.
                MainVehicleRoute(
                    sectionRoute = sectionRoute,
                    isLastRoute = isLastRoute,
                    touchAction = openVertical,
                    isSelected = isSelected,
                    otherSuggestions = publicTransport.otherSuggestions
                )
            } else {
                // Non-main legs show one place name and drop the connector when they are the last
                // leg.
                SubVehicleRoute(sectionRoute = sectionRoute, isDestination = isLastRoute)
            }
            // Updated after the leg is emitted so that the next iteration's spacer sees it.
            hasOtherSuggestionsAbove = isSelected && publicTransport.otherSuggestions.isNotEmpty()
        }
    }
}

/**
 * 경로 리스트 프리뷰
 */
@Preview
@Composable
private fun PublicTransportRouteListPreview() {
    // Renders the whole leg list from the sample product, including the collapsed suggestion
    // button if the sample has suggestions.
    RenbezaTheme {
        PublicTransportRouteList(publicTransport = SearchSamples.publicTransport, openVertical = {})
    }
}

/**
 * 다른 경로 버튼 프리뷰
 */
@Preview
@Composable
private fun ShowExternalRouteButtonPreview() {
    // Shows the collapsed label with the sample's suggestion count.
    RenbezaTheme {
        ShowExternalRouteButton(
            count = SearchSamples.publicTransport.otherSuggestions.size, isExpandedState = false, onClick = {})
    }
}

/**
 * 주요 교통수단이 아닌 구간 표시
 * - 도착지 구간이면 도착지 이름, 아니면 출발지 이름 표시
 * @param sectionRoute 섹션 대중교통 경로
 * @param modifier Modifier
 * @param isDestination 도착지 여부
 */
@Composable
internal fun SubVehicleRoute(
    sectionRoute: SectionRoute,
    modifier: Modifier = Modifier,
    isDestination: Boolean = false,
) {
    // Needed for the duration string of this leg.
    val context = LocalContext.current
    // For the final leg the arrival place is shown; for any other it is the place where the leg
    // starts. Example: a closing walk shows the trip's destination.
    val subVehicleName = if (isDestination) sectionRoute.destination.name else sectionRoute.origin.name
    // sectionRoute.time is in seconds, formatted like the main legs.
    val busRoutingTimeStr = context.getSpendTimeStrFromSec(sectionRoute.time)
    var topVerticalDividerHeight by remember { mutableIntStateOf(0) }
    var bottomVerticalDividerHeight by remember { mutableIntStateOf(0) }
    // IntrinsicSize.Min lets the icon column's weighted divider stretch to the height of the two
    // text lines.
    Row(
        modifier =
        modifier.height(IntrinsicSize.Min).padding(start = 16.dp, end = 24.dp)
            .onGloballyPositioned { coordinates ->
                topVerticalDividerHeight = coordinates.size.toSize().height.toInt()
            },
        verticalAlignment = Alignment.Top
    ) {
        // fillMaxHeight gives the weighted divider below the icon room to grow.
        Column(modifier = Modifier.fillMaxHeight()) {
            // No needName argument, so the vehicle name is always shown next to the icon.
            VehicleImageAndName(
                sectionRoute,
                modifier = Modifier.padding(top = 1.dp).onGloballyPositioned { coordinates ->
                    bottomVerticalDividerHeight = coordinates.size.toSize().height.toInt()
                }
            )
            // The connector is drawn only when a later leg follows; at 16 + 8 = 24 dp from the
            // edge it lines up with the other connectors.
            if (!isDestination) {
                Divider(
                    modifier = Modifier.padding(start = 8.dp).width(1.dp).weight(1f),
                    color = RenbezaTheme.colors.neutral6
                )
            }
        }
        // 10 dp gap, the same as in MainVehicleRoute, so texts in sub and main rows start at the
        // same x.
        Spacer(modifier = Modifier.width(10.dp))
        // fillMaxWidth gives the texts all the width left after the icon column.
        Column(modifier = Modifier.fillMaxWidth()) {
            // Single place name in regular body2, one line with an ellipsis.
            RenbezaText(
                text = subVehicleName,
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Duration line in the same style as the main legs.
            RenbezaText(
                text = busRoutingTimeStr,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.caption1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * 서브 교통수단 경로 프리뷰
 */
@Preview
@Composable
private fun SubVehicleRoutePreview() {
    // Uses the last WALK leg of the sample and throws if the sample has none.
    RenbezaTheme {
        val sectionRoute = SearchSamples.publicTransport.sectionRoutes.last { it.vehicle == WALK }
        SubVehicleRoute(sectionRoute = sectionRoute)
    }
}

/**
 * 교통수단 아이콘과 이름
 *
 * @param sectionRoute 대중교통 경로
 * @param modifier Modifier
 * @param needName 이름 표시 여부
 */
@Composable
internal fun VehicleImageAndName(
    sectionRoute: SectionRoute,
    modifier: Modifier = Modifier,
    needName: Boolean = true,
) {
    // Needed to turn the vehicle into a display name.
    val context = LocalContext.current
    val vehicleColorResId = sectionRoute.vehicleColorResId
    // colorResource is called only when a color exists, so walk, taxi and public-traffic legs end
    // up with a null color.
    val vehicleColor = vehicleColorResId?.let { colorResource(it) }
    // Main legs get a bold name and other legs a smaller caption, matching their row styles.
    val vehicleNameStyle = if (sectionRoute.isMainVehicle()) {
        RenbezaTheme.typography.body2B
    } else {
        RenbezaTheme.typography.caption2
    }
    // Fixed 19 dp height keeps the icon and name block the same size in every row, which keeps the
    // connector lines below it aligned.
    Row(
        modifier = modifier.height(19.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null color means no ColorFilter, so the drawable keeps its own colors.
        Image(
            painter = painterResource(id = sectionRoute.vehicleImageResId),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = vehicleColor?.let { ColorFilter.tint(it) }
        )
        // needName = false leaves only the 16 dp icon, as ExternalRoute does for non-train
        // suggestions.
        if (needName) {
            Spacer(modifier = Modifier.width(2.dp))
            // The name is squeezed into a fixed 38 dp slot, starting at 14 sp and shrinking to no
            // less than 7 sp to stay on one line. Uncolored vehicles use neutral3.
            RenbezaAutoSizeText(
                text = getVehicleName(sectionRoute, context),
                modifier = Modifier.width(38.dp),
                color = vehicleColor ?: colorResource(ColorResources.neutral3),
                maxLines = 1,
                style = vehicleNameStyle,
                minTextSize = 7.sp,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * 교통수단 아이콘과 이름 프리뷰
 */
@Preview
@Composable
private fun VehicleImageAndNamePreview() {
    RenbezaTheme {
        val sectionRoute = SearchSamples.publicTransport.sectionRoutes.first { it.isMainVehicle() }
        VehicleImageAndName(
            sectionRoute = sectionRoute
        )
    }
}

/**
 * 구간 사이 세로 구분선 영역
 * @param modifier Modifier
 * @param isViewable 구분선 표시 여부
 */
@Composable
internal fun VehicleRouteSpacer(
    modifier: Modifier = Modifier,
    isViewable: Boolean = true,
) {
    // The 24 dp start padding matches the 16 dp row padding plus the 8 dp divider padding in the
    // leg rows, so this 1 dp line continues their connectors; with isViewable false only empty
    // space remains.
    Box(modifier = modifier.padding(start = 24.dp), contentAlignment = Alignment.TopStart) {
        // When hidden, the Box still takes its height, so the gap between legs stays the same.
        if (isViewable) {
            Divider(modifier = Modifier.width(1.dp).fillMaxHeight(), color = RenbezaTheme.colors.neutral6)
        }
    }
}

/**
 * 구간 사이 구분선 영역 프리뷰
 */
@Preview
@Composable
private fun VehicleRouteSpacerPreview() {
    // A fixed 100 dp height makes the otherwise heightless line visible.
    RenbezaTheme {
        VehicleRouteSpacer(modifier = Modifier.fillMaxWidth().height(100.dp))
    }
}

/**
 * 교통수단 색상 배경 위에 라벨 표시
 *
 * @param sectionRoute 섹션 루트
 * @param modifier Modifier
 * @param isShortVersion 짧은 라벨 사용 여부
 */
@Composable
internal fun VehicleTypeBadge(
    sectionRoute: SectionRoute,
    modifier: Modifier = Modifier,
    isShortVersion: Boolean = false,
) {
    // Reuses the same color mapping as the icon tint.
    val vehicleColorResId = sectionRoute.vehicleColorResId
    // Legs without a mapped color are logged as an error and drawn on neutral3 instead of failing.
    val vehicleColorRes = vehicleColorResId ?: run {
        Timber.e("Could not find vehicle color matching section route")
        ColorResources.neutral3
    }
    // Short or long label, as chosen by MainVehicleBadgeRoute from the number of badges.
    val typeString = getVehicleTypeLabel(sectionRoute, isShortVersion)
    // background comes before heightIn, so the colored 2 dp rounded box covers the full 18 dp
    // minimum height.
    Box(
        modifier =
        modifier.background(
            color = colorResource(vehicleColorRes), shape = RoundedCornerShape(2.dp)
        ).heightIn(min = 18.dp), contentAlignment = Alignment.Center
    ) {
        // White 11 sp text with 4 dp side padding sets the badge width.
        RenbezaText(
            text = typeString,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = RenbezaTheme.colors.white1,
            style = RenbezaTheme.typography.caption1.copy(fontSize = 11.sp)
        )
    }
}

/**
 * Preview of the full-length badge for the sample's first main leg.
 */
@Preview
@Composable
private fun VehicleTypeBadgePreview() {
    // first throws if the sample product has no main-vehicle section.
    RenbezaTheme {
        VehicleTypeBadge(
            sectionRoute = SearchSamples.publicTransport.sectionRoutes.first { it.isMainVehicle() })
    }
}

/** 두 좌표 사이 직선 거리 (m) */
private fun distanceMeters(
    originLat: Double,
    originLng: Double,
    destLat: Double,
    destLng: Double,
): Float {
    // Location.distanceBetween can also write the initial and final bearings into indices 1 and 2,
    // so the array has room for three values; index 0 holds the distance in meters.
    val result = FloatArray(3)
    Location.distanceBetween(originLat, originLng, destLat, destLng, result)
    return result[0]
}

/**
 * 교통수단 배지 라벨 반환
 * @param sectionRoute 섹션 루트
 * @param isShortVersion 짧은 버전 제공 여부
 */
private fun getVehicleTypeLabel(sectionRoute: SectionRoute, isShortVersion: Boolean): String {
    // Fixed Korean labels; only train types have a short form. Example: KTX becomes "K" when
    // isShortVersion is true, while airplane stays "항공" either way.
    return when (sectionRoute.vehicle) {
        AIRPLANE -> "항공"
        INTERCITY_BUS -> "시외"
        TRAIN -> {
            // An unlisted train type yields an empty label, and the badge then shows only its
            // colored background.
            when (sectionRoute.vehicleType) {
                TrainType.KTX -> if (isShortVersion) "K" else "KTX"
                TrainType.SAEMAEUL -> if (isShortVersion) "새" else "새마을"
                TrainType.MUGUNGHWA -> if (isShortVersion) "무" else "무궁화"
                TrainType.ITX_CHEONGCHUN -> if (isShortVersion) "ITX" else "ITX청춘"
                TrainType.SRT -> if (isShortVersion) "S" else "SRT"
                else -> ""
            }
        }

        // The when is exhaustive over all six modes, so every leg gets a label even though only
        // main legs are passed to the badge row.
        WALK -> "도보"
        TAXI -> "택시"
        PUBLIC_TRAFFIC -> "대중교통"
    }
}
