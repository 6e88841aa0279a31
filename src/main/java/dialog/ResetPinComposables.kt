/*
 * Holds four composable lambdas for the reset pin dialog: a license image, confirm and cancel
 * texts, and a ResetPinDialog call. None captures state, so each can be created once and reused.
 */
package dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import com.kakao.taxi.R

// Composable lambdas of the reset pin dialog that capture nothing.
internal object ResetPinComposables {
    /**
     * The null content description leaves this image unannounced by accessibility services.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Image(painterResource(R.drawable.img_48_license), null)
    }
    /**
     * Needs a RowScope receiver, so it fits only row-scoped content slots.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.base_confirm))
    }
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.base_cancel))
    }
    /**
     * Each of the three arguments is a no-op lambda, so every callback the dialog invokes is
     * ignored.
     */
    internal var lambda_4: @Composable () -> Unit = {
        ResetPinDialog({}, {}, {})
    }
}
