package app.ui.compose2

import C0.P0_2
import C0.Q0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object SnackbarHostLambda : Lambda<Unit>(3), Function3<Q0_2, Composer?, Int, Unit> {
  override fun invoke(
    it: Q0_2,
    composer: Composer?,
    changed: Int,
  ) {
    var dirty = changed
    // Work out whether the host state changed when the caller left it undecided
    if ((dirty and 0xe) == 0) {
      dirty = dirty or if (composer!!.changed(it)) 4 else 2
    }
    // Skipping happens only when the masked flags read exactly 18, meaning the host state is known
    // unchanged and the composer allows skipping.
    if ((dirty and 0x5b) == 18 && composer!!.skipping) {
      composer!!.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
          2069166571,
          dirty,
          -1,
          "com.example.navi.vertical.common.compose.ComposableSingletons\$CommonBottomSheetKt.lambda-1.<anonymous> (CommonBottomSheet.kt:245)",
        )
      }
      // Only the host-state bits are forwarded, so SnackbarHost can make its own skip decision.
      P0_2.SnackbarHost(it, null, null, composer, dirty and 0xe, 6)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
