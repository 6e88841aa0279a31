/*
 * Holds composable lambdas that preview a radio button. Four label lambdas feed a column that
 * shows every selected and enabled combination. A second preview builds a filter-tab group in
 * which one remembered state value decides the single selected item. Each label is a RowScope
 * extension passed as the button's content, with the theme's body1 style and neutral1 colour.
 */
package app.ui.radiobutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

object ComposableSingletons {
  /**
   * Label for the selected, enabled case; the 8dp start padding puts a gap on the label's leading
   * side.
   */
  internal val selectedEnabledPreview: @Composable (RowScope.() -> Unit) = {
      Text(
          text = "Selected enable",
          style = RenbezaTheme.typography.body1,
          color = RenbezaTheme.colors.neutral1,
          modifier = Modifier.padding(start = 8.dp))
  }

  internal val unselectedEnabledPreview: @Composable (RowScope.() -> Unit) = {
      Text(
          text = "Unselected enable",
          style = RenbezaTheme.typography.body1,
          color = RenbezaTheme.colors.neutral1,
          modifier = Modifier.padding(start = 8.dp))
  }

  /**
   * Same label style as the others; only the text differs, so the four rows line up in the
   * combined preview.
   */
  internal val selectedDisabledPreview: @Composable (RowScope.() -> Unit) = {
      Text(
          text = "Selected disable",
          style = RenbezaTheme.typography.body1,
          color = RenbezaTheme.colors.neutral1,
          modifier = Modifier.padding(start = 8.dp)
      )
  }

  internal val unselectedDisabledPreview: @Composable (RowScope.() -> Unit) = {
      Text(
          text = "Unselected disable",
          style = RenbezaTheme.typography.body1,
          color = RenbezaTheme.colors.neutral1,
          modifier = Modifier.padding(start = 8.dp))
  }

  /**
   * Each row gets a fixed 56dp height so the four states stack evenly on the primary2 background.
   */
  internal val radioButtonsPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(16.dp)) {
      // Positional arguments follow the parameter order of RenbezaRadioButton; the first and
      // fourth vary together with the label text, so all four selected/enabled combinations show
      // side by side.
      RenbezaRadioButton(true, null, Modifier.height(56.dp), true, content = selectedEnabledPreview)
      RenbezaRadioButton(false, null, Modifier.height(56.dp), true, content = unselectedEnabledPreview)
      RenbezaRadioButton(true, null, Modifier.height(56.dp), false, content = selectedDisabledPreview)
      RenbezaRadioButton(false, null, Modifier.height(56.dp), false, content = unselectedDisabledPreview)
    }
  }

  /**
   * The three buttons share one state holder: destructuring gives the current value and its
   * setter.
   */
  internal val filterTabsPreview: @Composable () -> Unit = {
    val items = listOf("Calls", "Missed", "Friends")
    // The first item starts out selected.
    val (selectedItem, onSelectedItemChange) = remember { mutableStateOf(items[0]) }
    Column(
        modifier = Modifier.background(RenbezaTheme.colors.primary2).padding(16.dp)) {
      // Clicking an item stores that item as the state value, so only that item equals
      // selectedItem. For example, tapping "Missed" recomposes the group with only the second
      // button selected and "Calls" cleared.
      items.forEach { item ->
        RenbezaRadioButton(
            modifier = Modifier.fillMaxWidth().height(56.dp),
            selected = item == selectedItem,
            onClick = { onSelectedItemChange(item) },
            content = {
              Text(
                  text = item,
                  style = RenbezaTheme.typography.body1,
                  color = RenbezaTheme.colors.neutral1,
                  modifier = Modifier.padding(start = 8.dp))
            })
      }
    }
  }
}
