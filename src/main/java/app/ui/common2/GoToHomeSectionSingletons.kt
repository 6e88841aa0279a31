/*
 * Keeps two composable lambdas: lambda1 lays out an icon, a 4 dp gap and a themed label as
 * RowScope content, and lambda2 renders GoToHomeSection with no arguments.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText

/**
 * Both values are created once, when the object is first accessed, and then reused.
 */
internal object GoToHomeSectionSingletons {
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Image(painter = painterResource(DrawableResources.ic_24_return_main), contentDescription = null)
    Spacer(Modifier.width(4.dp))
    RenbezaText(stringResource(StringIds.sharing_use_go_to_home), color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1)
  }

  internal val lambda2: @Composable () -> Unit = {
    GoToHomeSection()
  }
}
