/*
 * Holds a preview of UsageManualDialogLayout fed with three identical ServiceIntro entries and a
 * no-op callback, so the list shows without real data.
 */
package app.zalrotix

import androidx.compose.runtime.Composable
import app.model.ServiceIntro

@Suppress("ktlint")
internal object UsageManualDialogComposables {
    val previewContent: @Composable() (() -> Unit) = {
        UsageManualDialogLayout(
            listOf(
                ServiceIntro("dolor", "ex", "http://www.bing.com/search?q=definiebas"),
                ServiceIntro("dolor", "ex", "http://www.bing.com/search?q=definiebas"),
                ServiceIntro("dolor", "ex", "http://www.bing.com/search?q=definiebas"),
            ),
            {},
        )
    }
}
