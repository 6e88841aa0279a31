/*
 * Keeps two composable lambdas in a singleton: a decorative lock image and an EnterPinScene built
 * from a fresh scene state, whose cancel, verify and reset handlers ignore all input.
 */
package app.pin.settings

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.agreement.res.AgreementDrawableIds
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene

object EnterPinSceneComposables {

    /**
     * A null content description marks the image as decorative, so accessibility services skip it.
     */
    val lockIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(AgreementDrawableIds.img_32_group_lock),
            contentDescription = null
        )
    }

    // Enter-pin scene with its default state and no-op callbacks.
    val content: @Composable (() -> Unit) = {
        EnterPinScene(
            scene = PinChangeScene.EnterPinScene(),
            onCanceled = {},
            onVerifyPin = {},
            onPinResetClick = {}
        )
    }
}
