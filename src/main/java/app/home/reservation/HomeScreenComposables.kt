/*
 * Holds reusable composable lambdas for the reservation dialogs on the home screen. The RowScope
 * text lambdas fit row-based content slots such as button content. The plain lambdas draw icons.
 * Because they are stored as vals, callers reuse the same lambda instances instead of building new
 * ones on each use.
 */
package app.home.reservation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.dialog.DrawableIds
import app.resources8.StringIds
import androidx.compose.material.Text

internal object HomeScreenComposables {
  val normalReservationButtonText: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(StringIds.mdrt_home_route_normal_reservation_btn))
  }

  val reservationImage: @Composable () -> Unit = {
    Image(
      painter = painterResource(app.resource.ids.DrawableIds.img_48_reservation),
      contentDescription = null
    )
  }

  val closeButtonText: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(StringIds.base_close))
  }

  /**
   * Each image passes a null content description, so accessibility services treat it as
   * decorative.
   */
  val infoPaymentImage: @Composable () -> Unit = {
    Image(
      painter = painterResource(DrawableIds.ic_48_info_payment),
      contentDescription = null
    )
  }

  val registerTransportCardText: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(StringIds.mdrt_transport_card_management_need_transportation_card_dialog_register))
  }

  val laterButtonText: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(StringIds.base_later))
  }

  val errorImage: @Composable () -> Unit = {
    Image(
      painter = painterResource(DrawableIds.ic_48_error),
      contentDescription = null
    )
  }

  val confirmButtonText: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(StringIds.base_confirm))
  }
}
