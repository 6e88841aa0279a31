/*
 * Holds two coupon composables for the payment dialog. AddCouponSection is a single-line field for
 * typing a code. The code is submitted through the trailing Add button or the keyboard Done
 * action, and an error message from the caller is shown until the user edits the text.
 * CouponSection draws a 40dp summary row whose status text depends on the `usable` flag, the
 * selected coupon and the coupon list. When usable, it adds a Change button that calls `onClick`.
 */
package paymentdialog.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import payment4.Coupon2
import textfield.RenbezaTextField
import textfield.RenbezaTextFieldDefaults
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import app.payment.extensions.getDiscountText
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import java.time.Instant
import app.resources8.StringIds
import app.resources8.DrawableResources
@Composable
internal fun AddCouponSection(
    coupons: List<Coupon2>,
    onAddCouponClick: (couponCode: String) -> Unit,
    errorMessage: String?,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The local `errorMessage` shadows the parameter. Keying `remember` on the parameter resets
    // the state only when the caller passes a different value. For example, if the caller passes
    // "X", the user types (state becomes null), and the caller passes "X" again, the error stays
    // hidden.
    var errorMessage by remember(errorMessage) {
        mutableStateOf(errorMessage)
    }
    // The typed code is kept until the `coupons` list changes by equality; after that the field
    // starts empty again.
    var couponCode by remember(coupons) { mutableStateOf("") }
    val keyboardOptions =
        KeyboardOptions.Default.copy(
            imeAction = ImeAction.Done,
        )
    // Pressing Done submits whatever text is in the field and then hides the keyboard.
    val keyboardActions =
        KeyboardActions(
            onDone = {
                onAddCouponClick(couponCode)
                keyboardController?.hide()
            },
        )

    // Only a non-blank message marks the field as an error. An empty message is still non-null,
    // though, so it still disables the Add button below.
    val isError = !errorMessage.isNullOrBlank()
    val textFieldPadding =
        RenbezaTextFieldDefaults.paddingValues(
            inputFieldPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
        )

    RenbezaTextField(
        value = couponCode,
        onValueChange = {
            couponCode = it
            errorMessage = null
        },
        modifier = modifier,
        singleLine = true,
        paddingValues = textFieldPadding,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isError = isError,
        supportingText = {
            errorMessage?.let {
                RenbezaText(
                    text = it,
                    fontSize = 16.dp.fixedFontSize(),
                )
            }
        },
        placeholder = {
            RenbezaText(text = "Enter your coupon code")
        },
        trailingIcon = {
            val enabled = couponCode.isNotBlank() && errorMessage == null
            RenbezaButtons.PrimaryH36(
                onClick = { onAddCouponClick(couponCode) },
                modifier = Modifier.semantics(mergeDescendants = false) { role = Role.Button },
                enabled = enabled,
            ) {
                RenbezaText("Add")
            }
        },
    )
}

/**
 * Shows the coupon status row. `text` feeds only the accessibility description, and `trailing` is
 * what appears on screen.
 */
@Composable
fun CouponSection(
    coupon: Coupon2?,
    amount: Long,
    isFixed: Boolean,
    modifier: Modifier = Modifier,
    coupons: List<Coupon2> = emptyList(),
    usable: Boolean = true,
    onClick: () -> Unit = {},
) {
    val context = LocalContext.current

    // Branches are checked in order. A non-null `coupon` is reported even when the list is empty,
    // but only if `usable` is true.
    val text = when {
        !usable -> stringResource(StringIds.lib_pay_set_coupon_not_supported)
        // The discount text receives the inverse of `isFixed`, followed by a fixed suffix.
        coupon != null -> "${coupon.getDiscountText(context, amount, !isFixed)} 쿠폰 사용"
        coupons.isEmpty() -> stringResource(StringIds.lib_pay_set_coupon_empty)
        else -> stringResource(StringIds.lib_pay_set_no_useable_coupon)
    }

    val a11yText =
        "쿠폰. $text"

    // For the Change button: the register label when the list is empty, otherwise a text that
    // includes the coupon count.
    val a11yButtonText =
        if (coupons.isEmpty())
            stringResource(StringIds.lib_pay_set_register)
        else
            "쿠폰함 . ${coupons.size}개 쿠폰 보유."

    // For example, with a non-empty list containing one usable coupon and `coupon` null, neither
    // earlier branch matches. The null-coalescing fallback then shows the not-in-use label.
    val trailing = when {
        !usable -> stringResource(StringIds.payment_setup_dialog_unusable)
        coupons.isEmpty() -> stringResource(StringIds.lib_pay_set_coupon_empty)
        !coupons.any { it.isUsable } -> stringResource(StringIds.payment_setup_dialog_coupon_no_applicable)
        else -> coupon?.getDiscountText(context, amount, !isFixed)?.toString()
            ?: stringResource(StringIds.payment_setup_dialog_coupon_not_use)
    }

    // `clearAndSetSemantics` replaces the semantics of the row's descendants with the single
    // `a11yText` description.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics { contentDescription = a11yText },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon switches between on and off variants to match `usable`.
        RenbezaImage(
            resId = if (usable)
                DrawableResources.ic_24_coupon_small_on
            else
                DrawableResources.ic_24_coupon_small_off,
            contentDescription = null,
        )
        Spacer(Modifier.width(4.dp))
        RenbezaText(
            text = stringResource(StringIds.lib_pay_set_coupon),
            color = if (usable) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral4,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2B,
        )
        // The weighted spacer takes the free width and pushes the trailing text and button to the
        // end.
        Spacer(Modifier.weight(1f))

        RenbezaText(
            text = trailing,
            modifier = Modifier,
            color = when {
                !usable -> RenbezaTheme.colors.neutral4
                coupon != null -> RenbezaTheme.colors.primary1
                else -> RenbezaTheme.colors.neutral2
            },
            fontSize = 14.dp.fixedFontSize(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2,
        )
        // The Change button is not composed at all when unusable, so `onClick` cannot fire then.
        if (usable) {
            Spacer(Modifier.width(12.dp))
            // Border and clip come before `clickable`, so the touch feedback stays inside the
            // rounded corners. Padding comes after, so the padded area is part of the clickable
            // area.
            RenbezaText(
                text = stringResource(StringIds.base_main_change),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.neutral5,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(
                        onClick = onClick
                    )
                    .semantics(mergeDescendants = false) {
                        this.contentDescription = a11yButtonText
                    }
                    .padding(start = 8.dp, end = 8.dp, top = 3.5.dp, bottom = 4.5.dp),

                color = RenbezaTheme.colors.neutral2,
                fontSize = 12.dp.fixedFontSize(),
                maxLines = 1,
                style = RenbezaTheme.typography.caption1,
            )
        }
    }
}

@Preview
@Composable
private fun CouponSectionPreview() {
    // The single preview coupon is used both as the selection and as the whole list. The `true`
    // argument is what the row's `isUsable` check reads, and `Instant.MAX` is passed as its time
    // value.
    val coupon = Coupon2(
        "asdasd",
        "쿠폰 테스트",
        true,
        "테스트테스트테스트테스트",
        Coupon2.Discount.AmountDiscount(5000),
        Instant.MAX
    )
    // Here `isFixed` = true, so false reaches `getDiscountText`, with an amount of 1000 against a
    // 5000 amount discount.
    CouponSection(
        coupon = coupon,
        amount = 1000,
        isFixed = true,
        coupons = listOf(coupon),
        usable = true,
        onClick = {}
    )
}
