/*
 * Provides one Compose lambda that shows ParcelAddressSection in a Column on the primary2 theme
 * background. sampleOrderSteps feeds the departure side and sampleIncompleteOrderSteps feeds the
 * destination side.
 */
package app.order.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.address.AddressChangeListener
import app.ui.common3.AddressValidation
import unnamed.RenbezaTheme

/**
 * ParcelAddressSection 에서 쓰는 Composable 람다
 */
object ParcelAddressSectionLambdas {
    internal val lambda1: @Composable (() -> Unit) = @Composable {
        // The two sides take different sample step data, so the section is shown with each of the
        // two samples at once.
        val pickupOrderStep = sampleOrderSteps
        val deliveryOrderStep = sampleIncompleteOrderSteps
        Column(
            modifier = Modifier.background(color = RenbezaTheme.colors.primary2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both validations are fresh default AddressValidation objects, and both sides share
            // the same emptyIncompleteAddressChangeListener value.
            ParcelAddressSection(
                departureStep = pickupOrderStep,
                destinationStep = deliveryOrderStep,
                departureValidation = AddressValidation(),
                destinationValidation = AddressValidation(),
                onDepartureIncompleteStepChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
                onDestinationIncompleteStepChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
            )
        }
    }
}
