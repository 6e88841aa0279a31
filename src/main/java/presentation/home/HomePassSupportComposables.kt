/*
 * Renders HomePassSupportSection in three Compose previews, each built from the getSample() state
 * with a no-op action handler: unchanged, with isProcessing set, and with remainingCount set to
 * zero.
 */
package presentation.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

internal object HomePassSupportComposables {
    @JvmStatic
    @Composable
    @Preview(showBackground = true)
    fun HomePassSupportSectionPreview() {
        HomePassSupportSection(state = getSample(), onAction = {})
    }

    @JvmStatic
    @Composable
    @Preview(showBackground = true)
    fun HomePassSupportSectionProcessingPreview() {
        HomePassSupportSection(state = getSample().copy(isProcessing = true), onAction = {})
    }

    @JvmStatic
    @Composable
    @Preview(showBackground = true)
    fun HomePassSupportSectionInventoryEmptyPreview() {
        // Only remainingCount is changed through copy, so the sample's other fields still match
        // the first preview.
        HomePassSupportSection(
            state = getSample().copy(
                remainingCount = 0,
            ),
            onAction = {},
        )
    }
}
