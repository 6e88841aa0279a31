/*
 * Renders a section of explore entries, each with a background image, a title and a row of car
 * models with their fares. With two or more explores, ExploresRentalSection puts them in a
 * HorizontalPager with 100 virtual pages per explore and maps each virtual page back to an explore
 * by modulo. A coroutine job runs the auto-scroll, and pointer input and lifecycle events restart
 * or cancel it. PagerBottom is overlaid for manual previous and next paging. A single explore is
 * drawn directly, without pager, indicator or auto-scroll. ExploresPage lays out one explore and
 * passes its car models to ExploresCarList, which picks a layout by count and draws each model
 * with CarItem.
 */
package home

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import coil.compose.AsyncImage
import app.theme.colors.ExploreColors
import com.kakao.rentcar.rental.domain.entity.Explore
import com.kakao.rentcar.rental.domain.entity.InsuranceType
import com.kakao.rentcar.rental.domain.entity.SegmentGroup
import com.kakao.t.library.core.compose.LifecycleEventEffect
import extension.fixedFontSize
import extension.stringResourceFormat
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import text.DecacornAutoSizeText
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import util.parseColorSafely
import util.toKoreanWonString
import java.time.ZonedDateTime

/** 둘러보기 섹션을 출력하는 컴포넌트. */
@Composable
fun ExploresRentalSection(
    exploreList: ImmutableList<Explore>,
    onClickExplore: (Explore, Explore.CarModel) -> Unit,
    onClickPrevPage: () -> Unit,
    onClickNextPage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list composes nothing at all, so every later step can assume at least one explore,
    // which exploreList.first() and the modulo indexing rely on.
    if (exploreList.isEmpty()) return
    // Keyed only on the size: two or more explores take the looping pager branch, and exactly one
    // takes the static branch at the end.
    val hasLoopScroll = remember(exploreList.size) { exploreList.size > 1 }
    if (hasLoopScroll) {
        // 둘러보기 슬라이드 페이지가 2개 이상일 경우 무한 슬라이드를 지원함
        val pageCount = exploreList.size * 100
        // This is always size * 50, a multiple of the size, so it maps to the first explore: with
        // 3 explores it is 150, and 150 % 3 = 0. The recentering effect below relies on this being
        // a multiple.
        val initialPage = pageCount / 2 // 시작 시점의 페이지 인덱스를 설정함
        val pagerState = rememberPagerState(
            initialPage = initialPage,
            pageCount = { pageCount },
        )
        // This scope is cancelled when the section leaves composition, which also ends a running
        // auto-scroll job and any scroll launched by the arrow buttons.
        val coroutineScope = rememberCoroutineScope()
        // Holds the running auto-scroll coroutine so it can be cancelled on pause, by the press
        // handler and before a new one starts; remember keeps the same holder across
        // recompositions.
        val job = remember { mutableStateOf<Job?>(null) }

        /* 자동 슬라이드 애니메이션을 다시 시작시키는 함수 */
        val startAutoScroll = {
            job.value?.cancel()
            job.value = coroutineScope.launch {
                // Because the previous job is cancelled first, at most one auto-scroll coroutine
                // runs at a time; it is launched in the composition scope, so it stops with the
                // section.
                pagerState.autoScroll()
            }
        }

        // The clip to shape8 applies to the pager and the overlaid PagerBottom alike, so both
        // share the rounded corners.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    awaitPointerEventScope {
                        // pointerInput(Unit) is never restarted, so pressHandler keeps the first
                        // startAutoScroll lambda and job holder; this stays valid because that
                        // lambda only reads remembered objects (job, coroutineScope, pagerState).
                        pressHandler(startAutoScroll, job)
                    }
                }.clip(RenbezaTheme.shapes.shape8),
        ) {
            val density = LocalDensity.current
            // Starts at 0dp and becomes PagerBottom's measured height after its first layout; each
            // page adds it to its padding so the car list stays clear of the overlay.
            var indicatorHeight by remember { mutableStateOf(0.dp) }
            // One ScrollState per explore, keyed on the list. Every virtual page with the same p %
            // size shares it, so a car row keeps its horizontal position when the pager disposes a
            // page and later composes another copy of it. A new list resets all positions to 0.
            val scrollStatesInExploreCarListState =
                remember(exploreList) { exploreList.map { ScrollState(0) } }

            /* 페이지가 이동이 완료 되거나, 애니메이션 동작이 완료 되었을때 페이지를 다시 제자리
             * (시작점에서 근접한 페이지의 중간 페이지)로 되돌림. */
            LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
                // Worked case with 3 explores and initialPage 150: stopping at 149 (less than 150)
                // jumps to 150 + 149 % 3 = 152, and stopping at 154 (more than 153) jumps to 150 +
                // 1 = 151. Because initialPage is a multiple of the size, the target shows the
                // same explore with the same shared scroll state. The isScrollInProgress check
                // keeps the jump from interrupting a swipe or an animation.
                if (!pagerState.isScrollInProgress &&
                    (pagerState.currentPage < initialPage ||
                        pagerState.currentPage > initialPage + exploreList.size)
                ) {
                    pagerState.scrollToPage(
                        initialPage + pagerState.currentPage % exploreList.size,
                    )
                }
            }

            // Each virtual pageIndex is folded into the list by modulo for both the content and
            // its scroll state.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth(),
            ) { pageIndex ->
                ExploresPage(
                    explore = exploreList[pageIndex % exploreList.size],
                    topPadding = 20.dp + indicatorHeight,
                    onClickCarModel = onClickExplore,
                    scrollState = scrollStatesInExploreCarListState[pageIndex % exploreList.size],
                )
            }

            // The index shown is 1-based: at virtual page 152 with 3 explores, n is 152 % 3 + 1 =
            // 3 and m is 3. These are passed to stringResourceFormat by name.
            val pagerText =
                stringResource(StringIds.rentcar_home_look_around_text) + " " +
                    stringResourceFormat(
                        StringIds.rentcar_home_look_around_pager_index_format,
                        "n" to (pagerState.currentPage % exploreList.size + 1),
                        "m" to exploreList.size,
                    )

            // Both arrows call the page callback on every click, even when the scroll is skipped
            // because one is already in progress. onSizeChanged comes before the 24dp bottom
            // padding in the chain, so the reported height, converted to Dp with the captured
            // density, includes that padding.
            PagerBottom(
                text = pagerText,
                onClickPrev = {
                    if (!pagerState.isScrollInProgress && pagerState.currentPage > 0) {
                        coroutineScope.launch {
                            pagerState.scrollToPreviousPage()
                        }
                    }
                    onClickPrevPage()
                },
                onClickNext = {
                    if (!pagerState.isScrollInProgress &&
                        pagerState.currentPage < pagerState.pageCount
                    ) {
                        coroutineScope.launch {
                            pagerState.scrollToNextPage()
                        }
                    }
                    onClickNextPage()
                },
                modifier = Modifier
                    .onSizeChanged { indicatorHeight = density.run { it.height.toDp() } }
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
            )

            /* 자동 슬라이드 시작, 멈춤 처리를 위해서 lifecycle 의 컬백을 활용함 */
            LifecycleEventEffect(
                onEvent = { event ->
                    when (event) {
                        // Resume goes through startAutoScroll, so any leftover job is cancelled
                        // before a new one starts; events other than resume and pause are ignored.
                        Lifecycle.Event.ON_RESUME -> startAutoScroll()
                        Lifecycle.Event.ON_PAUSE -> {
                            // Only the job is cancelled; the holder keeps the cancelled Job until
                            // the next startAutoScroll replaces it, and cancelling an already
                            // cancelled Job has no effect.
                            job.value?.cancel()
                        }

                        else -> {}
                    }
                },
            )
        }
    } else {
        // With one explore there is no looping, no indicator and no auto-scroll. The padding is
        // only 20dp because no PagerBottom is overlaid, and ExploresPage uses its own default
        // rememberScrollState.
        val explore = exploreList.first()
        ExploresPage(
            explore = explore,
            topPadding = 20.dp,
            modifier = modifier
                .fillMaxWidth()
                .clip(RenbezaTheme.shapes.shape8),
            onClickCarModel = onClickExplore,
        )
    }
}

/**
 * Draws one explore: a background colour from the explore, a 160dp cropped image fading into that
 * colour, and the title and car list on top. The topPadding parameter is applied as the page's
 * bottom padding, and that is where the pager reserves room for its indicator.
 */
@Composable
private fun ExploresPage(
    explore: Explore,
    topPadding: Dp,
    onClickCarModel: (Explore, Explore.CarModel) -> Unit,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    // When parseColorSafely returns null, the page falls back to the theme's transparent colour,
    // and the gradient below then runs between two transparent colours.
    val bgColor = explore.backGroundColor.parseColorSafely()?.let { Color(it) }
        ?: RenbezaTheme.colors.transparent
    Box(
        modifier = modifier
            .background(bgColor)
            .padding(bottom = topPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        // Children align to the bottom, so the 100dp gradient covers the lower 100dp of the 160dp
        // image. It goes from the page colour at zero alpha to full, blending the image into the
        // background.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Error and fallback both paint a flat colour, so a failed load or a null URL still
            // fills the 160dp band. The tint filter is drawn over the image with SrcOver.
            AsyncImage(
                model = explore.backgroundImageUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp),
                contentDescription = null, // decorative
                contentScale = ContentScale.Crop,
                error = ColorPainter(ExploreColors.exploresImageBG),
                fallback = ColorPainter(ExploreColors.exploresImageBG),
                colorFilter = ColorFilter.tint(ExploreColors.exploresFilterColor, BlendMode.SrcOver),
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(bgColor.copy(alpha = 0f), bgColor),
                        ),
                    ),
            )
        }
        // The Column is the later child of the outer Box, so it draws over the image. The 48dp
        // spacer, the 52dp title box and the 24dp top padding start the car list 124dp from the
        // top.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            // A fixed 52dp-high box means single-line and two-line titles take the same height, so
            // the car list starts at the same offset on every page.
            DecacornAutoSizeText(
                text = explore.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 20.dp),
                style = RenbezaTheme.typography.title2B,
                color = RenbezaTheme.colors.primary2,
            )
            // The click lambda adds the explore, so the caller receives both the explore and the
            // tapped car model.
            ExploresCarList(
                scrollState = scrollState,
                carModels = explore.carModels.toImmutableList(),
                onClickCarModel = {
                    onClickCarModel(explore, it)
                },
                modifier = Modifier.padding(top = 24.dp),
            )
        }
    }
}

/**
 * Picks a layout by count. More than two models scroll horizontally with a computed card width,
 * exactly two share the row by weight, and one fills the width. An empty list draws nothing,
 * because the when has no else branch.
 */
@Composable
private fun ExploresCarList(
    carModels: ImmutableList<Explore.CarModel>,
    scrollState: ScrollState,
    onClickCarModel: (Explore.CarModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The gap between neighbouring cards, used both by spacedBy and in the card width formula.
    val marginPadding = 12.dp
    // The intended distance from the page edge to the first and last card in every layout.
    val pagingPadding = 20.dp
    when {
        carModels.size > 2 -> {
            val density = LocalDensity.current
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            // This is 20dp - 12dp = 8dp. It is placed as a spacer at both ends, and spacedBy adds
            // another 12dp after it, so the outer cards sit 20dp from the edges, like the two-card
            // and one-card layouts.
            val horizontalSpacePadding = pagingPadding - marginPadding
            // 적절한 아이템의 너비를 계산하기 위해서 사용함. 차종리스트가 밀리지 않고 딱 맞게 출력되어야 함
            // 화면 너비가 0 ~ 360 이면 1.5개, 그 외에는 2.5개의 아이템이 보이도록 계산함
            val factor =
                when (screenWidthDp) {
                    in 0..360 -> 1.5f
                    else -> 2.5f
                }
            // Stays 0dp until the Row has been laid out once; while it is 0, no cards are
            // composed.
            var measuredWidth by remember { mutableStateOf(0.dp) }
            val width by remember {
                derivedStateOf {
                    when {
                        // Worked numbers: on a 400dp screen the factor is 2.5, which toInt
                        // truncates to 2, so with 360dp measured a card is (360 - 20 - 12 * 2) /
                        // 2.5 = 126.4dp. On a 360dp screen with 320dp measured, it is (320 - 20 -
                        // 12) / 1.5 = 192dp.
                        measuredWidth == 0.dp -> 0.dp
                        else ->
                            (
                                measuredWidth - pagingPadding
                                    - marginPadding * factor.toInt()
                            ) / factor
                    }
                }
            }
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .then(
                        // measure 이후 동적으로 계산된 아이템의 너비가 0보다 클 경우에만
                        // scroll 영역으로 활성화 되도록 처리됨
                        if (width > 0.dp) {
                            // Scrolling is attached only once the card width is known. Before
                            // that, the Row is a plain full-width row, so its first onSizeChanged
                            // reports the visible width.
                            Modifier.horizontalScroll(scrollState)
                        } else {
                            Modifier
                        },
                    )
                    .onSizeChanged {
                        // The guard keeps only the first measurement. Once horizontalScroll is
                        // attached, the size seen here is the scrollable content's width, and
                        // feeding that back would change the card width again.
                        if (measuredWidth == 0.dp) {
                            measuredWidth = density.run { it.width.toDp() }
                        }
                    },
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(marginPadding),
            ) {
                if (horizontalSpacePadding > 0.dp) {
                    Spacer(modifier = Modifier.width(horizontalSpacePadding))
                }
                // Until the width is known, only the two end spacers are composed; the cards
                // appear in the composition after measuredWidth is set.
                if (width > 0.dp) {
                    carModels.forEach { carModel ->
                        CarItem(
                            modifier = Modifier.size(width, 160.dp),
                            carModel = carModel,
                            onClick = onClickCarModel,
                        )
                    }
                }
                if (horizontalSpacePadding > 0.dp) {
                    Spacer(modifier = Modifier.width(horizontalSpacePadding))
                }
            }
        }
        // Each card gets weight 1f, so the two split whatever width is left after 20dp side
        // padding and the 12dp gap; no scrolling is needed.
        carModels.size == 2 -> {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = pagingPadding),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(marginPadding),
            ) {
                carModels.forEach { carModel ->
                    CarItem(
                        modifier = Modifier
                            .weight(1f)
                            .height(160.dp),
                        carModel = carModel,
                        onClick = onClickCarModel,
                    )
                }
            }
        }
        // The padding is applied before CarItem adds its clip and background, so the white card
        // itself is inset 20dp on each side within the 160dp height.
        carModels.size == 1 -> {
            // 1개일때는 1개만 출력함
            CarItem(
                modifier = modifier
                    .fillMaxWidth()
                    .height(160.dp)
                    .padding(horizontal = pagingPadding),
                carModel = carModels.first(),
                onClick = onClickCarModel,
            )
        }
    }
}

/**
 * Draws a white rounded card with the car image, a one-line title and the fare. The whole card is
 * one throttledClickable target that reports its own car model.
 */
@Composable
private fun CarItem(
    carModel: Explore.CarModel,
    onClick: (Explore.CarModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the white fill follows shape4, and the click area is the
    // clipped card.
    Column(
        modifier = modifier
            .clip(RenbezaTheme.shapes.shape4)
            .background(RenbezaTheme.colors.white1)
            .throttledClickable {
                onClick(carModel)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The default car drawable covers loading, failure and a null URL. Fit keeps the whole car
        // visible inside the 96dp band.
        AsyncImage(
            modifier = Modifier
                .padding(4.dp)
                .fillMaxWidth()
                .height(96.dp),
            model = carModel.carImageUrl,
            placeholder = painterResource(id = DrawableResourceIds.img_car_default),
            error = painterResource(id = DrawableResourceIds.img_car_default),
            fallback = painterResource(id = DrawableResourceIds.img_car_default),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
        Spacer(modifier = Modifier.height(2.dp))
        RenbezaText(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            text = carModel.title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = RenbezaTheme.colors.neutral1,
            fontSize = fixedFontSize(14.dp),
            style = RenbezaTheme.typography.body2,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = stringResource(StringIds.rentcar_carlist_label_lowest),
                color = Color(0xB8F52830),
                fontSize = fixedFontSize(12.dp),
                style = RenbezaTheme.typography.caption1B,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The fare is formatted with toKoreanWonString using the current context. The
            // auto-size text gets the rest of the row after the label and a 4dp spacer, in a fixed
            // 20dp height.
            DecacornAutoSizeText(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp),
                text = carModel.fare.toKoreanWonString(LocalContext.current).toString(),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2B,
            )
        }
    }
}

/**
 * Centres the page text between two round arrow buttons with 16dp gaps. It holds no state, and
 * clicks go straight to the lambdas the section passes in.
 */
@Composable
private fun PagerBottom(
    text: String,
    onClickPrev: () -> Unit,
    onClickNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RoundButton(DrawableResources.ic_16_arrow_left_big_white, onClickPrev)
        Spacer(modifier = Modifier.width(16.dp))
        RenbezaText(
            text = text,
            modifier = Modifier,
            style = RenbezaTheme.typography.body1,
            color = RenbezaTheme.colors.primary2,
            fontSize = fixedFontSize(16.dp),
        )
        Spacer(modifier = Modifier.width(16.dp))
        RoundButton(DrawableResources.ic_16_arrow_right_big_white, onClickNext)
    }
}

/**
 * Draws a 1dp white circular border around a 32dp box and centres the vector icon in it. The
 * indication is null, so there is no press ripple, and the remembered interaction source stays the
 * same across recompositions.
 */
@Composable
private fun RoundButton(
    res: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
            modifier
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.white1,
                    shape = RenbezaTheme.shapes.circle,
                )
                .size(32.dp)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClick() },
                ),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = res),
            contentDescription = null,
        )
    }
}

/**
 * Builds three explores with six, two and one car models, so the section takes the looping pager
 * branch and each ExploresCarList layout (scrolling, weighted and single) appears once.
 */
@Composable
private fun ExploresRentalSectionPreview() {
    RenbezaTheme {
        val explore =
            Explore(
                "새 차 나오기 전\n탈 차가 필요하다면",
                "https://cdn.example/explore/background.png",
                "#42433C",
                ZonedDateTime.now(),
                ZonedDateTime.now(),
                null,
                null,
                null,
                listOf(
                    Explore.CarModel(
                        "0",
                        "승용 중형",
                        35000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.SEDAN_MEDIUM),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                    Explore.CarModel(
                        "0",
                        "승합",
                        115000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.VAN),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                    Explore.CarModel(
                        "0",
                        "승용 경/소헝",
                        35000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.SEDAN_SMALL),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                    Explore.CarModel(
                        "0",
                        "SUV 소형",
                        35000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.SUV_SMALL),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                    Explore.CarModel(
                        "0",
                        "SUV 중형",
                        115000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.SUV_MEDIUM),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                    Explore.CarModel(
                        "0",
                        "승용 경/소헝",
                        35000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.SEDAN_SMALL),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                ),
            )
        val explore1 =
            Explore(
                "2024 추석 귀성길\n온가족 이동할 때는",
                "https://cdn.example/explore/background.png",
                "#293943",
                ZonedDateTime.now(),
                ZonedDateTime.now(),
                null,
                null,
                null,
                listOf(
                    Explore.CarModel(
                        "0",
                        "승용 경/소헝",
                        35000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.SEDAN_SMALL),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                    Explore.CarModel(
                        "0",
                        "승용 중형",
                        35000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.SEDAN_MEDIUM),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                ),
            )
        val explore2 =
            Explore(
                "논산 딸기 축제\n캠핑카 둘러보기",
                "https://cdn.example/explore/background.png",
                "#695831",
                ZonedDateTime.now(),
                ZonedDateTime.now(),
                null,
                null,
                null,
                listOf(
                    Explore.CarModel(
                        "0",
                        "캠핑카",
                        199000L,
                        "https://cdn.example/cars/car.png",
                        26,
                        Explore.CarModel.Filter(
                            listOf(SegmentGroup.CAMPER),
                            listOf(InsuranceType("1", "일반자차")),
                            false,
                            false,
                        ),
                    ),
                ),
            )
        // The 20dp outer padding narrows the width the car rows measure, and that measured width
        // drives the computed card width in the six-model explore.
        ExploresRentalSection(
            exploreList = listOf(explore, explore1, explore2).toImmutableList(),
            onClickExplore = { _, _ -> },
            onClickPrevPage = {},
            onClickNextPage = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
        )
    }
}
