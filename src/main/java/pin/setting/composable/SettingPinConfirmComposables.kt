/*
 * Holds one stored composable that renders SettingPinConfirmScene with fixed arguments.
 */
package pin.setting.composable

import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.pin.setting.SettingScene

internal object SettingPinConfirmComposables {
    /**
     * Passes a fresh SettingPinConfirmScene state and two empty lambdas, so neither callback has
     * any effect.
     */
    internal val lambda1: @Composable () -> Unit = { SettingPinConfirmScene(SettingScene.SettingPinConfirmScene(), {}, {}) }
}
