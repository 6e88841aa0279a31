/*
 * Bundles three composable content blocks for a usage-guide section as fields of a singleton
 * object, each created once and reused. Two are RowScope extensions and so only work inside a Row.
 * The third renders UsingGuideSection with no arguments. Text color and typography are read from
 * RenbezaTheme while composing.
 */
package app.ui.common2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import androidx.compose.ui.res.painterResource
import unnamed.RenbezaTheme

object UsingGuideComposableSingletons {
    /**
     * Shows text only, with no icon and no weight, so it takes just the width its content needs.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = androidx.compose.ui.res.stringResource(StringIds.sharing_use_service_manual),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Same icon, 4dp spacer and label layout as the photo row, with a counsel icon whose
     * contentDescription is null.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableResources.ic_24_counsel),
            contentDescription = null
        )
        Spacer(Modifier.width(4.dp))
        RenbezaText(
            text = androidx.compose.ui.res.stringResource(StringIds.sharing_use_customer_service),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Has no receiver, unlike lambda1 and lambda2, so it can be passed where no Row scope is
     * available.
     */
    internal val lambda3 = @Composable {
        UsingGuideSection()
    }
}
