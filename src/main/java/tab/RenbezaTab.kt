/*
 * Wraps the Material tab row and tab composables with colors from RenbezaTheme, fixed padding and
 * a 48 dp row height. RenbezaTabRow lays out whatever its tabs slot emits and draws an indicator
 * under the selected position. RenbezaTab passes its selection state, click handler and colors
 * straight to the Material Tab and gives optional text a centered body style.
 */
package tab

import androidx.compose.material.TabRowDefaults
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * The default indicator reads tabPositions[selectedTabIndex], so selectedTabIndex must be within
 * the number of tabs or the lookup throws; the bar is 2 dp tall and inset 8 dp on each side of its
 * tab.
 */
@Composable
fun RenbezaTabRow(
  selectedTabIndex: Int,
  modifier: Modifier = Modifier,
  containerColor: Color = RenbezaTheme.colors.transparent,
  contentColor: Color = RenbezaTheme.colors.neutral1,
  indicator: @Composable ((tabPositions: List<TabPosition>) -> Unit) = { tabPositions ->
    TabRowDefaults.Indicator(
      modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(currentTabPosition = tabPositions[selectedTabIndex]) }
        .padding(horizontal = 8.dp),
      height = 2.dp,
      color = RenbezaTheme.colors.neutral1,
    )
  },
  divider: @Composable (() -> Unit) = RenbezaTabSingletons.lambda1,
  tabs: @Composable () -> Unit,
) = TabRow(
  selectedTabIndex = selectedTabIndex,
  modifier = modifier.padding(horizontal = 12.dp).height(48.dp),
  backgroundColor = containerColor,
  contentColor = contentColor,
  indicator = indicator,
  divider = divider,
  tabs = tabs,
)

/**
 * Each tab adds 8 dp of horizontal padding inside the row's own 12 dp, and a fresh interaction
 * source is remembered when the caller passes none.
 */
@Composable
fun RenbezaTab(
  selected: Boolean,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  text: @Composable (() -> Unit)? = null,
  interactionSource: MutableInteractionSource =
    remember { MutableInteractionSource() },
  selectedContentColor: Color = RenbezaTheme.colors.neutral1,
  unselectedContentColor: Color = RenbezaTheme.colors.neutral3,
) = Tab(
  selected = selected,
  onClick = onClick,
  modifier = modifier.padding(horizontal = 8.dp),
  enabled = enabled,
  interactionSource = interactionSource,
  selectedContentColor = selectedContentColor,
  unselectedContentColor = unselectedContentColor,
) {
  // A null text leaves the tab body empty; otherwise the slot renders with body1 centered.
  text
    ?.let {
      ProvideTextStyle(
        value = RenbezaTheme.typography.body1.copy(
          textAlign = TextAlign.Center,
        ),
        content = it,
      )
    }
}
