/*
 * Holds two composable lambdas in vals of one object: a confirm label that needs a RowScope
 * receiver, and a FareInfoDialogLayout built from a fixed FareRule. The FareRule carries three
 * lists (sentences above, sentences below, and title/contents rows), and each list gets three
 * placeholder entries here.
 */
package app.zalrotix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.model.FareRule
import app.model.FareRule.FareRuleRow
import app.resources8.StringIds

object FareInfoDialogSingletons {
    /**
     * Backticks are optional here, and lambda1 names the same identifier either way.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringIds.base_confirm))
    }

    /**
     * The FareRule is built inside the lambda, so each invocation creates a new instance with new
     * lists rather than sharing one.
     */
    internal val `lambda2`: @Composable () -> Unit = {
        FareInfoDialogLayout(
            fareRule = FareRule(
                aboveSentences = listOf(
                    "preview above 1",
                    "preview above 2",
                    "preview above 3",
                ),
                belowSentences = listOf(
                    "preview below 1",
                    "preview below 2",
                    "preview below 3",
                ),
                rows = listOf(
                    FareRuleRow(
                        title = "preview row title1",
                        contents = "preview row contents1",
                    ),
                    FareRuleRow(
                        title = "preview row title2",
                        contents = "preview row contents2",
                    ),
                    FareRuleRow(
                        title = "preview row title3",
                        contents = "preview row contents3",
                    ),
                ),
            ),
            onPositiveButtonClick = {},
        )
    }
}
