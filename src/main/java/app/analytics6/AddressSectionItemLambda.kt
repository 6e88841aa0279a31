/*
 * Draws the address section of an order form as a lazy list item. Content reads the departure and
 * destination steps and their validation from OrderState, and the service type and conv
 * destination address from ConvOrderFormState. It takes every handler from ConvOrderFormCallbacks
 * and passes all of it to AddressSection. The dialog visibility lives in the shared pageState. A
 * tooltip click flips it through a remembered ToggleAddressStateLambda, and the next read of
 * pageState.value carries the new value back into AddressSection.
 */
package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.order.agreement.AddressSection
import app.order.form.ConvOrderFormCallbacks
import app.visibility.ViewVisibility
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

/**
 * Holds the two states, the callbacks and a visibility state that is shared with
 * ToggleAddressStateLambda. That toggle sets Show to Hide and any other value to Show.
 */
internal class AddressSectionItemLambda(
    private val state: ConvOrderFormState,
    private val orderState: OrderState,
    private val callbacks: ConvOrderFormCallbacks,
    private val pageState: MutableState<ViewVisibility>,
) {
    /**
     * Renders the address section from order state, form state and the dialog visibility held in
     * pageState. Nothing is drawn while either address is still missing.
     */
    @Composable
    fun LazyItemScope.Content() {
        val isConvStore = state.selectedServiceType == ConvServiceType.TO_CONV_STORE
        // This return comes before remember, so a pass with no departure address never reads the
        // destination step and never reaches the toggle.
        val departureStep = orderState.departureAddress ?: return
        val departureStepValidation = orderState.departureStepValidation
        val returnAddressIncompleteAddressChangeListener = callbacks.returnAddressIncompleteAddressChangeListener
        val destinationStep = orderState.destinationAddress ?: return
        val convDestinationAddress = state.destinationConvAddress
        val convDestinationAddressValidation = state.destinationConvAddressValidation
        val destinationStepValidation = orderState.destinationStepValidation
        // pageState is read during composition, so a write from the toggle makes this content
        // recompose with the new visibility.
        val addressConfirmDialogVisibility = pageState.value
        val destinationIncompleteAddressChangeListener = callbacks.destinationIncompleteAddressChangeListener
        val departureConvListener = callbacks.onFindDepartureConvClick
        val destinationConvListener = callbacks.onFindDestinationConvClick
        val onClickReturnAddressChange = callbacks.onChangeReturnAddressClick
        val onClickDestinationAddressChange = callbacks.onChangeDestinationClick
        val onDestinationConvNameChange = callbacks.onDestinationConvNameChange
        val onConvDestinationPhoneNumberChange = callbacks.onDestinationConvPhoneChange
        // Remembered toggle for the address confirm dialog; it has no key, so the first
        // ToggleAddressStateLambda and the pageState it captured are reused on every later pass.
        val toggleAddressConfirmDialog = remember { ToggleAddressStateLambda(pageState) }
        // The first ten arguments are positional and must stay in AddressSection's parameter
        // order. The handlers after them are passed by name.
        AddressSection(
            isConvStore,
            departureStep,
            departureStepValidation,
            returnAddressIncompleteAddressChangeListener,
            destinationStep,
            convDestinationAddress,
            convDestinationAddressValidation,
            destinationStepValidation,
            destinationIncompleteAddressChangeListener,
            addressConfirmDialogVisibility,
            onDepartureClick = departureConvListener,
            onConvDestinationClick = destinationConvListener,
            onChangeReturnAddressClick = onClickReturnAddressChange,
            onDestinationClick = onClickDestinationAddressChange,
            onUserNameChange = onDestinationConvNameChange,
            onUserPhoneChange = onConvDestinationPhoneNumberChange,
            onTooltipClick = toggleAddressConfirmDialog as () -> Unit,
        )
    }
}
