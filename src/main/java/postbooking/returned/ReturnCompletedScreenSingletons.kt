/*
 * Keeps two composable lambdas as object fields, so each is created once and reused rather than
 * rebuilt. The first is row content showing the OK string centered in white1 with the body1 style.
 * The second draws ReturnCompletedContent with fixed ReturnInfo values and both flags true.
 */
package postbooking.returned

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.rental.ReturnInfo
import app.resources6.StringIds
import unnamed.RenbezaTheme

internal object ReturnCompletedScreenSingletons {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        val offText = stringResource(StringIds.rentcar_ok)
        val typography = RenbezaTheme.typography
        Text(offText, color = RenbezaTheme.colors.white1, textAlign = TextAlign.Center, style = typography.body1)
    }

    /**
     * The ReturnInfo here is fixed, with two null fields, and is drawn over a white1 background.
     */
    internal val lambda2: @Composable () -> Unit = {
        ReturnCompletedContent(true, true,
                ReturnInfo("test", null, null, "예시회사"), modifier = Modifier.run { background(color = RenbezaTheme.colors.white1) })
    }
}
