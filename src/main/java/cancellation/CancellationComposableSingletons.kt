/*
 * Holds seven prebuilt composable lambdas that emit fixed pieces of the cancellation UI: button
 * labels, a 56 dp spacer, a themed hint text, a padded date-selection title and a close label.
 * Each lambda is built once, when the object is first initialized, so every caller that passes it
 * as slot content gets the same instance on each recomposition. The getters return the current
 * field values.
 */
package cancellation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import com.kakao.mdrt.presentation.cancel.TitleSection
import unnamed.RenbezaTheme

// Shared composable lambdas used by the cancellation screen.
internal object CancellationComposableSingletons {
    /**
     * Label for a button row (RowScope receiver) showing the back-button string; lambda_3 renders
     * the same text.
     */
    @JvmField
    internal var lambda_1: @Composable RowScope.() -> Unit = composableLambdaInstance(1629655809, false) @Composable {
        Text(stringResource(StringIds.mdrt_cancellation_back_btn))
    } as @Composable RowScope.() -> Unit

    /**
     * Row label for the reservation-cancel button.
     */
    @JvmField
    internal var lambda_2: @Composable RowScope.() -> Unit = composableLambdaInstance(-462868377, false) @Composable {
        Text(
            stringResource(StringIds.mdrt_cancellation_cancel_reservation_btn),
        )
    } as @Composable RowScope.() -> Unit

    /**
     * Renders the same text as lambda_1 but is a separate instance with its own key.
     */
    @JvmField
    internal var lambda_3: @Composable RowScope.() -> Unit = composableLambdaInstance(1244010483, false) @Composable {
        Text(stringResource(StringIds.mdrt_cancellation_back_btn))
    } as @Composable RowScope.() -> Unit

    /**
     * Lazy-list item that draws nothing and only adds 56 dp of vertical space.
     */
    @JvmField
    internal var lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(834547630, false) @Composable {
        Spacer(Modifier.height(56.dp))
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Hint text styled with the theme's body1 typography and neutral3 colour; unlike the other
     * lambdas, it takes no receiver scope.
     */
    @JvmField
    internal var lambda_5: @Composable () -> Unit = composableLambdaInstance(708425690, false) @Composable {
        Text(stringResource(StringIds.mdrt_cancellation_etc_hint), style = RenbezaTheme.typography.body1, color = RenbezaTheme.colors.neutral3)
    } as @Composable () -> Unit

    /**
     * Lazy-list item showing the date-selection title at full width, padded 20 dp on the start,
     * end and top but not the bottom.
     */
    @JvmField
    internal var lambda_6: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1676364920, false) @Composable {
        TitleSection(
            Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 20.dp),
            stringResource(StringIds.mdrt_cancellation_select_date_title),
        )
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Row label that uses the shared base close string rather than a cancellation-specific one.
     */
    @JvmField
    internal var lambda_7: @Composable RowScope.() -> Unit = composableLambdaInstance(609682567, false) @Composable {
        Text(stringResource(StringIds.base_close))
    } as @Composable RowScope.() -> Unit

    /**
     * Each getter reads its field at call time, so a reassigned field changes what later callers
     * receive.
     */
    internal fun getLambda_1(): @Composable RowScope.() -> Unit = lambda_1

    internal fun getLambda_2(): @Composable RowScope.() -> Unit = lambda_2

    internal fun getLambda_3(): @Composable RowScope.() -> Unit = lambda_3

    internal fun getLambda_4(): @Composable LazyItemScope.() -> Unit = lambda_4

    internal fun getLambda_5(): @Composable () -> Unit = lambda_5

    internal fun getLambda_6(): @Composable LazyItemScope.() -> Unit = lambda_6

    internal fun getLambda_7(): @Composable RowScope.() -> Unit = lambda_7
}
