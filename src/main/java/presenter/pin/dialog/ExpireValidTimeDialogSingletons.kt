/*
 * Holds reusable composable lambdas for the expire valid time dialog: a warning icon, a confirm
 * label for a RowScope slot, and preview content. Each is built once as a val of this object
 * through composableLambdaInstance under its own integer key, so every caller shares one instance.
 * Every body either skips to its group end or draws, with trace start and end around the draw only
 * while tracing is active.
 */
package presenter.pin.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope

/**
 * Composable lambda singletons used by the expire valid time dialog.
 */
internal object ExpireValidTimeDialogSingletons {

    // Warning icon
    internal val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(259224552, false) { composer: Composer?, changed: Int ->
        if (changed and 0xb != 2 || !composer!!.skipping) {
            // The body runs unless the changed flags masked with 0xb equal 2 and the composer
            // reports skipping; trace start and end are each checked on their own, so they must
            // stay paired.
            if (isTraceInProgress()) {
                // The key here matches the one given to composableLambdaInstance, and the string
                // names this trace event.
                traceEventStart(259224552, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$ExpireValidTimeDialogKt.lambda-1.<anonymous> (ExpireValidTimeDialog.kt:37)")
            }
            // A null content description leaves the warning icon without a spoken label.
            Image(painterResource(DrawableResources.ic_48_warning, composer, 0), null, null, null, null, 0.0f, null, composer, 56, 124)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when nothing changed and the composer is skipping, so the icon already
            // composed is kept.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    // Confirm button label
    internal val lambda2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1594538616, false) { _: RowScope, composer: Composer?, changed: Int ->
        if (changed and 0x51 != 16 || !composer!!.skipping) {
            // This lambda tests the mask 0x51 against 16 instead of 0xb against 2, because its
            // flags also cover the RowScope argument.
            if (isTraceInProgress()) {
                traceEventStart(1594538616, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$ExpireValidTimeDialogKt.lambda-2.<anonymous> (ExpireValidTimeDialog.kt:48)")
            }
            // The RowScope scope argument is not used, and only the confirm label is drawn.
            Text(stringResource(StringIds.base_confirm, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    // Preview content
    internal val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(-909985150, false) { composer: Composer?, changed: Int ->
        if (changed and 0xb != 2 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-909985150, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$ExpireValidTimeDialogKt.lambda-3.<anonymous> (ExpireValidTimeDialog.kt:58)")
            }
            // The preview passes a fixed sample string and an empty callback, so any action in the
            // preview does nothing.
            ExpireValidTimePreviewWrapper("preview test", {}, null, composer, 54, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
