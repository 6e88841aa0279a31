/*
 * Renders the address part of an order form as one column: a departure block, a divider, a
 * destination block, a divider and a return-address block. AddressSection only arranges these
 * blocks and forwards its parameters to them. The values shown (selected store, receiver name and
 * phone, validation results, tooltip visibility) come from the caller, and edits and taps go back
 * out through callbacks. The only remembered state is a button interaction source and the help
 * icon's window bounds. The destination block is picked by isConvDestination, and the destination
 * and return blocks each pick an editable or a read-only address view from the runtime type of the
 * OrderAddress they receive.
 */
package app.order.agreement

import app.address.SampleIncompleteOrder
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.logistics.domain.model.conv.ConvAddress
import com.kakao.logistics.domain.model.conv.ConvStore
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import app.address.AddressChangeListener
import app.address.ConvIncompleteAddressSection
import app.address.ConvInputtedAddressSection
import app.analytics6.ConvDeliveryTracker
import com.kakao.taxi.R
import app.ui.common3.AddressValidation
import app.ui.common3.ValidationResult
import app.ui.image.RenbezaImage
import app.visibility.ViewVisibility
import textfield.RenbezaTextField
import ui.tooltip.RenbezaTooltips
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition
import unnamed.RenbezaTheme

/**
 * Only one set of destination inputs is read per call. When isConvDestination is true,
 * destinationConvAddress and destinationConvAddressValidation feed the store form, and
 * destinationStep, destinationAddressValidation and destinationIncompleteAddressChangeListener are
 * ignored. When it is false, the reverse holds. The return-address parameters and the tooltip
 * state are passed on in both cases.
 */
@Composable
fun AddressSection(
    isConvDestination: Boolean,
    returnAddressStep: OrderAddress,
    returnAddressValidation: AddressValidation,
    returnAddressIncompleteAddressChangeListener: AddressChangeListener,
    destinationStep: OrderAddress,
    destinationConvAddress: ConvAddress?,
    destinationConvAddressValidation: AddressValidation,
    destinationAddressValidation: AddressValidation,
    destinationIncompleteAddressChangeListener: AddressChangeListener,
    tooltipState: ViewVisibility,
    modifier: Modifier = Modifier,
    onDepartureClick: () -> Unit = {},
    onConvDestinationClick: () -> Unit = {},
    onChangeReturnAddressClick: () -> Unit = {},
    onDestinationClick: () -> Unit = {},
    onUserNameChange: (String) -> Unit = {},
    onUserPhoneChange: (String) -> Unit = {},
    onTooltipClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = RenbezaTheme.colors.white1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The departure block takes no address data, only the click callback, so it looks the same
        // for every order.
        DepartureSection(onClick = onDepartureClick)
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = RenbezaTheme.colors.neutral6
        )
        // Switching this flag swaps the whole destination block, including its heading. Both
        // branches use the same title string, so the heading text does not change.
        if (isConvDestination) {
            ToConvDestinationSection(
                convAddress = destinationConvAddress,
                convAddressValidation = destinationConvAddressValidation,
                onClick = onConvDestinationClick,
                onUserNameChange = onUserNameChange,
                onUserPhoneChange = onUserPhoneChange
            )
        } else {
            ToCustomerDestinationSection(
                destination = destinationStep,
                validation = destinationAddressValidation,
                changeListener = destinationIncompleteAddressChangeListener,
                onClick = onDestinationClick
            )
        }
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = RenbezaTheme.colors.neutral6
        )
        // The return block gets tooltipState unchanged; only this block can show the tooltip
        // popup.
        ReturnAddressSection(
            address = returnAddressStep,
            addressValidation = returnAddressValidation,
            incompleteAddressChangeListener = returnAddressIncompleteAddressChangeListener,
            tooltipState = tooltipState,
            onChangeReturnAddressClick = onChangeReturnAddressClick,
            onTooltipClick = onTooltipClick
        )
    }
}

/**
 * The store-destination form has a store picker button, then the receiver name and phone fields.
 * The fields are fully hoisted: they display convAddress's name and phone, so typed text appears
 * only after the caller stores it through onUserNameChange or onUserPhoneChange and recomposes
 * with an updated ConvAddress.
 */
@Composable
fun ToConvDestinationSection(
    convAddress: ConvAddress?,
    convAddressValidation: AddressValidation,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onUserNameChange: (String) -> Unit = {},
    onUserPhoneChange: (String) -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(color = RenbezaTheme.colors.white1)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.logistics_conv_order_form_title_destiantion),
            modifier = Modifier.semantics { heading() },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB
        )
        Spacer(Modifier.height(8.dp))
        // The Button and the indication modifier share one interaction source, so presses on the
        // button drive a ripple tinted primary1. The remember call keeps the same instance across
        // recompositions so that press state is not lost mid-gesture.
        val interactionSource = remember { MutableInteractionSource() }
        Button(
            onClick = onClick,
            modifier = Modifier
                .height(52.dp)
                .indication(
                    interactionSource,
                    ripple(color = RenbezaTheme.colors.primary1)
                ),
            interactionSource = interactionSource,
            elevation = null,
            shape = RenbezaTheme.shapes.shape4,
            border = BorderStroke(1.dp, RenbezaTheme.colors.primary1),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = RenbezaTheme.colors.primary6
            ),
        ) {
            // The label falls back to the search prompt when convAddress is null or has no
            // selectedConvStore. For example, the first render with convAddress = null shows the
            // prompt, and once a store is chosen its name replaces it.
            Text(
                text = convAddress?.selectedConvStore?.name
                    ?: stringResource(id = R.string.logistics_conv_order_form_destination_conv_search_title),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body1
            )
            // The button content is laid out in a row, so this weighted spacer takes all leftover
            // width and pushes the arrow icon to the right edge.
            Spacer(Modifier.weight(1f))
            RenbezaImage(
                resId = com.kakao.taxi.R.drawable.ic_16_arrow_right_big,
                contentDescription = null
            )
        }
        Spacer(Modifier.height(20.dp))

        Text(
            text = stringResource(id = R.string.logistics_conv_order_form_title_receiver),
            modifier = Modifier.semantics { heading() },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB
        )
        Spacer(Modifier.height(16.dp))
        // A null convAddress shows an empty field. The error flag and the helper text both come
        // from isValidationUserName. A Fail result turns the field to error and shows its message;
        // any other result shows no error and an empty helper text. The Next IME action moves on
        // toward the phone field.
        RenbezaTextField(
            value = convAddress?.name ?: "",
            onValueChange = { onUserNameChange(it) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            maxLength = 10,
            isError = convAddressValidation.isValidationUserName is ValidationResult.Fail,
            supportingText = {
                Text(
                    text = (convAddressValidation.isValidationUserName as? ValidationResult.Fail)?.message
                        ?: ""
                )
            },
            placeholder = {}
        )
        Spacer(Modifier.size(8.dp))
        // The phone field uses a number keyboard and a length cap of 11. Its Done action ends the
        // name-then-phone sequence. Its error and helper text follow isValidationUserPhone in the
        // same way as the name field.
        RenbezaTextField(
            value = convAddress?.phone ?: "",
            onValueChange = { onUserPhoneChange(it) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            maxLength = 11,
            isError = convAddressValidation.isValidationUserPhone is ValidationResult.Fail,
            supportingText = {
                Text(
                    text = (convAddressValidation.isValidationUserPhone as? ValidationResult.Fail)?.message
                        ?: ""
                )
            },
            placeholder = {}
        )
    }
}

/**
 * Customer destination block: a heading, then an address view chosen by the OrderAddress subtype.
 * Only the listed subtypes get an address view; any other subtype renders the heading alone.
 */
@Composable
private fun ToCustomerDestinationSection(
    destination: OrderAddress,
    validation: AddressValidation,
    changeListener: AddressChangeListener,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(color = RenbezaTheme.colors.white1)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.logistics_conv_order_form_title_destiantion),
            modifier = Modifier.semantics { heading() },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB
        )
        Spacer(Modifier.height(8.dp))
        // IncompleteOrderSteps is tested first, so a value matching both checks would take the
        // editable branch. The same object is passed both as orderAddress and as
        // initialIncompleteOrderSteps.
        if (destination is IncompleteOrderSteps) {
            ConvIncompleteAddressSection(
                orderAddress = destination,
                addressValidation = validation,
                onEditClick = onClick,
                listener = changeListener,
                initialIncompleteOrderSteps = destination
            )
        } else if (destination is OrderSteps) {
            // A filled-in address is shown read-only. Its second action is a no-op, so only the
            // first action reaches onClick.
            ConvInputtedAddressSection(
                orderAddress = destination,
                onFirstClick = onClick,
                onSecondClick = {}
            )
        }
    }
}

/**
 * Editable return-address block for the order form. It uses the same subtype choice as the
 * customer destination, plus a help icon that can anchor a tooltip. Whether the tooltip shows is
 * decided only by tooltipState from the caller; tapping the icon just reports the tap.
 */
@Composable
fun ReturnAddressSection(
    address: OrderAddress,
    addressValidation: AddressValidation,
    incompleteAddressChangeListener: AddressChangeListener,
    tooltipState: ViewVisibility,
    onChangeReturnAddressClick: () -> Unit,
    onTooltipClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(color = RenbezaTheme.colors.white1)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Window bounds of the help icon; the tooltip is anchored to them
        var anchorBounds by remember { mutableStateOf(Rect.Zero) }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.logistics_conv_order_form_title_return),
                modifier = Modifier.semantics { heading() },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB
            )
            Spacer(Modifier.width(3.dp))
            RenbezaImage(
                resId = com.kakao.taxi.R.drawable.ic_24_circle_question,
                contentDescription = "반송 시 수령 주소 안내",
                modifier = Modifier
                    .onGloballyPositioned {
                        // Runs whenever the icon's global position changes and stores its bounds
                        // in window coordinates. The popup therefore lines up with the icon after
                        // scrolling or relayout. Before the first layout pass the rect stays
                        // Rect.Zero.
                        anchorBounds = it.boundsInWindow()
                    }
                    .clickable {
                        // The analytics event is sent before the callback, so it is recorded even
                        // if the caller does nothing with the tap. This overload is the only one
                        // that tracks the tap.
                        ConvDeliveryTracker.onReturnAddressInfoClick()
                        onTooltipClick()
                    }
            )
        }
        Spacer(Modifier.height(8.dp))
        if (address is IncompleteOrderSteps) {
            ConvIncompleteAddressSection(
                orderAddress = address,
                addressValidation = addressValidation,
                onEditClick = onChangeReturnAddressClick,
                listener = incompleteAddressChangeListener,
                initialIncompleteOrderSteps = address
            )
        } else if (address is OrderSteps) {
            ConvInputtedAddressSection(
                orderAddress = address,
                onFirstClick = onChangeReturnAddressClick,
                onSecondClick = {}
            )
        }
        // The popup is composed only while tooltipState is Show, so its visible flag can be fixed
        // at true. rectProvider is a lambda that reads anchorBounds when it is called, so it gets
        // the latest bounds rather than the value captured at this recomposition.
        if (tooltipState is ViewVisibility.Show) {
            RenbezaTooltips.Popup.Black(
                visible = true,
                rectProvider = { anchorBounds },
                alignment = Alignment.TopCenter,
                tooltipAnchorPosition = TooltipAnchorPosition.BOTTOM_CENTER
            ) {
            }
        }
    }
}

/**
 * Read-only return address of a placed order (the order detail): the same heading and help icon,
 * then the address lines. Tapping the icon calls onQuestionClick; tooltipState shows the tooltip.
 */
@Composable
fun ReturnAddressSection(
    mainText: String,
    sub1Text: String?,
    sub2Text: String?,
    tooltipState: ViewVisibility,
    onQuestionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = RenbezaTheme.colors.white1)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The anchor handling here mirrors the editable overload. The icon tap only calls
        // onQuestionClick and sends no analytics event.
        var anchorBounds by remember { mutableStateOf(Rect.Zero) }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.logistics_conv_order_form_title_return),
                modifier = Modifier.semantics { heading() },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.headlineB
            )
            Spacer(Modifier.width(3.dp))
            RenbezaImage(
                resId = com.kakao.taxi.R.drawable.ic_24_circle_question,
                contentDescription = "반송 시 수령 주소 안내",
                modifier = Modifier
                    .onGloballyPositioned { anchorBounds = it.boundsInWindow() }
                    .clickable { onQuestionClick() }
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = mainText,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2B
        )
        // The sub-lines are shown in order, and null or empty entries are dropped. For example,
        // sub1Text = "" with sub2Text = "B" renders only "B", and two nulls render only mainText.
        listOfNotNull(sub1Text, sub2Text).filter { it.isNotEmpty() }.forEach {
            Text(
                text = it,
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
        }
        if (tooltipState is ViewVisibility.Show) {
            RenbezaTooltips.Popup.Black(
                visible = true,
                rectProvider = { anchorBounds },
                alignment = Alignment.TopCenter,
                tooltipAnchorPosition = TooltipAnchorPosition.BOTTOM_CENTER
            ) {
            }
        }
    }
}

/**
 * The departure block has a heading, a bordered button that forwards onClick, and a highlighted
 * row with a check icon above a description string.
 */
@Composable
private fun DepartureSection(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .background(color = RenbezaTheme.colors.white1)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.logistics_conv_order_form_title_departure),
            modifier = Modifier.semantics { heading() },
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB
        )
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = onClick,
            modifier = Modifier.height(52.dp),
            elevation = null,
            shape = RenbezaTheme.shapes.shape4,
            border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = RenbezaTheme.colors.bg2
            ),
        ) {
        }
        Spacer(Modifier.height(12.dp))
        // A full-width rounded primary6 strip with inner padding. The icon and text are centered
        // vertically, so the icon stays in the middle when the text wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = RenbezaTheme.colors.primary6,
                    shape = RenbezaTheme.shapes.shape8
                )
                .padding(
                    vertical = 14.dp,
                    horizontal = 11.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaImage(
                resId = com.kakao.taxi.R.drawable.ic_16_check_on,
                contentDescription = null
            )
            Spacer(Modifier.width(4.dp))
            // The weight lets the text take only the width left after the icon and spacer, so long
            // text wraps instead of pushing past the edge.
            Text(
                text = stringResource(id = R.string.logistics_conv_order_form_departure_conv_search_description),
                modifier = Modifier
                    .weight(1f),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.body2
            )

        }
    }
}

/**
 * Renders the full section in store-destination mode with the tooltip shown. Because
 * isConvDestination is true, changedOrderSteps is passed but not displayed, and the null
 * destinationConvAddress makes the store button show its search prompt.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        val orderSteps = sampleOrderSteps
        val changedOrderSteps = sampleOrderStepsAlt
        AddressSection(
            isConvDestination = true,
            returnAddressStep = orderSteps,
            returnAddressValidation = AddressValidation(),
            returnAddressIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
            destinationStep = changedOrderSteps,
            destinationConvAddress = null,
            destinationConvAddressValidation = AddressValidation(),
            destinationAddressValidation = AddressValidation(),
            destinationIncompleteAddressChangeListener = AddressChangeListener.emptyIncompleteAddressChangeListener,
            tooltipState = ViewVisibility.Show
        )
    }
}

@Preview
@Composable
private fun ToConvPreview() {
    RenbezaTheme {
        // Shows the store form with a default ConvAddress and a Fail name validation, so the name
        // field appears in its error state with the failure message under it.
        ToConvDestinationSection(
            convAddress = ConvAddress(),
            convAddressValidation = AddressValidation(
                isValidationUserName = ValidationResult.Fail("정상 범위 초과")
            ),
        )
    }
}

@Preview
@Composable
private fun InputtedPreview() {
    RenbezaTheme {
    }
}

/**
 * The sample steps are built on first access through lazy, so they cost nothing unless a preview
 * reads them. Both samples are complete OrderSteps, so blocks given them take the read-only
 * branch.
 */
internal val sampleOrderSteps by lazy<OrderSteps> {
    OrderSteps(
        action = OrderAddress.OrderStepsAction.LOAD_PICK,
        userPhone = "0000000",
        userName = "샘플점",
        placeAddress = "예시도 샘플시 테스트로 1 (가상동)",
        basicAddress = "예시도 샘플시 가상동 100",
        detailAddress = "",
        latitude = 35.29938,
        longitude = 129.1104,
        addressType = OrderAddress.AddressType.PLACE,
    )
}

internal val sampleOrderStepsAlt by lazy<OrderSteps> {
    OrderSteps(
        action = OrderAddress.OrderStepsAction.LOAD_DROP,
        userPhone = "01000000000",
        userName = "예시점",
        placeAddress = "예시도 샘플시 모의로 2 (모의동)",
        basicAddress = "예시도 샘플시 모의동 200",
        detailAddress = "",
        latitude = 35.29938,
        longitude = 129.1104,
        addressType = OrderAddress.AddressType.PLACE,
    )
}

/**
 * SampleIncompleteOrder is used as the lazy initializer, so it runs once, on the first read of
 * this value, and the result is cached.
 */
internal val sampleIncompleteOrderSteps by lazy<IncompleteOrderSteps>(SampleIncompleteOrder)
