/*
 * Holds composable lambdas for the order agreement address section. They include Row content with
 * a search title and a trailing arrow, single-text labels, and three AddressSection setups. Those
 * three differ only in the destination step and the conv-destination flag. Each lambda is an
 * object field, so it is created once and every use shares the same instance.
 */
package app.order.agreement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.address.AddressChangeListener
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.common3.AddressValidation
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import app.visibility.ViewVisibility

object AddressSectionSingletons {
  /**
   * Meant for a Row: the weighted Spacer takes all width left after the title and icon, so the
   * arrow sits at the far end. Without the Spacer, the arrow would sit right after the text. The
   * icon passes a null content description.
   */
  internal val lambda1: @Composable RowScope.() -> Unit =
      {
        Text(
            text =
                stringResource(LogisticsStringIds.logistics_conv_order_form_departure_conv_search_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1
        )
        Spacer(modifier = Modifier.weight(1f))
        RenbezaImage(resId = DrawableResources.ic_16_arrow_right_big, contentDescription = null)
      }

  /**
   * Single-text slot with the departure name input guide string; unlike lambda1 and lambda4, it
   * takes no Row receiver.
   */
  internal val lambda2: @Composable () -> Unit = {
    Text(text = stringResource(LogisticsStringIds.logistics_address_departure_input_guide_pure_name))
  }

  /**
   * Same shape as lambda2, with the phone input guide string.
   */
  internal val lambda3: @Composable () -> Unit = {
    Text(text = stringResource(LogisticsStringIds.logistics_address_input_guide_phone))
  }

  /**
   * The RowScope receiver lets it go where Row content is expected, though it adds only the return
   * tooltip text.
   */
  internal val lambda4: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(LogisticsStringIds.logistics_conv_order_form_tooltip_return))
  }

  /**
   * Differs from lambda6 only in using sampleIncompleteOrderSteps as the destination step. Every
   * validation is a fresh default AddressValidation, both listeners are empty, no conv address is
   * given and the tooltip is hidden.
   */
  internal val lambda5: @Composable () -> Unit = {
    AddressSection(
        isConvDestination = false,
        returnAddressStep = sampleOrderSteps,
        returnAddressValidation = AddressValidation(),
        returnAddressIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
        destinationStep = sampleIncompleteOrderSteps,
        destinationConvAddress = null,
        destinationConvAddressValidation = AddressValidation(),
        destinationAddressValidation = AddressValidation(),
        destinationIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
        tooltipState = ViewVisibility.Hide
    )
  }

  /**
   * Same inputs as lambda5, except that destinationStep is sampleOrderStepsAlt.
   */
  internal val lambda6: @Composable () -> Unit = {
    AddressSection(
        isConvDestination = false,
        returnAddressStep = sampleOrderSteps,
        returnAddressValidation = AddressValidation(),
        returnAddressIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
        destinationStep = sampleOrderStepsAlt,
        destinationConvAddress = null,
        destinationConvAddressValidation = AddressValidation(),
        destinationAddressValidation = AddressValidation(),
        destinationIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
        tooltipState = ViewVisibility.Hide
    )
  }

  /**
   * The only variant with isConvDestination = true; otherwise identical to lambda6.
   */
  internal val lambda7: @Composable () -> Unit = {
    AddressSection(
        isConvDestination = true,
        returnAddressStep = sampleOrderSteps,
        returnAddressValidation = AddressValidation(),
        returnAddressIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
        destinationStep = sampleOrderStepsAlt,
        destinationConvAddress = null,
        destinationConvAddressValidation = AddressValidation(),
        destinationAddressValidation = AddressValidation(),
        destinationIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
        tooltipState = ViewVisibility.Hide
    )
  }
}
