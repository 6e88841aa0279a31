/*
 * Stored composable lambdas for the picker dialog: its screen built from defaultPickerState, a
 * single checkbox row, and two identical check icons.
 */
package app.buttons

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resources.R

object PickerDialogScreenLambdas {
    internal val lambda1: @Composable (() -> Unit) = {
        PickerDialogScreen(
            pickerState = defaultPickerState
        )
    }
    /**
     * The empty listener makes selecting a no-op, and the description stays hidden.
     */
    internal val lambda2: @Composable (() -> Unit) = {
        PickerCheckBox(
            pickerItem = PickerItem("The remaining space after measuring the icon, text and r", true, "", null, null),
            showDescription = false,
            onSelectListener = { }
        )
    }
    /**
     * AnimatedVisibilityScope receiver fits AnimatedVisibility content; a null contentDescription
     * gives the icon no spoken label.
     */
    internal val lambda3: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Image(painter = painterResource(R.drawable.navi_ic_24_check_on), contentDescription = null)
    }
    internal val lambda4: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Image(painter = painterResource(R.drawable.navi_ic_24_check_on), contentDescription = null)
    }
}
