/*
 * Describes one dialog button: label, visibility (hidden by default), destructive styling, enabled
 * state, a click listener given the DialogInterface, and whether a click dismisses.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

data class ButtonSpec(
    val text: CharSequence = "",
    val visible : Boolean = false,
    val destructive: Boolean = false,
    val enabled: Boolean = true,
    val listener: (DialogInterface) -> Unit ={},
    val dismissOnClick: Boolean = true
) {

    // Resolves the label from a string resource through Context.getText, which keeps any styling.
    constructor(
        context: Context,
        @StringRes textResId : Int,
        visible: Boolean = false,
        destructive: Boolean = false,
        enabled: Boolean = true,
        listener: (DialogInterface) -> Unit = {},
        dismissOnClick : Boolean = true
    ) : this(context.getText(textResId), visible,destructive,enabled,listener, dismissOnClick)
}
