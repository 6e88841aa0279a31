/*
 * Keeps composable lambdas used by the family pin confirm fail exceed dialog: an info icon, a
 * confirm label for a RowScope slot, and preview content. Each is created once as a val of this
 * object via composableLambdaInstance with a distinct integer key, so the same instance is shared.
 * Each body skips to its group end when allowed, or else draws, adding a trace start and end only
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
import app.dialog.DrawableIds
import app.resources8.StringIds
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope

/**
 * Composable lambda singletons used by the family pin confirm fail exceed dialog.
 */
internal object PrilaZaConfirmFailExceedDialogSingletons {

    // Info icon
    internal val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-355603707, false) { composer: Composer?, changed: Int ->
        if (changed and 0xb != 2 || !composer!!.skipping) {
            // Drawing is skipped only when the flags masked with 0xb equal 2 and the composer is
            // skipping; the start and end trace calls must stay paired.
            if (isTraceInProgress()) {
                traceEventStart(-355603707, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$PrilaZaConfirmFailExceedDialogKt.lambda-1.<anonymous> (PrilaZaConfirmFailExceedDialog.kt:36)")
            }
            // Here painterResource and Image are called without composer or flag arguments, and
            // the icon comes from DrawableIds rather than DrawableResources.
            Image(painterResource(DrawableIds.ic_48_info), null)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    // Confirm button label
    internal val lambda2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1594798709, false) { _: RowScope, composer: Composer?, changed: Int ->
        if (changed and 0x51 != 16 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1594798709, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$PrilaZaConfirmFailExceedDialogKt.lambda-2.<anonymous> (PrilaZaConfirmFailExceedDialog.kt:47)")
            }
            // The confirm label comes from a shared string resource, and the RowScope receiver is
            // ignored.
            Text(stringResource(StringIds.base_confirm))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function3<RowScope, Composer, Int, Unit>

    // Preview content
    internal val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(1491278545, false) { composer: Composer?, changed: Int ->
        if (changed and 0xb != 2 || !composer!!.skipping) {
            // For this lambda the trace start uses the same key it was registered under.
            if (isTraceInProgress()) {
                traceEventStart(1491278545, changed, -1, "com.example.app.platformcore.presenter.pin.composable.dialog.ComposableSingletons\$PrilaZaConfirmFailExceedDialogKt.lambda-3.<anonymous> (PrilaZaConfirmFailExceedDialog.kt:57)")
            }
            // This preview layout takes just an empty callback, with no sample text, so it has
            // nothing to act on.
            PrilaZaConfirmFailExceedDialogLayout({}, null, composer, 6, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached when nothing changed and the composer skips, leaving the composed preview as
            // it was.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
