package app.pin.settingguide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * [TopContentsSection] 에 대한 ComposableLambda 싱글톤 객체입니다.
 */
object AgreementsComposableSingletons {

    /**
     * Kept as a val in an object, so one lambda instance is reused.
     */
    internal val lambda1: @Composable () -> Unit = {
        TopContentsSection(Modifier)
    }
}
