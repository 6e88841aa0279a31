/*
 * Holds three composable lambdas that render pieces of the PIN setting screen: a lock image with
 * no content description, a centered 14sp subtitle in the theme's neutral3 color, and the whole
 * SettingPinScene. The scene lambda builds a fresh SettingPinScene state and passes empty
 * callbacks, so verifying or closing does nothing.
 */
package app.setting.composable

import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.agreement.res.AgreementDrawableIds
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene
import unnamed.RenbezaTheme

@Suppress("unused")
object SettingPinComposables {
    internal val lambda1: @Composable () -> Unit = {
        Image(
            painter = painterResource(AgreementDrawableIds.img_32_group_lock),
            contentDescription = null,
        )
    }
    internal val lambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringIds.home_family_passcode_setting_subtitle),
            color = RenbezaTheme.colors.neutral3,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body2
        )
    }
    internal val lambda3: @Composable () -> Unit = {
        SettingPinScene(
            scene = PinSettingScene.SettingPinScene(),
            onVerifyPin = { },
            onCloseClick = { },
        )
    }
}
