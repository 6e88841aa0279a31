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

@Composable
internal fun AddCouponSection(
    coupons: List<Coupon2>,
    onAddCouponClick: (couponCode: String) -> Unit,
    errorMessage: String?,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // This local state shadows the parameter and is re-created whenever the caller passes a
    // different message, so a new error always shows even after the user cleared the previous one
    // by typing.
    var errorMessage by remember(errorMessage) {
        mutableStateOf(errorMessage)
    }
    // Keyed on the coupon list, so the field empties whenever a different list arrives (compared
    // with equals), such as after a coupon is added.
    var couponCode by remember(coupons) { mutableStateOf("") }
    val keyboardOptions =
        KeyboardOptions.Default.copy(
            imeAction = ImeAction.Done,
        )
    // The keyboard Done key submits the current text like the Add button. The controller can be
    // null, so hiding is skipped then.
    val keyboardActions =
        KeyboardActions(
            onDone = {
                onAddCouponClick(couponCode)
                keyboardController?.hide()
            },
        )

    // A null, empty or whitespace-only message does not mark the field as erroneous.
    val isError = !errorMessage.isNullOrBlank()
    val textFieldPadding =
        RenbezaTextFieldDefaults.paddingValues(
            inputWrapperPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
        )

    // Editing clears the shown error. The Add button stays disabled while the code is blank or an
    // error is pending.
    RenbezaTextField(
        value = couponCode,
        onValueChange = {
            couponCode = it
            errorMessage = null
        },
        modifier = modifier,
        singleLine = true,
        padding = textFieldPadding,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        isError = isError,
        showClearText = true,
        message = {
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
        end = {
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
