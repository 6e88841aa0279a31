/*
 * Holds a lock image and a SettingPinConfirmScene as composable lambdas on a singleton object; the
 * scene gets a newly constructed state each time it composes, and its verify and cancel handlers
 * do nothing.
 */
package app.pin.settings

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.agreement.res.AgreementDrawableIds
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene

object SettingPinConfirmSceneComposables {

    /**
     * With no content description, the image is left out of accessibility announcements.
     */
    val lockIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = AgreementDrawableIds.img_32_group_lock),
            contentDescription = null
        )
    }

    // Pin confirmation scene with its default state and no-op callbacks.
    val content: @Composable (() -> Unit) = {
        SettingPinConfirmScene(
            scene = PinChangeScene.SettingPinConfirmScene(),
            onVerifyPin = {},
            onCanceled = {},
        )
    }
}
