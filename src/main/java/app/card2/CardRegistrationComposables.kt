/*
 * Holds reusable composable text blocks for card registration buttons and dialogs, each reading
 * its label from string resources so the text follows the device locale.
 */
package app.card2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import unnamed.RenbezaTheme

internal object CardRegistrationComposables {
    /**
     * Its RowScope receiver lets it fill row-based content slots; no color or style is set, so the
     * surrounding theme's defaults apply.
     */
    val closeTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_close))

    }

    /**
     * Has no receiver and sets both color and typography from the theme.
     */
    val cancelTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.base_cancel),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
    }

    /**
     * Uses the body1 style but keeps the inherited text color.
     */
    val registrationTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.mdrt_base_registration),
            style = RenbezaTheme.typography.body1
        )

    }


}
