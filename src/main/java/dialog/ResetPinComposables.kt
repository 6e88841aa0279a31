package dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import C0.Text
import o0.K_2
import platformcore.R

// Composable lambdas of the reset pin dialog that capture nothing.
internal object ResetPinComposables {
    /**
     * A null content description keeps accessibility services from announcing the license image.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Image(painterResource(R.drawable.img_48_license), null)
    }
    internal var lambda_2: @Composable K_2.() -> Unit = {
        Text(text = stringResource(R.string.base_confirm))
    }
    internal var lambda_3: @Composable K_2.() -> Unit = {
        Text(text = stringResource(R.string.base_cancel))
    }
    /**
     * Both dialog callbacks are empty, so no action in this dialog has an effect.
     */
    internal var lambda_4: @Composable () -> Unit = {
        ResetPinDialog({}, {})
    }
}
