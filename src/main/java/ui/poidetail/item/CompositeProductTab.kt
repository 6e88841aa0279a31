/*
 * Draws a row of product tabs from a CompositePoiTabList, with a black underline under the
 * selected tab and, when asked, an elevation strip under the row. The selected index and each
 * label's measured width are kept in Compose state: text layout writes the widths, and the
 * indicator reads them. A click first asks TabSyncStateHolder to select the tab's index and then
 * reports the tab to the caller, both in the given coroutine scope. Which tab is selected comes
 * from the tab list, not from the click.
 */
package ui.poidetail.item

import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.primary2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.composite.poidetail.TabIndex
import app.composite.poidetail.TabSyncStateHolder
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.ui.compose2.BottomElevation
import app.ui.compose2.customTabIndicatorOffset
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.compositePoiTabHeight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import poi.tab.CompositePoiTabList
import poi.tab.PoiTab

/**
 * 상품 탭 영역입니다.
 * TabRow와, 필요할 때 그 아래의 BottomElevation을 포함합니다.
 */
@Composable
fun CompositeProductTab(
    modifier: Modifier = Modifier,
    tabList: CompositePoiTabList,
    coroutineScope: CoroutineScope,
    tabSyncState: TabSyncStateHolder,
    showBottomElevation: Boolean,
    onClickTab: (PoiTab) -> Unit,
) {
    // Captured once so the click handler and the layout callback can turn pixels into dp without
    // reading the composition local again.
    val density = LocalDensity.current
    // Keyed on the tab list, so it is recomputed only when a new list arrives; the click handler
    // never writes it. indexOfFirst gives -1 if no tab is marked selected.
    val selectedIndex = remember(tabList.tabs) {
        mutableStateOf(
            tabList.tabs.indexOfFirst { it.selected }
        )
    }
    // One width per tab, all starting at 0.dp. The list is rebuilt only when the tab count
    // changes, so a list with the same count keeps the old widths until the labels are laid out
    // again.
    val tabWidths = remember(tabList.tabs.size) {
        mutableStateListOf(*Array(tabList.tabs.size) { 0.dp })
    }

    BoxWithConstraints() {
        Column {
            TabRow(
                selectedTabIndex = selectedIndex.value,
                modifier = modifier
                    .height(compositePoiTabHeight)
                    .background(primary2)
                    .padding(horizontal = 10.dp),
                backgroundColor = Color.Transparent,
                indicator = { tabPositions ->
                    Box(
                        Modifier
                            .customTabIndicatorOffset(
                                tabPosition = tabPositions.toMutableList(),
                                tabIndicatorSizeList = tabWidths,
                                index = selectedIndex.value
                            )
                            .height(2.dp)
                            .background(Color.Black)
                    )
                },
                divider = {},
                tabs = {
                    tabList.tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = tab.selected,
                            onClick = {
                                coroutineScope.launch {
                                    // The tab's position in the list is wrapped as a TabIndex, and
                                    // density is passed along so the holder can work in pixels.
                                    tabSyncState.selectTab(
                                        tabIndex = TabIndex(index),
                                        density = density
                                    )
                                    // Runs in the same coroutine after selectTab returns, so the
                                    // caller is told of the tab only once the holder has handled
                                    // it.
                                    onClickTab(tab)
                                }
                            },
                            modifier = Modifier.clearAndSetSemantics {
                                // The tab's own semantics replace its children's, so a screen
                                // reader finds one button node that carries this description and
                                // the tab's selected flag.
                                contentDescription = "${tab.name} 영역으로 이동하려면 이중 탭하세요."
                                role = Role.Button
                                selected = tab.selected
                            },
                            enabled = tab.enable
                        ) {
                            // When the label is laid out, its width is stored for the indicator.
                            // For example, a 120 px label at density 2 is stored as 60.dp plus
                            // 6.dp, which is 66.dp.
                            Text(
                                text = tab.name,
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .semantics(mergeDescendants = false) {},
                                color = if (tab.selected)
                                    neutral1
                                else
                                    neutral2,
                                onTextLayout = { textLayoutResult ->
                                    tabWidths[index] =
                                        with(density) { textLayoutResult.size.width.toDp() } + 6.dp
                                },
                                style = if (tab.selected) {
                                    // The bold style and the neutral1 colour both follow
                                    // tab.selected, so the label matches the indicator only while
                                    // the list's flag and selectedIndex agree.
                                    TypographyTokens.body1Bold
                                } else {
                                    TypographyTokens.body1Regular
                                }
                            )
                        }
                    }
                }
            )

            // Placed in the same Column directly below the TabRow, so the strip takes its own
            // height under the tabs instead of covering them.
            if (showBottomElevation) BottomElevation(Modifier)
        }
    }
}

/**
 * Preview that wraps empty content in the design theme, so it shows no tabs.
 */
@Composable
@Preview
fun PreviewProductTab() {
    TDesignTheme {}
}
