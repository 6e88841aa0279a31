/*
 * Holds three composable lambdas that draw the scroll guide, the earn percentage badge and the
 * guide view with fixed arguments.
 */
package paymentdialog.composable

import androidx.compose.runtime.Composable

object PaymentSectionPartsComposables {
    internal val `lambda-1` = @Composable {
        ScrollableGuide()
    }

    internal val `lambda-2` = @Composable {
        TPointEarnPercentageBadge(
            rate = 0.32,
        )
    }

    internal val `lambda-3` = @Composable {
        TPointGuideView(
            rate = 1.0,
            onClick = {},
        )
    }
}
