/*
 * Builds the home screen's tab container: a themed header background, the tab row from
 * HomeTabSection, an optional tooltip for a tab marked new, and the caller's pager content below.
 * HomeTabContainerScreen reads both view models, creates the pager state sized by the tab list and
 * hands everything to HomeTabContainerSection, which stacks the background layers under a column
 * of tabs and content. The pager and the category state stay in step in both directions:
 * selectedTabIndex scrolls the pager, and the settled page is written back with updateSelectedTab.
 * A tooltip click becomes a deep link whose resolved intents are started as activities.
 */
package home.tabs.container

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.kakao.t.presentation.home.CategoryViewModel
import com.kakao.t.presentation.home.HomeViewModel
import com.kakao.t.presentation.home.tabs.container.relativePositionTarget
import app.compose2.previewBox
import app.compose2.rememberSystemBarsInsets
import app.compose2.toComposeColor
import app.compose2.toMutableState
import app.compose2.toPx
import app.ui.util.startActivitiesCompat
import deeplink2.DeepLinkHandler
import app.displaycategory.TabInfo
import kotlin.math.ceil
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.home.promo.StartupLazy
import app.home.promo.ThemeIcon
import app.home.promo.ThemeLottie
import app.home.promo.ThemeNavbarTab
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltipDefaults
import ui.tooltip.RenbezaTooltips
import com.airbnb.mvrx.compose.collectAsState
import app.compose2.pxToDp
import app.compose2.toSp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun HomeTabContainerScreen(homeViewModel: HomeViewModel, categoryViewModel: CategoryViewModel, deepLinkIntentBuilder: DeepLinkHandler, initialPage: Int, onTabInfoListChange: (List<TabInfo>) -> Unit, homeTabContainer: @Composable (ViewPager2State) -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val compositionHomeState = homeViewModel.collectAsState()

    val compositionCategoryState = categoryViewModel.collectAsState()

    val tabs = compositionCategoryState.value.homeTabs
    val snapshotStateList = tabs

    val scope = rememberCoroutineScope()
    // The page count lambda reads the list's size on each call, so the pager follows the current
    // tab list rather than the size at creation.
    val pagerState = rememberViewPager2State(initialPage) { snapshotStateList.size }
    // May be null; the section then draws no themed colour, image or animation.
    val state = compositionHomeState.value.startupLazy()
    val startupLazy = state
    val state2 = compositionHomeState.value.isEnabledTooltip

    val isEnabledTooltip = state2

    // Runs in the remembered scope, so a pending intent lookup is cancelled if the screen leaves
    // composition.
    val onTabClick: (TabInfo) -> Unit = { tabInfo ->
        val deeplink = "exampleapp://launch?page=home&tab=" + tabInfo.code
        scope.launch {
            val _intents = deepLinkIntentBuilder.getIntents(context, deeplink, false)

            context.startActivitiesCompat(_intents)
        }
    }
    HomeTabContainerSection(snapshotStateList, startupLazy, isEnabledTooltip, pagerState, onTabClick, modifier, { homeTabContainer(pagerState) })
    // Keys are compared by equality, so the callback fires on first composition and again whenever
    // an unequal tab list arrives.
    LaunchedEffect(snapshotStateList, {
        onTabInfoListChange(snapshotStateList)
    })
    val tab = compositionCategoryState.value
    // Keyed on the whole category state, so each new state restarts the collector; snapshotFlow
    // emits the current selectedTabIndex at once, and the pager animates to it.
    LaunchedEffect(tab, {
        snapshotFlow { compositionCategoryState.value.selectedTabIndex }.collect { page ->
            pagerState.animateScrollToPage(page)
        }
    })
    // settledPage changes only after scrolling stops, so pages passed during a swipe are not
    // written back to the view model.
    val currentPage = pagerState.settledPage
    LaunchedEffect(currentPage, {
        categoryViewModel.updateSelectedTab(currentPage)
    })
}

@Composable
private fun HomeTabContainerSection(tabs: List<TabInfo>, startupLazy: StartupLazy?, showTooltip: Boolean, pagerState: ViewPager2State, onTabClick: (TabInfo) -> kotlin.Unit, modifier: Modifier = Modifier, homeTabContent: @Composable () -> kotlin.Unit) {
    // Status bar inset converted from pixels, plus 16dp of spacing above the tabs.
    val topPadding = pxToDp(rememberSystemBarsInsets().value.top) + 16.dp
    // The theme applies only on page 1; on any other page the state holds null and all three
    // themed layers disappear. It is rebuilt when the page or the theme data changes.
    val snapshotStateForTopTabLottie = remember(pagerState.currentPage, startupLazy) {
        val themeTopTabLottie = startupLazy?.themeTopTabLottie
        (if (pagerState.currentPage != 1) null else themeTopTabLottie).toMutableState()
    }
    // One rectangle holder per tab, shared between HomeTabSection and TooltipSection and looked up
    // by tab index; a change in tab count replaces the whole list.
    val snapshotStateForTooltipPositions = remember(tabs.size) {
        List(tabs.size) { SourceRectState() }.toMutableStateList()
    }
    // Rounded content background, shown until the pager is scrolled for the first time
    val tabsHeight = remember { mutableStateOf(true) }
    BoxWithConstraints(modifier) {
        // The width is at least 560dp, otherwise the container width rounded up, and the height is
        // width divided by 4.6666665, at least 95dp. On a 360dp screen that gives 560 by 120dp; at
        // 600.4dp, 601 by about 128.8dp. requiredSize lets these exceed the box.
        val backgroundWidth = maxOf(560.dp, ceil(maxWidth.value).dp)
        val backgroundHeight = maxOf(95.dp, backgroundWidth / 4.6666665f)
        // The 44dp side padding applies only when the width is strictly greater than 320dp;
        // exactly 320dp gets none.
        val tabStartPadding = maxWidth.compareTo(320.dp).takeIf { it > 0 }?.let { _ -> 44.dp } ?: 0.dp
        // Later children draw on top: white, then theme colour, then still image, then animation.
        HomeTabBackground(pagerState, Modifier.fillMaxSize())
        HomeTabBackgroundColor(snapshotStateForTopTabLottie.value?.bgColor.toComposeColor(), Modifier.fillMaxSize())
        HomeTabBackgroundImage(snapshotStateForTopTabLottie.value?.stillImageUrl, Modifier.requiredSize(backgroundWidth, backgroundHeight).previewBox(Color.White))
        HomeTabBackgroundLottie(snapshotStateForTopTabLottie.value?.lottieUrl, Modifier.requiredSize(backgroundWidth, backgroundHeight))
        Column {
            Spacer(Modifier.height(topPadding))
            HomeTabSection(tabs.toImmutableList(), pagerState, snapshotStateForTooltipPositions, Modifier.offset(y = 1.dp).padding(horizontal = tabStartPadding))
            var contentBackground: Modifier = Modifier
            // Once the flag is false the content box has no background of its own, and the layers
            // behind show through.
            if (tabsHeight.value) {
                contentBackground = Modifier.background(RenbezaTheme.colors.white1, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            }
            Box(Modifier.fillMaxSize().then(contentBackground)) {
                homeTabContent()
            }
        }
        // Drawn last in the box so the tooltip sits above both the tabs and the content.
        if (showTooltip) {
            TooltipSection(snapshotStateForTooltipPositions, tabs.toImmutableList(), onTabClick)
        }
    }
    // The flag is only ever cleared and the remember has no keys, so after the first scroll the
    // rounded background stays gone while this section remains composed.
    LaunchedEffect(pagerState.isScrolling, {
        if (pagerState.isScrolling) {
            tabsHeight.value = false
        }
    })
}

@Composable
private fun TooltipSection(sourceRectStates: SnapshotStateList<SourceRectState>, tabs: ImmutableList<TabInfo>, onTabClick: (TabInfo) -> kotlin.Unit, modifier: Modifier = Modifier) {
    // The first tab that is new and has a non-empty message wins; with none, nothing is drawn.
    val tabIndex = tabs.indexOfFirst { it.showNew && !it.tooltipMessage.isNullOrEmpty() }
    if (tabIndex < 0) return
    val density = LocalDensity.current
    val tab = tabs[tabIndex]
    // Removes the tooltip and its contents from the accessibility tree.
    val tooltipModifier = modifier.clearAndSetSemantics { }
    val tabMarkerRectState = sourceRectStates[tabIndex]
    // Index 0 aligns left, 1 centre and every later index right, matching the arrow choice below.
    val align = if (tabIndex == 0) RelativePosition.ALIGN_LEFT else if (tabIndex == 1) RelativePosition.ALIGN_CENTER else RelativePosition.ALIGN_RIGHT
    // Shifts the tooltip so that its arrow points at the tab it belongs to
    val tooltipOffset = remember(density, tabIndex) {
        { sourceRect: Rect, _: Rect ->
            val offsetY = 3.dp.toPx(density)
            val offsetX = 20.dp.toPx(density)
            IntOffset(
                when (tabIndex) {
                    // Example at density 2 with a 100px-wide tab: offsetX is 40px, so tab 0 shifts
                    // 50 minus 40, 10px right, a later tab 10px left, and offsetY is 6px down.
                    0 -> sourceRect.width.toInt() / 2 - offsetX
                    1 -> 0
                    else -> -sourceRect.width.toInt() / 2 + offsetX
                }.toInt(),
                offsetY.toInt()
            )
        }
    }
    // The arrow corner follows the same index mapping as the alignment, so it points back toward
    // its tab.
    val arrowPosition = if (tabIndex == 0) RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_LEFT else if (tabIndex == 1) RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_CENTER else RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_RIGHT
    RenbezaTooltips.Normal.White(
        arrowPosition,
        tooltipModifier.relativePositionTarget(tabMarkerRectState, align, home.tabs.container.Alignment.TO_BOTTOM_OF, tooltipOffset)
            .then(if (Build.VERSION.SDK_INT <= 30) Modifier.shadow(10.dp) else Modifier),
        PaddingValues(),
    ) {
        // The whole 40dp-high row is the click target, opening the tab through the same deep link
        // as a tab click on the screen.
        Row(Modifier.height(40.dp).clickable { onTabClick(tab) }.padding(horizontal = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            // The image is optional; without one the row shows only the message.
            tab.tooltipImage?.let { image ->
                AsyncImage(image, null, Modifier.size(40.dp), contentScale = ContentScale.Crop)
            }
            val message = tab.tooltipMessage.orEmpty()
            androidx.compose.material3.Text(message, color = RenbezaTheme.colors.neutral1, fontSize = toSp(14.dp), style = RenbezaTheme.typography.body2B)
        }
    }
}

@Preview
@Composable
private fun HomeTabContainerColorPreview() {
    val themeTabs = getSampleTabs()
    val startupLazy = getSampleThemeData()
    val themeData = getSampleThemeData().themeTopTabLottie

    // Page 1 is current, so the theme applies, with its background colour replaced by opaque red.
    HomeTabContainerSection(themeTabs, startupLazy.copy(themeTopTabLottie = themeData?.copy(bgColor = "#FFFF0000")), false, rememberViewPager2State(1) { 3 }, { }, Modifier.height(120.dp)) {
        PreviewContent()
    }
}

@Preview
@Composable
private fun HomeTabContainerImagePreview() {
    // Only the third tab is marked new, so the tooltip, if that tab's message is non-empty,
    // anchors at index 2 with right alignment.
    val tabInfoList = getSampleTabs().mapIndexed { index, tabInfo ->
        tabInfo.copy(showNew = index == 2)
    }

    HomeTabContainerSection(tabInfoList, getSampleThemeData(), true, rememberViewPager2State(1) { 3 }, { }, Modifier.height(120.dp)) {
        PreviewContent()
    }
}

@Preview
@Composable
private fun HomeTabContainerPreview() {
    // Uses the sample data unchanged and no height limit, showing the section at full size.
    HomeTabContainerSection(getSampleTabs(), getSampleThemeData(), true, rememberViewPager2State(1) { 3 }, { }) {
        PreviewContent()
    }
}

@Composable
private fun PreviewContent() {
    // Fills the content slot with a rounded block so the layering around it can be checked.
    Box(Modifier.fillMaxWidth().fillMaxHeight().background(RenbezaTheme.colors.primary2, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))) {
    }
}

/**
 * Built once on first use and shared by every preview.
 */
private val sampleTabsLazy = lazy {
    listOf(
        TabInfo(0, "MYCAR", "\ub9c8\uc774\uce74", true, null, null, "\ub300\ub9ac, \uc8fc\ucc28\ubd80\ud130 \ub0b4\ucc28\uad00\ub9ac\uae4c\uc9c0", null),
        TabInfo(0, "T_HOME", "\ud648", false, null, null, "\uc5ec\uae34 \ud648\ud648\ud648\ud648\ud648\ud648", null),
        TabInfo(0, "TRAVEL", "\uc5ec\ud589", false, null, null, "\uad6d\ub0b4\uc5ec\ud589, \ud574\uc678\uc5ec\ud589 \ubaa8\ub450!!!", null)
    )
}

private val sampleThemeLazy = lazy {
    StartupLazy(ThemeLottie(0L, "", "", "", ""), listOf(ThemeIcon(0L, ThemeNavbarTab.HOME, "", "")))
}

/**
 * Both getters return the same cached instances, so previews copy them before changing fields.
 */
private fun getSampleThemeData() = sampleThemeLazy.value
private fun getSampleTabs() = sampleTabsLazy.value

// White page background behind the tabs' content.
@Composable
private fun HomeTabBackground(pagerState: ViewPager2State, modifier: Modifier = Modifier) {
    Box(modifier.background(Color.White))
}

// The theme's background colour; nothing is drawn without one.
@Composable
private fun HomeTabBackgroundColor(color: Color?, modifier: Modifier = Modifier) {
    color?.let { Box(modifier.background(it)) }
}

@Composable
private fun HomeTabBackgroundImage(imageUrl: String?, modifier: Modifier = Modifier) {
    // Draws only when a URL is given, cropped to fill the size passed in.
    imageUrl?.let { AsyncImage(it, null, modifier, contentScale = ContentScale.Crop) }
}

// The theme's animation, played in a loop.
@Composable
private fun HomeTabBackgroundLottie(lottieUrl: String?, modifier: Modifier = Modifier) {
    // Without a URL nothing is loaded or drawn.
    lottieUrl ?: return
    val composition = rememberLottieComposition(LottieCompositionSpec.Url(lottieUrl))
    // The composition value is null until loading finishes, so the animation appears only once the
    // file has arrived.
    LottieAnimation(composition.value, modifier, iterations = LottieConstants.IterateForever)
}
