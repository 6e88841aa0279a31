/*
 * Provides shared composable lambdas for the identity inconsistency dialog: a warning icon, a
 * confirm label shown in a RowScope slot, and preview content. Each lambda is a val of this
 * object, created once by composableLambdaInstance with its own integer key and then reused by
 * every caller. All bodies follow one pattern: skip to the group end when allowed, or else draw,
 * wrapped in a trace start and end only while tracing runs.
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
 * Composable lambda singletons used by the identity inconsistency dialog.
 */
internal object IdentityInconsistencyDialogSingletons {

    // Warning icon
    internal val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-482692472, false) { composer: Composer?, changed: Int ->
        if (changed and 0xb != 2 || !composer!!.skipping) {
            // Drawing happens unless the flags masked with 0xb equal 2 and the composer is
            // skipping; the trace start here and the end after the draw must both stay, or events
            // go unbalanced.
            if (isTraceInProgress()) {
                // The first argument repeats this lambda's composableLambdaInstance key, and the
                // text labels the event.
                traceEventStart(-482692472, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$IdentityInconsistencyDialogKt.lambda-1.<anonymous> (IdentityInconsistencyDialog.kt:42)")
            }
            // With no content description, the icon carries no spoken label.
            Image(painterResource(DrawableResources.ic_48_warning, composer, 0), null, null, null, null, 0.0f, null, composer, 56, 124)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Taken when no input changed and the composer skips, keeping the earlier result.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    // Confirm button label
    internal val lambda2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-2050186984, false) { _: RowScope, composer: Composer?, changed: Int ->
        if (changed and 0x51 != 16 || !composer!!.skipping) {
            // The skip test uses 0x51 and 16 here, since the flags of this lambda include the
            // RowScope argument as well.
            if (isTraceInProgress()) {
                traceEventStart(-2050186984, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$IdentityInconsistencyDialogKt.lambda-2.<anonymous> (IdentityInconsistencyDialog.kt:54)")
            }
            // Only the confirm label is drawn, and the RowScope argument goes unused.
            Text(stringResource(StringIds.base_confirm, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    // Preview content
    internal val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(134808567, false) { composer: Composer?, changed: Int ->
        if (changed and 0xb != 2 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(134808567, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$IdentityInconsistencyDialogKt.lambda-3.<anonymous> (IdentityInconsistencyDialog.kt:64)")
            }
            // The preview layout gets the sample text "preview test" and an empty callback, so
            // nothing happens when it fires.
            IdentityInconsistencyPreviewLayout("preview test", {}, null, composer, 54, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
