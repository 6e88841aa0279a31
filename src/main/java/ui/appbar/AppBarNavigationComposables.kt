/*
 * Provides one preview composable that lays out every app bar navigation button in a single
 * top-start aligned column with a fixed gap between entries.
 */
package ui.appbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

object AppBarNavigationComposables {

  // Shows every navigation button stacked, the white-icon close on a dark background.
  internal val navigationPreviewContent: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      RenbezaAppbarNavigation.Home()
      // Three 5 dp spacers separate the four buttons, giving 15 dp of total spacing.
      Spacer(modifier = Modifier.height(5.dp))
      RenbezaAppbarNavigation.Back()
      Spacer(modifier = Modifier.height(5.dp))
      RenbezaAppbarNavigation.Close()
      Spacer(modifier = Modifier.height(5.dp))
      // The box has no size modifier, so it wraps the button, and its black1 background sits only
      // behind the white icon so the icon stays visible.
      Box(modifier = Modifier.background(color = RenbezaTheme.colors.black1), contentAlignment = Alignment.TopStart) {
        RenbezaAppbarNavigation.CloseWithWhiteIcon()
      }
    }
  }

}
