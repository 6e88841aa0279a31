/*
 * Holds one composable lambda that renders CancelFareRuleSection with a fixed FareRule, built from
 * two three-item string lists and a list of three FareRuleRow pairs.
 */
package app.fare.ui

import androidx.compose.runtime.Composable
import app.model.FareRule

// Preview content for CancelFareRuleSection.
private object CancelFareRuleSectionSingletons {
    @Suppress("ktlint")
    val `lambda-1`: @Composable () -> Unit = {
        CancelFareRuleSection(
            FareRule(
                listOf(
                    "test 1",
                    "test 2",
                    "test 3",
                ),
                listOf(
                    "test 1",
                    "test 2",
                    "test 3",
                ),
                listOf(
                    FareRule.FareRuleRow("fastidii 1", "cetero 1"),
                    FareRule.FareRuleRow("fastidii 2", "cetero 2"),
                    FareRule.FareRuleRow("fastidii 3", "cetero 3"),
                ),
            ),
        )
    }
}
