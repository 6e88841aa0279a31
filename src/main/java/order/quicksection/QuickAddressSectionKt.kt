/*
 * Draws a two-row address form, departure above destination, where each row shows a label, a 16dp
 * gap and an AddressStepView that picks a read-only or an editable layout from the address's
 * runtime type. The caller's click callbacks are passed down into each row, and both rows share
 * onPrimaryClick. The name, contact and detail-address clicks go straight to FendaRoTiara, with
 * true from the departure row and false from the destination row. Between the rows sits a divider
 * with an optional swap button. The only state held here is the swap button's remembered
 * interaction source. RequestedAddressGuideTextSection is a separate dash-prefixed guide line that
 * uses the same 20dp side padding.
 */
package order.quicksection

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.address.AddressChangeListener
import app.address.NormalInputtedAddressSection
import app.address.QuickIncompleteAddressSection
import app.resources3.DimenRes
import app.logistics.strings.LogisticsStringIds
import app.ui.common3.AddressValidation
import app.ui.image.RenbezaImage
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import compose.widget.text.RenbezaText
import fendaro.FendaRoTiara
import unnamed.RenbezaTheme

/**
 * Each row gets its own secondary, tertiary and quaternary callbacks, while onPrimaryClick is
 * shared by both. The two AddressChangeListeners reach only the editable incomplete layout. Every
 * click callback defaults to a no-op, so callers pass only the ones they handle.
 */
@Composable
fun QuickAddressSection(
    departureStep: OrderAddress,
    destinationStep: OrderAddress,
    departureValidation: AddressValidation,
    destinationValidation: AddressValidation,
    isUpDownVisible: Boolean,
    onDepartureIncompleteStepChangeListener: AddressChangeListener,
    onDestinationIncompleteStepChangeListener: AddressChangeListener,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onDepartureSecondaryClick: () -> Unit = {},
    onDepartureTertiaryClick: () -> Unit = {},
    onDepartureQuaternaryClick: () -> Unit = {},
    onDestinationSecondaryClick: () -> Unit = {},
    onDestinationTertiaryClick: () -> Unit = {},
    onDestinationQuaternaryClick: () -> Unit = {},
    onUpDownClick: () -> Unit = {},
) {
    // The background and the 20dp horizontal padding cover both rows, so the caller's modifier
    // sizes the whole block.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = RenbezaTheme.colors.primary2)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label takes only its text's width, so the address column starts right after the
        // label plus the 16dp spacer.
        Row(verticalAlignment = Alignment.Top) {
            RenbezaText(
                text = stringResource(id = LogisticsStringIds.logistics_history_departure),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The departure address and the divider row are stacked in a nested column, so the
            // divider lines up under the address and not under the label.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                AddressStepView(
                    address = departureStep,
                    validation = departureValidation,
                    onPrimaryClick = onPrimaryClick,
                    onSecondaryClick = onDepartureSecondaryClick,
                    onTertiaryClick = onDepartureTertiaryClick,
                    onQuaternaryClick = onDepartureQuaternaryClick,
                    onQuinaryClick = { FendaRoTiara.onFormAddressNameClick(true) },
                    onSenaryClick = { FendaRoTiara.onFormAddressContactClick(true) },
                    onSeptenaryClick = { FendaRoTiara.onFormAddressDetailAddressClick(true) },
                    listener = onDepartureIncompleteStepChangeListener,
                    modifier = Modifier.fillMaxWidth()
                )
                // Divider row with the optional button that swaps departure and destination
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the divider all the width the button leaves free. When the
                    // button is hidden, the divider spans the whole column.
                    Divider(
                        modifier = Modifier
                            .height(1.dp)
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        color = RenbezaTheme.colors.neutral6
                    )
                    // The 48dp minimum height of the enclosing row keeps the gap between the rows
                    // the same whether or not the button is shown.
                    if (isUpDownVisible) {
                        // Because remember sits inside the if, the interaction source is created
                        // when the button appears and dropped when isUpDownVisible turns false.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The click lambda only forwards to onUpDownClick. Any actual swapping of
                        // the two addresses is left to the caller.
                        RenbezaImage(
                            com.kakao.taxi.R.drawable.ic_updown_vector,
                            contentDescription = "출발지 도착지 바꾸기",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .clip(RoundedCornerShape(36.dp))
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = ripple(bounded = false),
                                    onClick = { onUpDownClick() }
                                )
                        )
                    }
                }
            }
        }
        // This mirrors the departure row but has no divider under it. AddressStepView goes
        // directly into the Row, not into a nested column.
        Row(verticalAlignment = Alignment.Top) {
            RenbezaText(
                text = stringResource(id = LogisticsStringIds.logistics_history_destination),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1
            )
            Spacer(modifier = Modifier.width(16.dp))
            AddressStepView(
                address = destinationStep,
                validation = destinationValidation,
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onDestinationSecondaryClick,
                onTertiaryClick = onDestinationTertiaryClick,
                onQuaternaryClick = onDestinationQuaternaryClick,
                onQuinaryClick = { FendaRoTiara.onFormAddressNameClick(false) },
                onSenaryClick = { FendaRoTiara.onFormAddressContactClick(false) },
                onSeptenaryClick = { FendaRoTiara.onFormAddressDetailAddressClick(false) },
                listener = onDestinationIncompleteStepChangeListener,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}


/**
 * Shows a dash, a 4dp gap and the request guide string, both in neutral2 body2. The 20dp
 * horizontal padding matches QuickAddressSection, so the text lines up with the form's content.
 */
@Composable
fun RequestedAddressGuideTextSection(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        RenbezaText(
            text = "-",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        Spacer(modifier = Modifier.width(4.dp))
        RenbezaText(
            text = stringResource(id = LogisticsStringIds.logistics_order_form_address_request_guide),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * Picks the layout from the address type. OrderSteps and RequestedOrderSteps use only the primary
 * and secondary clicks. An IncompleteOrderSteps that is not ready uses the tertiary through
 * septenary clicks plus the listener. The modifier parameter is accepted, but each branch builds
 * its own fillMaxWidth modifier.
 */
@Composable
private fun AddressStepView(
    address: OrderAddress,
    validation: AddressValidation,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onTertiaryClick: () -> Unit,
    onQuaternaryClick: () -> Unit,
    onQuinaryClick: () -> Unit,
    onSenaryClick: () -> Unit,
    onSeptenaryClick: () -> Unit,
    listener: AddressChangeListener,
    modifier: Modifier = Modifier
) {
    // Any OrderAddress subtype not listed falls into the empty else branch and renders nothing.
    when (address) {
        is OrderSteps, is RequestedOrderSteps -> {
            NormalInputtedAddressSection(
                orderAddress = address,
                modifier = Modifier.fillMaxWidth(),
                onFirstClick = onPrimaryClick,
                onSecondClick = onSecondaryClick
            )
        }
        is IncompleteOrderSteps -> {
            // A stored address with name and phone filled in is shown as already entered
            if (address.isLoadFromDateStoreAndFilledNameAndPhone && validation.isAllSuccess) {
                // Both conditions must hold. For example, a stored address with name and phone
                // filled in but a failing validation still goes to the editable form below.
                NormalInputtedAddressSection(
                    orderAddress = address,
                    modifier = Modifier.fillMaxWidth(),
                    onFirstClick = onPrimaryClick,
                    onSecondClick = onSecondaryClick
                )
            } else {
                // The column exists so the 16dp spacer can follow the editable form. Only this
                // branch adds that trailing space.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The search and contact-search clicks map to the tertiary and quaternary
                    // callbacks. The name, contact and detail-address clicks map to the quinary,
                    // senary and septenary callbacks, which carry the row's true or false flag.
                    QuickIncompleteAddressSection(
                        orderAddress = address,
                        addressValidation = validation,
                        onSearchClick = onTertiaryClick,
                        onContactSearchClick = onQuaternaryClick,
                        onNameClick = onQuinaryClick,
                        onContactClick = onSenaryClick,
                        onDetailAddressClick = onSeptenaryClick,
                        listener = listener,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
        else -> {
        }
    }
}

/**
 * Passing a 230dp width constrains the preview so the guide text lays out at a narrow width.
 */
@Preview
@Composable
private fun RequestedAddressGuideTextSectionPreview() {
    RequestedAddressGuideTextSection(modifier = Modifier.width(230.dp))
}

/**
 * The theme block is empty, so this preview renders no content.
 */
@Preview
@Composable
private fun AddressSectionPreview() {
    RenbezaTheme {
    }
}

/**
 * This is built once, on first access, by the initializer passed to lazy, and the same instance is
 * returned after that.
 */
private val sampleSteps: IncompleteOrderSteps by lazy(app.address.SampleIncompleteOrder)
