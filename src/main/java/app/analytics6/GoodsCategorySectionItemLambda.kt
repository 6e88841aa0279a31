package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.order.agreement.GoodsCategorySection
import app.order.form.ConvOrderFormCallbacks
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

/**
 * Renders the goods category row; a click opens the category dialog through callbacks.
 */
internal class GoodsCategorySectionItemLambda(
    private val state: ConvOrderFormState,
    private val callbacks: ConvOrderFormCallbacks,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed since the last composition
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2004545868,
                    changed,
                    -1,
                    "com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConvOrderFormScreen.kt:262)",
                )
            }
            val selectedGoodsCategoryOption = state.selectedGoodsCategoryOption
            // Remembered click callback, recreated when the callbacks change
            composer.startReplaceableGroup(-92630526)
            // Keyed on callbacks: a new callbacks instance replaces the stored
            // GoodsCategoryDialogLambda, so clicks reach the current callbacks.
            val callbacksChanged = composer.changed(callbacks)
            var onItemClick = composer.rememberedValue()
            // Composer.Empty means nothing has been stored yet, as on the first composition.
            if (callbacksChanged || onItemClick == Composer.Empty) {
                onItemClick = GoodsCategoryDialogLambda(callbacks)
                composer.updateRememberedValue(onItemClick)
            }
            composer.endReplaceableGroup()
            GoodsCategorySection(
                selectedGoodsCategoryOption,
                null,
                onItemClick as () -> Unit,
                composer,
                0,
                2,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
