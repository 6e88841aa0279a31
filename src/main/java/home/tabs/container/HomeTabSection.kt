/*
 * Draws a row of home tabs whose selection and indicator both follow a ViewPager2State. Each tab
 * writes its on-screen bounds into the SourceRectState at the same index through
 * relativePositionSource. A tap asks the pager to animate to that page. tabIndicatorTransform
 * places the indicator image from the pager's current page and offset fraction, so it tracks a
 * swipe as it happens.
 */
package home.tabs.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import app.displaycategory.TabInfo
import app.res2.DrawableResources
import app.ui.image.RenbezaImage
import com.kakao.t.presentation.home.tabs.container.relativePositionSource
import kotlinx.collections.immutable.ImmutableList
import unnamed.RenbezaTheme
import kotlin.math.abs

@Composable
fun HomeTabSection(
	tabInfos: ImmutableList<TabInfo>,
	pagerState: ViewPager2State,
	tabPositionStateList: SnapshotStateList<SourceRectState>,
	modifier: Modifier = Modifier
) {
	// With no tabs nothing is drawn. Otherwise tabPositionStateList must hold at least as many
	// entries as tabInfos, because it is indexed by tab index.
	if (tabInfos.isEmpty()) return

	val fillMaxWidthColumn = modifier.fillMaxWidth()

	// The selected index is read from the pager, so a click changes the selection only once the
	// pager's current page changes.
	TabRow(
		selectedTabIndex = pagerState.currentPage,
		modifier = fillMaxWidthColumn,
		backgroundColor = RenbezaTheme.colors.transparent,
		indicator = {
			RenbezaImage(
				resId = DrawableResources.img_18_home_toggle,
				contentDescription = null,
				modifier = Modifier.tabIndicatorTransform(pagerState, it),
				contentScale = ContentScale.Inside
			)
		},
		divider = {
		},
		tabs = {
			tabInfos.forEachIndexed { index, tabInfo ->
				TabItem(
					modifier = Modifier
						.padding(bottom = 25.dp)
						.relativePositionSource(tabPositionStateList[index]),
					tabInfo = tabInfo,
					index = index,
					selected = index == pagerState.currentPage,
					onClick = {
						pagerState.animateScrollToPage(it)
					}
				)
			}
		}
	)
}

@Composable
private fun TabItem(
	tabInfo: TabInfo,
	index: Int,
	selected: Boolean,
	onClick: (index: Int) -> Unit,
	modifier: Modifier = Modifier
) {
	// Press interactions from the tab are dropped, so this source never reports a pressed state.
	val interactionSource = remember { NoOpInteractionSource }
	Tab(
		modifier = modifier,
		selected = selected,
		onClick = { onClick(index) },
		interactionSource = interactionSource
	) {
		Box(contentAlignment = Alignment.TopEnd) {
			Text(
				text = tabInfo.name,
				color = if (selected) {
					RenbezaTheme.colors.white1
				} else RenbezaTheme.colors.white3,
				style = RenbezaTheme.typography.title1B
			)
			if (tabInfo.showNew) {
				RenbezaImage(
					resId = DrawableResources.ic_08_newdot_yellow,
					contentDescription = null,
					modifier = Modifier
						.offset(x = 9.dp)
						.semantics(false) {
							// Joins the tooltip message, when not null, with the fixed label,
							// separated by a comma. Passing false to semantics leaves descendants
							// unmerged.
							contentDescription = listOfNotNull(
								tabInfo.tooltipMessage,
								"\uc0c8\ub85c\uc6b4 \ud56d\ubaa9"
							).joinToString()
						}
				)
			}
		}
	}
}

// Places the indicator under the current tab, moving it down and fading it out as the page offset grows.
fun Modifier.tabIndicatorTransform(
	pagerState: ViewPager2State,
	tabPositions: List<TabPosition>
): Modifier {
	val currentTabPosition = tabPositions[pagerState.currentPage]
	// At an offset fraction of 0.25, alpha is 1 - 0.5 = 0.5. At rest it is 1, and at 0.5 the
	// indicator is fully transparent.
	val alpha = 1f - abs(pagerState.currentPageOffsetFraction) * 2f
	// Uses the same fraction as alpha: an offset of 0 gives 0.dp, 0.25 gives 8.5.dp, and 0.5 gives
	// 17.dp.
	val offsetY = lerp(
		17.dp,
		0.dp,
		1f - abs(pagerState.currentPageOffsetFraction) * 2f
	)
	return this
		.fillMaxWidth()
		.wrapContentSize(Alignment.BottomStart, false)
		.width(currentTabPosition.width)
		.offset(
			x = currentTabPosition.left,
			y = offsetY
		)
		.alpha(
			alpha = alpha
		)
}
