package app.pin.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.keypad.KeypadInfo
import app.keypad.getDecryptedLabel
import app.resources8.DrawableResources

/**
 * The secure PIN keypad: the server's twelve key images in four rows of three. A key hands its
 * encrypted value to onDigit (the app never learns the digit); the last position is the delete
 * key. With easy pay available, a check row above the keys lets the user skip the PIN next time.
 */
@Composable
fun PinKeypad(
    modifier: Modifier = Modifier,
    keypadInfo: KeypadInfo?,
    onDigit: (String) -> Unit,
    onDelete: () -> Unit,
    canSetEasyPay: Boolean = false,
    isSkipChecked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(16.dp, 16.dp))
            .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        if (canSetEasyPay) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = isSkipChecked, onCheckedChange = onCheckedChange)
                PinKeypadComposables.lambda1(this)
            }
        }
        val keys = keypadInfo?.keys ?: return@Column
        keys.chunked(3).forEachIndexed { row, rowKeys ->
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                rowKeys.forEachIndexed { column, key ->
                    if (row * 3 + column == keys.lastIndex) {
                        Keypad(resId = DrawableResources.ic_24_delete_keypad, onClick = onDelete)
                    } else {
                        Keypad(
                            bitmap = key.bitmap,
                            contentDescription = key.getDecryptedLabel(keypadInfo.labelPrivateKey),
                            onClick = { onDigit(key.encryptedValue) },
                        )
                    }
                }
            }
        }
    }
}
