/*
 * Renders one address row of an order form with Jetpack Compose: a text column (title, address,
 * phone) followed by a trailing caption, button or arrow. Each visible string is chosen by
 * branching on the concrete OrderAddress subtype (OrderSteps, RequestedOrderSteps,
 * IncompleteOrderSteps), and any other subtype falls back to empty text. The two public wrappers
 * fix the isInputted flag and forward their callbacks as onTextClick and onButtonClick. isInputted
 * decides whether onButtonClick is reached through the whole row or through a trailing outlined
 * button. The previews render two lazily built sample addresses.
 */
package app.address

import com.kakao.taxi.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Passes isInputted = true, so the row itself is not clickable and onSecondClick is reached only
 * through the outlined change button; onFirstClick is used only by the caption shown for
 * RequestedOrderSteps.
 */
@Composable
fun ConvInputtedAddressSection(
        orderAddress: OrderAddress,
        modifier: Modifier = Modifier,
        onFirstClick: () -> Unit = {},
        onSecondClick: () -> Unit = {},
) {
    InputtedAddressSection(
            orderAddress,
            true,
            modifier,
            onFirstClick,
            onSecondClick,
    )
}

/**
 * Passes isInputted = false, so tapping anywhere on the row calls onSecondClick and the trailing
 * element is an arrow; onFirstClick again reaches only the RequestedOrderSteps caption.
 */
@Composable
fun NormalInputtedAddressSection(
        orderAddress: OrderAddress,
        modifier: Modifier = Modifier,
        onFirstClick: () -> Unit = {},
        onSecondClick: () -> Unit = {},
) {
    InputtedAddressSection(
            orderAddress,
            false,
            modifier,
            onFirstClick,
            onSecondClick,
    )
}

@Composable
fun InputtedAddressSection(
        orderAddress: OrderAddress,
        isInputted: Boolean,
        modifier: Modifier = Modifier,
        onTextClick: () -> Unit = {},
        onButtonClick: () -> Unit = {},
) {
    // 미입력 상태에서는 행 전체를 버튼으로 처리
    val modifier2: Modifier = if (isInputted) modifier
    else remember { MutableInteractionSource() }.let { interactionSource ->
        modifier.throttledClickable(
                interactionSource,
                null,
                onClick = onButtonClick,
        ).semantics(mergeDescendants = true) { role = Role.Button }
    }
    // modifier2 adds the row click and merged Button semantics only when not inputted, so
    // accessibility services announce the row's texts as one button.
    Row(
            modifier = modifier2,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
    ) {
        // weight(1F) gives the text column all width left after the spacer and trailing element,
        // so long text wraps instead of pushing them out.
        Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            (when (orderAddress) {
                is OrderSteps -> listOf(
                        orderAddress.userName,
                        orderAddress.poi ?: orderAddress.name3,
                )

                is RequestedOrderSteps -> listOf(
                        orderAddress.userName,
                        orderAddress.name3,
                )

                is IncompleteOrderSteps -> listOf(
                        orderAddress.incompleteFields.userName,
                        orderAddress.poi,
                )

                else -> listOf()
            }.filterNotNull().filter { it.isNotBlank() }.joinToString(" - "))
                    .let {
                        // The title drops null and blank parts before joining with " - ", so a
                        // name "A" with a blank place shows "A" rather than "A - "; for OrderSteps
                        // a null poi falls back to name3.
                        Text(
                                text = it,
                                style = RenbezaTheme.typography.body1,
                                color = RenbezaTheme.colors.neutral1,
                        )
                    }

            // Adds an extra 4dp gap below the title only in the not-inputted layout.
            if (!isInputted) Spacer(modifier = Modifier.height(4.dp))

            // IncompleteOrderSteps appends ", detail" only when the detail is non-null, so a null
            // detail shows just the basic address; OrderSteps always inserts ", ";
            // RequestedOrderSteps tries fullName, then name3, then "".
            when (orderAddress) {
                is OrderSteps -> "${
                    orderAddress.basicAddress
                }, ${
                    orderAddress.detailAddress
                }"

                is RequestedOrderSteps -> orderAddress.fullName ?: orderAddress.name3 ?: ""

                is IncompleteOrderSteps -> "${
                    orderAddress.basicAddress
                }${
                    orderAddress.incompleteFields.detailAddress?.let { ", $it" } ?: ""
                }"

                else -> ""
            }.let {
                Text(
                        text = it,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                )
            }

            // Shows the phone unformatted, e.g. "01000000000"; a missing incomplete phone still
            // renders an empty Text.
            when (orderAddress) {
                is OrderSteps -> orderAddress.userPhone
                is RequestedOrderSteps -> orderAddress.userPhone
                is IncompleteOrderSteps -> orderAddress.incompleteFields.userPhone ?: ""

                else -> ""
            }.let {
                Text(
                        text = it,
                        style = RenbezaTheme.typography.body2,
                        color = RenbezaTheme.colors.neutral3,
                )
            }
        }

        // Keeps a 16dp gap between the text column and the trailing element.
        Spacer(modifier = Modifier.size(16.dp))

        // Requested addresses get a caption that calls onTextClick in both modes; in the
        // not-inputted mode the surrounding row also stays clickable.
        when (orderAddress) {
            is RequestedOrderSteps -> Text(
                    text = stringResource(LogisticsStringIds.logistics_order_form_address_requested_not_editable_text),
                    style = RenbezaTheme.typography.caption1,
                    color = RenbezaTheme.colors.neutral3,
                    modifier = Modifier.clickable { onTextClick() },
            )

            else -> when (isInputted) {
                // Calls the same onButtonClick that the whole row uses in the not-inputted mode.
                true -> RenbezaButtons.OutlinedH30({ onButtonClick() }) {
                    Text(text = stringResource(R.string.logistics_order_form_change_address_button_text))
                }

                // The arrow has no content description and is centered vertically, while the row
                // aligns its other children to the top.
                false -> RenbezaImage(
                        DrawableResources.ic_16_arrow_right_big,
                        null,
                        Modifier.align(Alignment.CenterVertically),
                )
            }
        }
    }
}

/**
 * Previews the inputted layout, with the change button, for a complete OrderSteps.
 */
@Composable
private fun ConvInputtedAddressSectionPreview() {
    RenbezaTheme {
        ConvInputtedAddressSection(
                orderAddress = sampleOrderSteps,
        )
    }
}

@Composable
private fun NormalInputtedAddressSectionPreview() {
    RenbezaTheme {
        NormalInputtedAddressSection(
                orderAddress = sampleOrderSteps,
        )
    }
}

/**
 * Previews the not-inputted layout for an IncompleteOrderSteps, whose title and phone come from
 * incompleteFields.
 */
@Composable
private fun NormalInputtedAddressSectionPreview2() {
    RenbezaTheme {
        NormalInputtedAddressSection(
                orderAddress = sampleIncompleteOrderSteps,
        )
    }
}

/**
 * Built lazily, so the sample is first created when a preview reads it.
 */
internal val sampleOrderSteps by lazy {
    OrderSteps(
            action = OrderAddress.OrderStepsAction.LOAD_PICK,
            userPhone = "01012345678",
            userName = "존 스미스",
            placeAddress = "샘플타워",
            basicAddress = "가상시 가상구 예시로 100",
            name3 = "가상시 가상구 예시로 100",
            detailAddress = "3층 샘플상사",
            latitude = 35.29938,
            longitude = 129.1104,
            addressType = OrderAddress.AddressType.PLACE,
    )
}

/**
 * incompleteFields sets only the phone and the name, so the address line uses the basic address
 * without a detail suffix.
 */
internal val sampleIncompleteOrderSteps by lazy {
    IncompleteOrderSteps(
            OrderAddress.OrderStepsAction.LOAD_PICK,
            "샘플타워",
            "가상시 가상구 예시동",
            35.29938,
            129.1104,
            OrderAddress.AddressType.PLACE,
            "",
            "예시동",
            incompleteFields = IncompleteOrderSteps.IncompleteFields(
                    userPhone = "01000000000",
                    userName = "김길동",
            ),
    )
}
