package order.quicksection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.address.AddressChangeListener
import app.ui.common3.AddressValidation
import unnamed.RenbezaTheme

internal object QuickAddressSingletons {
  /**
   * Built once in an object; the column paints primary2 behind the section and stacks it
   * top-start.
   */
  val addressSectionContent: @Composable () -> Unit = {
    Column(
        modifier =
            Modifier.background(
                color =
                    RenbezaTheme.colors.primary2
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      // Each side calls getSampleSteps() separately and gets its own default AddressValidation, so
      // neither shares state.
      QuickAddressSection(
          departureAddressSteps = getSampleSteps(),
          destinationAddressSteps = getSampleSteps(),
          departureAddressValidation = AddressValidation(),
          destinationAddressValidation = AddressValidation(),
          departureAddressEditable = true,
          departureAddressChangeListener =
              AddressChangeListener.emptyIncompleteAddressChangeListener,
          destinationAddressChangeListener =
              AddressChangeListener.emptyIncompleteAddressChangeListener,
      )
    }
  }
}
