/*
 * Holds a composable lambda that calls EtcGuideSection with three sample sentences, the same input
 * the themed preview in EtcGuideSection uses.
 */
package app.fare.ui

import androidx.compose.runtime.Composable

// Preview content for EtcGuideSection.
private object EtcGuideSectionSingletons {
    @Suppress("ktlint")
    val `lambda-1`: @Composable () -> Unit = {
        EtcGuideSection(
            etcGuideSentences =
                listOf(
                    "preview test 1",
                    "preview test 2",
                    "preview test 3",
                ),
        )
    }
}
