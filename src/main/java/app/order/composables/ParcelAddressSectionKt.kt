/*
 * Renders the address block of a parcel order: a titled, padded panel with a departure row and a
 * destination row, each showing one OrderAddress. ParcelAddressSection draws the panel and passes
 * every callback to ParcelAddressView, which lays out the two rows and sends each step through
 * AddressStepView. AddressStepView picks the drawing from the step's runtime type. A complete step
 * gets the read-only NormalInputtedAddressSection, and an IncompleteOrderSteps gets
 * ParcelIncompleteAddressSection with its validation and change listener. Nothing is stored here:
 * all state arrives as parameters and leaves through the callbacks and listeners.
 */
package app.order.composables

import app.address.AddressChangeListener
import app.address.NormalInputtedAddressSection
import app.address.ParcelIncompleteAddressSection
import app.logistics.strings.LogisticsStringIds
import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import compose.widget.text.RenbezaText
import deliveryorder.DeliveryOrderFormTiara
import unnamed.RenbezaTheme

/**
 * Public entry point. The modifier is applied only to the outer panel, and the two
 * AddressChangeListener arguments are renamed departureListener and destinationListener on the way
 * down. Every click callback defaults to a no-op, so callers that only display addresses can leave
 * them out.
 */
@Composable
fun ParcelAddressSection(
    departureStep: OrderAddress,
    destinationStep: OrderAddress,
    departureValidation: AddressValidation,
    destinationValidation: AddressValidation,
    onDepartureIncompleteStepChangeListener: AddressChangeListener,
    onDestinationIncompleteStepChangeListener: AddressChangeListener,
    modifier: Modifier = Modifier,
    onNameClick: () -> Unit = {},
    onContactClick: () -> Unit = {},
    onDetailClick: () -> Unit = {},
    onIncompleteNameClick: () -> Unit = {},
    onIncompleteContactClick: () -> Unit = {},
    onIncompleteDetailClick: () -> Unit = {},
    onIncompleteNameChange: () -> Unit = {}
) {
    // Background comes before padding, so the 20dp inset is also filled with primary2 instead of
    // showing what lies behind the panel.
    Column(
        modifier = modifier
            .background(RenbezaTheme.colors.primary2)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        RenbezaText(
            text = stringResource(LogisticsStringIds.logistics_order_detail_quick_address_info),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB
        )

        Spacer(modifier = Modifier.height(20.dp))

        ParcelAddressView(
            departureStep = departureStep,
            destinationStep = destinationStep,
            departureValidation = departureValidation,
            destinationValidation = destinationValidation,
            onNameClick = onNameClick,
            onContactClick = onContactClick,
            onDetailClick = onDetailClick,
            onIncompleteNameClick = onIncompleteNameClick,
            onIncompleteContactClick = onIncompleteContactClick,
            onIncompleteDetailClick = onIncompleteDetailClick,
            onIncompleteNameChange = onIncompleteNameChange,
            departureListener = onDepartureIncompleteStepChangeListener,
            destinationListener = onDestinationIncompleteStepChangeListener
        )
    }
}

/**
 * Sample rendering that uses the complete sample as departure and the incomplete sample as
 * destination, so both main branches of AddressStepView draw. Every field of both validations is a
 * Fail result. Only the destination's validation reaches the screen, because the OrderSteps branch
 * passes no validation on.
 */
@Composable
private fun AddressSectionPreview() {
    RenbezaTheme {
        ParcelAddressSection(
            departureStep = sampleOrderSteps,
            destinationStep = sampleIncompleteOrderSteps,
            departureValidation = AddressValidation(ValidationResult.Fail(""), ValidationResult.Fail(""), ValidationResult.Fail("")),
            destinationValidation = AddressValidation(ValidationResult.Fail(""), ValidationResult.Fail(""), ValidationResult.Fail("")),
            onDepartureIncompleteStepChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
            onDestinationIncompleteStepChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener
        )
    }
}


/**
 * Callback slots are renamed on the way in. For an IncompleteOrderSteps, onIncompleteNameClick
 * fires as onSearchClick, onIncompleteContactClick as onContactSearchClick,
 * onIncompleteDetailClick as onNameClick, onIncompleteNameChange as onContactClick and
 * onIncompleteDetailChange as onDetailAddressClick. The parameter names here therefore do not tell
 * which inner slot they fill. validation, listener and modifier are used only in that branch.
 */
@Composable
private fun AddressStepView(
    step: OrderAddress,
    validation: AddressValidation,
    onNameClick: () -> Unit,
    onContactClick: () -> Unit,
    onIncompleteNameClick: () -> Unit,
    onIncompleteContactClick: () -> Unit,
    onIncompleteDetailClick: () -> Unit,
    onIncompleteNameChange: () -> Unit,
    onIncompleteDetailChange: () -> Unit,
    listener: AddressChangeListener,
    modifier: Modifier = Modifier
) {
    // Both complete kinds share one drawing, and each builds its own Modifier.fillMaxWidth()
    // instead of using the modifier passed in.
    when (step) {
        is OrderSteps -> NormalInputtedAddressSection(
            orderAddress = step, modifier = Modifier.fillMaxWidth(),
            onFirstClick = onNameClick,
            onSecondClick = onContactClick
        )
        is RequestedOrderSteps -> NormalInputtedAddressSection(
            orderAddress = step, modifier = Modifier.fillMaxWidth(),
            onFirstClick = onNameClick,
            onSecondClick = onContactClick
        )
        is IncompleteOrderSteps -> ParcelIncompleteAddressSection(
            orderAddress = step,
            addressValidation = validation,
            onSearchClick = onIncompleteNameClick,
            onContactSearchClick = onIncompleteContactClick,
            onNameClick = onIncompleteDetailClick,
            onContactClick = onIncompleteNameChange,
            onDetailAddressClick = onIncompleteDetailChange,
            listener = listener,
            modifier = modifier,
        )
        // Other address kinds (the current location, a step still being filled out) draw nothing.
        else -> Unit
    }
}

/**
 * Both rows receive the same outer click callbacks but place them in different slots, so changing
 * one row's wiring does not carry over to the other. The three DeliveryOrderFormTiara lambdas are
 * built here rather than passed in. Their boolean argument is true for the departure row and false
 * for the destination row, and it is the only difference between the two rows' calls.
 */
@Composable
private fun ParcelAddressView(
    departureStep: OrderAddress,
    destinationStep: OrderAddress,
    departureValidation: AddressValidation,
    destinationValidation: AddressValidation,
    modifier: Modifier = Modifier,
    onNameClick: () -> Unit = {},
    onContactClick: () -> Unit = {},
    onDetailClick: () -> Unit = {},
    onIncompleteNameClick: () -> Unit = {},
    onIncompleteContactClick: () -> Unit = {},
    onIncompleteDetailClick: () -> Unit = {},
    onIncompleteNameChange: () -> Unit = {},
    departureListener: AddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
    destinationListener: AddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener
) {
    // A shared Top alignment keeps each label level with the first line of its address block,
    // however tall that block grows.
    val rowVerticalAlignment = Alignment.Top

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The address and divider sit in a nested Column, so the divider starts under the address
        // rather than under the label, indented by the label width plus the 16dp spacer.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = rowVerticalAlignment) {
            RenbezaText(
                text = stringResource(LogisticsStringIds.logistics_history_departure),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1
            )

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AddressStepView(
                    step = departureStep,
                    validation = departureValidation,
                    onNameClick = onNameClick,
                    onContactClick = onContactClick,
                    onIncompleteNameClick = onDetailClick,
                    onIncompleteContactClick = onIncompleteNameClick,
                    onIncompleteDetailClick = { DeliveryOrderFormTiara.onFormAddressNameClick(true) },
                    onIncompleteNameChange = { DeliveryOrderFormTiara.onFormAddressContactClick(true) },
                    onIncompleteDetailChange = { DeliveryOrderFormTiara.onFormAddressDetailAddressClick(true) },
                    listener = departureListener,
                    modifier = Modifier.fillMaxWidth()
                )

                // heightIn(min = 48.dp) sets the gap between departure and destination. The 1dp
                // divider inside is centred in that gap by its own CenterVertically, which
                // overrides the row's Top alignment for that one child.
                Row(
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = rowVerticalAlignment
                ) {
                    // weight(1f, fill = false) offers the divider the row's remaining width as an
                    // upper bound without forcing it to take all of it.
                    Divider(
                        modifier = Modifier.height(1.dp).weight(1f, fill = false)
                            .align(Alignment.CenterVertically),
                        color = RenbezaTheme.colors.neutral6
                    )
                }
            }
        }

        // The destination row has no nested Column and no divider after it, so the panel ends
        // right below the destination address.
        Row(verticalAlignment = rowVerticalAlignment, horizontalArrangement = Arrangement.Start) {
            RenbezaText(
                text = stringResource(LogisticsStringIds.logistics_history_destination),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1
            )

            Spacer(modifier = Modifier.width(16.dp))

            AddressStepView(
                step = destinationStep,
                validation = destinationValidation,
                onNameClick = onNameClick,
                onContactClick = onIncompleteContactClick,
                onIncompleteNameClick = onIncompleteDetailClick,
                onIncompleteContactClick = onIncompleteNameChange,
                onIncompleteDetailClick = { DeliveryOrderFormTiara.onFormAddressNameClick(false) },
                onIncompleteNameChange = { DeliveryOrderFormTiara.onFormAddressContactClick(false) },
                onIncompleteDetailChange = { DeliveryOrderFormTiara.onFormAddressDetailAddressClick(false) },
                listener = destinationListener,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}


/**
 * Complete sample step for the pickup action, built from fixed sample values and coordinates.
 * Being lazy, it is constructed only on first use, and being internal, it can be used by other
 * composables in the module.
 */
internal val sampleOrderSteps by lazy {
    OrderSteps(
        OrderAddress.OrderStepsAction.LOAD_PICK,
        "01012345678",
        "존 스미스",
        "샘플타워",
        "샘플시 샘플구 샘플로 100",
        "13층 샘플회사",
        35.29938,
        129.1104,
        OrderAddress.AddressType.PLACE
    )
}

/**
 * Incomplete counterpart for the drop end, with a default IncompleteFields(). Because it is an
 * IncompleteOrderSteps, AddressStepView draws it through the ParcelIncompleteAddressSection
 * branch.
 */
internal val sampleIncompleteOrderSteps by lazy {
    IncompleteOrderSteps(
        OrderAddress.OrderStepsAction.LOAD_DROP,
        "샘플타워",
        "샘플시 샘플구 샘플로 100",
        35.29938,
        129.1104,
        OrderAddress.AddressType.PLACE,
        "샘플시 샘플구 샘플동",
        "샘플동",
        incompleteFields = IncompleteOrderSteps.IncompleteFields()
    )
}
