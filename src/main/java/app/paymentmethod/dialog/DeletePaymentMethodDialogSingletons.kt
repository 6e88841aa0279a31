/*
 * Holds composable lambdas, each created once and kept as a field of a singleton object, for the
 * dialog that deletes a payment method. Three of them give the dialog's warning icon and its
 * delete and cancel labels, and the fourth draws the whole dialog layout with fixed sample data.
 */
package app.paymentmethod.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import payment4.PaymentProviders
import app.resources8.DrawableResources
import app.resources8.StringIds

public object DeletePaymentMethodDialogSingletons {
  internal val lambda1: @Composable () -> Unit = {
    Image(
      painter = painterResource(DrawableResources.ic_48_warning),
      contentDescription = null,
    )
  }

  /**
   * The RowScope receiver means this label can only be invoked from a slot that supplies a
   * RowScope.
   */
  internal val lambda2: @Composable() (RowScope.() -> Unit) = {
    Text(
      text = stringResource(StringIds.home_global_card_delete),
    )
  }

  internal val lambda3: @Composable() (RowScope.() -> Unit) = {
    Text(
      text = stringResource(StringIds.base_cancel),
    )
  }

  /**
   * Builds the dialog state with no method and PAYPAL as the provider type, and passes empty
   * callbacks, so dismissing or confirming here changes nothing.
   */
  internal val lambda4: @Composable () -> Unit = {
    DeletePaymentMethodDialogLayout(
      dialog = PaymentMethodDialogState.DeletePaymentMethodDialog(
        method = null,
        providerType = PaymentProviders.PaymentMethodType2.PAYPAL,
      ),
      onDismissRequest = {
      },
      onDeletePaymentMethodClick = { _, _ ->
      },
    )
  }
}
