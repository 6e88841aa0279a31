/*
 * A suspend callback that waits 100 ms, then fills the EditText with the given text, moves the
 * cursor to the end and clears the vehicle-mismatch flag.
 */
package app.consign.home

import android.widget.EditText
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class DelayedTextUpdate(
    private val editText: EditText,
    private val text: String,
    private val vehicleMismatch: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Delay is cancellable, so if the scope is cancelled during the wait, none of the three
        // steps run.
        kotlinx.coroutines.delay(100)
        editText.setText(text)
        // For the text "abc" the selection index is 3, which puts the cursor after the last
        // character.
        editText.setSelection(text.length)
        CallRequestComponents.setVehicleMismatch(vehicleMismatch, false)
    }
}
