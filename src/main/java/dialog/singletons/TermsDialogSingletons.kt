/*
 * Holds three composable lambdas as fields of one object, so each is built once. Two are
 * Row-scoped labels, one for agree and one for cancel, and the third renders TermsDialogLayout.
 */
package dialog.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringIds
import androidx.compose.material.Text

object TermsDialogSingletons {
  internal val lambda1: @Composable RowScope.() -> Unit =
    @Composable() fun RowScope.() {
      Text(stringResource(StringIds.galnemex_booking_terms_agree))
    }

  internal val lambda2: @Composable RowScope.() -> Unit =
    @Composable() fun RowScope.() {
      Text(stringResource(StringIds.galnemex_common_cancel))
    }

  internal val lambda3: @Composable () -> Unit =
    @Composable() fun() {
      // Every click and dismiss handler is an empty lambda, so taps in this rendering change
      // nothing.
      TermsDialogLayout(onPositiveButtonClick = {}, onPrivacyTermsClick = {}, onThirdPartyTermsClick = {},
          onDismissRequest = {})
    }
}
