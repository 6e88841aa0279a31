/*
 * Groups three composable lambdas for the pin setting screen: a lock image, a centred subtitle
 * text and a SettingPinScene whose verify and cancel handlers are empty. Each lambda emits UI only
 * when invoked inside a composition, which is where its string, drawable and theme values are
 * resolved.
 */
package app.pin.settings

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.agreement.res.AgreementDrawableIds
import app.resources8.StringIds
import androidx.compose.material.Text
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene
import unnamed.RenbezaTheme

/**
 * In the subtitle, the explicit 14 sp font size takes precedence over whatever size the theme's
 * body2 style carries, while the style's other attributes still apply.
 */
object SettingPinSceneComposables {

    /**
     * Passing null as the content description treats the lock image as decorative for
     * accessibility.
     */
    val lockIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = AgreementDrawableIds.img_32_group_lock),
            contentDescription = null
        )
    }

    /**
     * Colour and typography are read from RenbezaTheme each time this composes.
     */
    val titleContent: @Composable (() -> Unit) = {
        Text(
            text = stringResource(StringIds.home_family_passcode_setting_subtitle),
            color = RenbezaTheme.colors.neutral2,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body2,
            fontSize = 14.sp,
        )
    }

    // Pin setting scene with its default state and no-op callbacks.
    val actions: @Composable (() -> Unit) = {
        SettingPinScene(
            scene = PinChangeScene.SettingPinScene(),
            onVerifyPin = {},
            onCanceled = {}
        )
    }
}
