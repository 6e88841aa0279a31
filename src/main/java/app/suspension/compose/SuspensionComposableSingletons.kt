/*
 * Keeps prebuilt composable lambdas as object values, so each is created once and shared: an app
 * bar with no actions, a confirm label for a row slot, and two lazy-list items, a full-width title
 * and a spaced separator.
 */
package app.suspension.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import com.kakao.mdrt.presentation.suspension.TitleSection
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

object SuspensionComposableSingletons {

    /**
     * Empty row content, which gives the flat app bar no actions.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {

    }

    internal val lambda2: @Composable () -> Unit = {
        RenbezaAppBars.Flat(
            content = lambda1
        )

    }

    internal val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.base_confirm),
        )
    }

    internal val lambda4: @Composable (LazyItemScope.() -> Unit) = {
        TitleSection(
            modifier = Modifier.fillMaxWidth(),
        )
    }

    /**
     * Draws 40 dp of space, a 1 dp full-width neutral5 line, then 16 dp of space, 57 dp tall in
     * total.
     */
    internal val lambda5: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(40.dp))
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 1.dp),
            color = RenbezaTheme.colors.neutral5,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
