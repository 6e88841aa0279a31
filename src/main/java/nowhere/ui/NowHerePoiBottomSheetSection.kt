/*
 * Shows a detail bottom sheet for a place while the view model's screen mode is a parent screen
 * mode, and composes nothing otherwise. The sheet's height and its current value are passed back
 * out as they change: the height goes to onBottomSheetSlide and the value goes to the view model.
 * The scaffold's own swipe is turned off. Dragging is handled by a swipeable header whose anchors
 * map pixel offsets to the collapsed, half-expanded and expanded values.
 */
package nowhere.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose2.toPx
import app.poi.detail.NowHerePoiDetailHeaderScreen
import app.poi.detail.NowHerePoiDetailWebScreen
import app.ui.bottomsheet.RenbezaBottomSheetScaffold
import app.ui.bottomsheet.SheetValue
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NowHerePoiBottomSheetSection(
	viewModel: NowHereMainViewModel,
	minHeight: Float,
	collapsedHeight: Dp,
	halfHeight: Dp,
	maxHeight: Dp,
	onBottomSheetSlide: (Int) -> Unit,
	onPoiLinkClick: (ScreenMode.ParentScreenMode) -> Unit,
	modifier: Modifier = Modifier,
	bottomSheetState: HalfSheetState = rememberNowHereBottomSheetState()
) {
	val stateData = viewModel.collectAsState()
	val state by stateData

	fun getPoiBottomSheetSectionState() = kotlin.run {
		bottomSheetState
	}

	// The lambda ignores its Int argument and always returns halfHeight; remember keeps the same
	// lambda until halfHeight changes.
	val setBottomHalfSheetHeight = remember(halfHeight) { { _: Int -> halfHeight } }
	// This runs on every recomposition, not only when halfHeight changes.
	getPoiBottomSheetSectionState().setBottomSheetHalfHeight(setBottomHalfSheetHeight)
	// Lets the effect below call the newest callback without restarting when only the callback
	// changes.
	val onSheetSlideUnit = rememberUpdatedState(onBottomSheetSlide)

	val getPoiBottomSheetSectionStateValue =
		getPoiBottomSheetSectionState().bottomSheetScaffoldState.sheetHeight.value
	// Restarts whenever the sheet height changes, then reads the height again and reports it.
	LaunchedEffect(getPoiBottomSheetSectionStateValue) {
		onSheetSlideUnit.value(getPoiBottomSheetSectionState().bottomSheetScaffoldState.sheetHeight.value)
	}

	// Keeps the view model's record of the sheet state in step with each change of the scaffold's
	// current value.
	LaunchedEffect(getPoiBottomSheetSectionState().bottomSheetScaffoldState.currentValue) {
		viewModel.setPoiBottomSheetState(
			getPoiBottomSheetSectionState().bottomSheetScaffoldState.currentValue)
	}

	val getCurrentPoiSheetScreenMode = run {
		val screenMode = state.screenMode
		screenMode
	}

	// The type check smart-casts screenMode so both detail screens can take it as a
	// ParentScreenMode.
	if (getCurrentPoiSheetScreenMode is ScreenMode.ParentScreenMode) {
		val bottomSheetScaffoldState = getPoiBottomSheetSectionState().bottomSheetScaffoldState
		val getTopSafeArea = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
		RenbezaBottomSheetScaffold(sheetContent = {
			Box(
				modifier = Modifier
					.background(Color.Transparent)
					.sizeIn(minHeight = 0.dp, maxHeight = maxHeight - collapsedHeight),
				contentAlignment = Alignment.TopStart
			) {
				// The enclosing Box caps this content at maxHeight minus collapsedHeight.
				NowHerePoiDetailWebScreen(screenMode = getCurrentPoiSheetScreenMode)
			}
		}, modifier = modifier, sheetState = getPoiBottomSheetSectionState().bottomSheetScaffoldState, sheetSwipeEnabled = false, sheetBackgroundColor = Color.Transparent, sheetPeekHeight = 0.dp, halfExpandedHeight = getPoiBottomSheetSectionState().sheetHalfHeight.value, headerContent = {
			val density = LocalDensity.current
			// Swipe anchors: sheet offset in px for each sheet value
			val getAnchorMap =
				run {
					// minHeight is used as pixels unchanged, while the Dp values are converted.
					// For example, minHeight 100, collapsed 50dp, max 600dp and status bar 24dp at
					// density 2 give an expanded anchor of 100-100+1200+48 = 1248. If two keys
					// come out equal, the later entry replaces the earlier one.
					val anchorHashMap = mutableMapOf<Float, SheetValue>().also {

						it[minHeight] = SheetValue.Collapsed
						it[halfHeight.toPx(density)] = SheetValue.HalfExpanded
						it[minHeight - collapsedHeight.toPx(density) + maxHeight
							.toPx(density) + getTopSafeArea.toPx(density)] = SheetValue.Expanded
					}
					anchorHashMap
				}
			Box(
				modifier = Modifier
					.height(maxHeight)
					.swipeable(
						state = bottomSheetScaffoldState,
						anchors = getAnchorMap,
						orientation = Orientation.Vertical,
						enabled = true,
						reverseDirection = false,
						resistance = null
					),
				contentAlignment = Alignment.TopStart
			) {
				// Link clicks in the header go straight to onPoiLinkClick.
				NowHerePoiDetailHeaderScreen(
					screenMode = getCurrentPoiSheetScreenMode,
					onPoiLinkClick = onPoiLinkClick
				)
			}
		}) { }

	}
}
