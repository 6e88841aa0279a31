/*
 * Shows a bottom sheet where the user types a free-text value for the pickup method held by a Show
 * dialog state. The sheet uses the method's info detail as its message and the method's hint as
 * the field placeholder. The typed text lives in local composable state and starts empty. That
 * text drives both the field and the confirm button's enabled flag, through the method's
 * validateInput. Confirming calls the hide callback with false and then reports the method with
 * the text; cancelling or dismissing calls the hide callback with true and reports nothing.
 */
package parcel.pickup.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.feature.order.orderform.delivery.parcel.CustomPickupMethodDialogState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField

@Composable
fun CustomPickupMethodDialog(
    customPickupMethodDialogState: CustomPickupMethodDialogState.Show,
    hideCustomPickupMethodDialog: (Boolean) -> Unit,
    onPickupMethodSelected: (PickupMethod, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Held by remember, so the text survives recomposition but is dropped when the dialog leaves
    // composition, starting empty each time it is shown.
    var inputText by remember { mutableStateOf("") }
    // A dismiss request from the sheet is handled like the cancel button, passing true.
    RenbezaBottomSheetDialog(onDismissRequest = { hideCustomPickupMethodDialog(true) }, modifier = modifier) {
        val inputPickupMethod = customPickupMethodDialogState.inputPickupMethod
        RenbezaCommonDialogLayout(
            message = inputPickupMethod.infoDetail,
            actionStart = {
                val isValid by remember {
                    // Because derivedStateOf reads inputText, validation reruns on each text
                    // change, and readers of isValid recompose only when the result flips, for
                    // example from false to true.
                    derivedStateOf { inputPickupMethod.validateInput(inputText) }
                }

                RenbezaButtons.PrimaryH52(
                    onClick = {
                        hideCustomPickupMethodDialog(false)
                        onPickupMethodSelected(inputPickupMethod, inputText)
                    },
                    modifier = Modifier.weight(1f),
                    enabled = isValid
                ) {
                    Text(text = stringResource(id = R.string.action_positive))
                }
            },
            actionEnd = {
                RenbezaButtons.OutlinedH52(
                    onClick = {
                        hideCustomPickupMethodDialog(true)
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = stringResource(id = R.string.action_negative))
                }
            }
        ) {
            // Each keystroke writes back to inputText, which refreshes the field and revalidates;
            // the Done action only sets the keyboard key, as no keyboard actions are given.
            RenbezaTextField(
                value = inputText,
                onValueChange = { inputText = it },
                modifier = Modifier.padding(horizontal = 20.dp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                placeholder = { Text(text = inputPickupMethod.hint) }
            )
        }
    }
}
