/*
 * Keeps a single composable lambda in a val of one object. It renders FareInfoDialogSection with a
 * fixed FareRule and a modifier that fills all available space.
 */
package app.zalrotix

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.FareRule
import app.model.FareRule.FareRuleRow

object FareInfoSectionSingletons {
    /**
     * The first above sentence is far longer than the others, so the sample mixes one long entry
     * with short ones. fillMaxSize makes the section take all the space its parent offers instead
     * of wrapping its content.
     */
    internal val `lambda1`: @Composable () -> Unit = {
        FareInfoDialogSection(
            fareRule = FareRule(
                aboveSentences = listOf(
                    "preview above 11 d1d 1w d1 d1d  dnkb qwkjhdn bqjwd bkjqw dhnkjwqh dkjqwhd kjqwhdkj qwhk jqhwk djqwhkj",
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
            modifier = Modifier.fillMaxSize()
        )
    }
}
