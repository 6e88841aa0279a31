/*
 * Holds two composable lambdas: one shows a string resource as Text inside a RowScope, and the
 * other renders CanceledTitleSection for a Canceled title.
 */
package app.booking.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringIds
import com.kakao.galnemex.presentation.booking.BookingUiState.Booking2.BookingTitle

public object CanceledTitleSectionLambdas {
  internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(StringIds.galnemex_booking_payment_fail_change_method))
  }

  /**
   * The empty trailing lambda passed to CanceledTitleSection does nothing when it is invoked.
   */
  internal val lambda2: @Composable () -> Unit = {
    CanceledTitleSection(BookingTitle.Canceled(), {
    })
  }
}
