/*
 * Provides one composable that lays out the quick-order address section on the theme's primary2
 * background, filled with sample departure and destination data. Both steps come from the same
 * sample builder, both validations are fresh default AddressValidation instances, and both
 * incomplete-step callbacks get AddressChangeListener's empty incomplete-address listener. The
 * content is held as a val in an object, so every caller shares one lambda instance.
 */
package order.quicksection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.address.AddressChangeListener
import app.ui.common3.AddressValidation
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import unnamed.RenbezaTheme

internal object QuickAddressSingletons {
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
      // Departure and destination come from separate getSampleSteps calls, so they are two
      // distinct objects with the same field values; the up/down flag is fixed to true.
      QuickAddressSection(
          departureStep = getSampleSteps(),
          destinationStep = getSampleSteps(),
          departureValidation = AddressValidation(),
          destinationValidation = AddressValidation(),
          isUpDownVisible = true,
          onDepartureIncompleteStepChangeListener =
              AddressChangeListener.emptyIncompleteAddressChangeListener,
          onDestinationIncompleteStepChangeListener =
              AddressChangeListener.emptyIncompleteAddressChangeListener,
      )
    }
  }
}

/**
 * Sample address step for the preview: a complete step with a name, phone and detail address.
 */
private fun getSampleSteps(): OrderAddress = OrderSteps(
    action = OrderAddress.OrderStepsAction.LOAD_PICK,
    userPhone = "010-0000-0000",
    userName = "홍길동",
    placeAddress = "판교역",
    basicAddress = "경기 성남시 분당구 판교역로 160",
    detailAddress = "1층",
    latitude = 37.3947,
    longitude = 127.1112,
    addressType = OrderAddress.AddressType.values().first(),
)
