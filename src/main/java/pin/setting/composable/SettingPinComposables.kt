/*
 * Holds one stored composable that renders SettingPinScene with fixed arguments.
 */
package pin.setting.composable

import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.pin.setting.SettingScene

internal object SettingPinComposables {
    /**
     * Passes a fresh SettingPinScene state and two empty lambdas, so neither callback has any
     * effect.
     */
    internal val lambda1: @Composable () -> Unit = { SettingPinScene(SettingScene.SettingPinScene(), {}, {}) }
}
