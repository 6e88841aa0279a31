package app.analytics6

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.order.agreement.AddressSection
import app.order.form.ConvOrderFormCallbacks
import app.visibility.ViewVisibility
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState

internal class AddressSectionItemLambda(
    private val state: ConvOrderFormState,
    private val orderState: OrderState,
    private val callbacks: ConvOrderFormCallbacks,
    private val pageState: MutableState<ViewVisibility>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Renders the address section from order state, form state and the dialog visibility held in
     * pageState.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed since the last composition
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1337339596,
                    changed,
                    -1,
                    "com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ConvOrderFormScreen.kt:209)",
                )
            }
            // Only TO_CONV_STORE sets isConvStore; every other service type gives false.
            val isConvStore = state.selectedServiceType == ConvServiceType.TO_CONV_STORE
            val departureStep = orderState.departureAddress
            val departureStepValidation = orderState.departureStepValidation
            val returnAddressIncompleteAddressChangeListener = callbacks.returnAddressIncompleteAddressChangeListener
            val destinationStep = orderState.destinationAddress
            val convDestinationAddress = state.destinationConvAddress
            val convDestinationAddressValidation = state.destinationConvAddressValidation
            val destinationStepValidation = orderState.destinationStepValidation
            // Reading the state value during composition makes a later change to pageState
            // recompose this item.
            val addressConfirmDialogVisibility = pageState.value
            val destinationIncompleteAddressChangeListener = callbacks.destinationIncompleteAddressChangeListener
            val departureConvListener = callbacks.onFindDepartureConvClick
            val destinationConvListener = callbacks.onFindDestinationConvClick
            val onClickReturnAddressChange = callbacks.onChangeReturnAddressClick
            val onClickDestinationAddressChange = callbacks.onChangeDestinationClick
            val onDestinationConvNameChange = callbacks.onDestinationConvNameChange
            val onConvDestinationPhoneNumberChange = callbacks.onDestinationConvPhoneChange
            // Remembered toggle for the address confirm dialog
            composer.startReplaceableGroup(1079083490)
            // This group has no key, so the first ToggleAddressStateLambda and the pageState it
            // captured are reused on every later pass.
            var toggleAddressConfirmDialog = composer.rememberedValue()
            if (toggleAddressConfirmDialog == Composer.Empty) {
                toggleAddressConfirmDialog = ToggleAddressStateLambda(pageState)
                composer.updateRememberedValue(toggleAddressConfirmDialog)
            }
            composer.endReplaceableGroup()
            // Arguments are positional, so their order must follow AddressSection's parameter list
            // exactly.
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
                null,
                departureConvListener,
                destinationConvListener,
                onClickReturnAddressChange,
                onClickDestinationAddressChange,
                onDestinationConvNameChange,
                onConvDestinationPhoneNumberChange,
                toggleAddressConfirmDialog as () -> Unit,
                composer,
                0,
                12582912,
                1024,
            )
            // Pairs with the traceEventStart above under the same check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
