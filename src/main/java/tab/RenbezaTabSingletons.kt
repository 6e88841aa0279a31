/*
 * Holds the tab row's default divider, a Material divider drawn in the theme background color.
 */
package tab

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import unnamed.RenbezaTheme

internal object RenbezaTabSingletons {
  val lambda1 = @Composable {
              TabRowDefaults.Divider(
                color = RenbezaTheme.colors.bg,
              )
            }
}
