/*
 * Holds composable lambdas for the PIN confirmation screen: the lock image and a
 * SettingPinConfirmScene built from a fresh scene state with empty verify and close callbacks, so
 * those actions do nothing.
 */
package app.setting.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.agreement.res.AgreementDrawableIds
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene

@Suppress("unused")
object SettingPinConfirmComposables {
    internal val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(AgreementDrawableIds.img_32_group_lock),
            contentDescription = null,
        )
    }
    internal val lambda2: @Composable () -> Unit = {
        SettingPinConfirmScene(
            scene = PinSettingScene.SettingPinConfirmScene(),
            onVerifyPin = { },
            onCloseClick = { },
        )
    }
}
