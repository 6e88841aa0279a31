package app.fare.ui

import androidx.compose.runtime.Composable
import app.model3.FareRule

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
                    FareRule.Row("fastidii 1", "cetero 1"),
                    FareRule.Row("fastidii 2", "cetero 2"),
                    FareRule.Row("fastidii 3", "cetero 3"),
                ),
            ),
        )
    }
}
