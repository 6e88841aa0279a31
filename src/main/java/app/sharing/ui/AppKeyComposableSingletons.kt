/*
 * Holds composable lambdas that each render an app-key control with fixed sample arguments, one
 * lambda per variant.
 */
package app.sharing.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AppKeyComposableSingletons {
    val hornHazardPreview: @Composable () -> Unit = {
        AppKeyHornHazard()
    }

    /**
     * Passes null as the first argument to cover the variant without a first string.
     */
    val lockUnlockPreview: @Composable () -> Unit = {
        AppKeyLockUnLock(null, "111허 1111")
    }

    val lockUnlockNamedPreview: @Composable () -> Unit = {
        AppKeyLockUnLock("29분 남음", "111허 1111")
    }

    /**
     * The Modifier is given explicitly so the fourth string can be passed by position.
     */
    val lockUnlockEmergencyPreview: @Composable () -> Unit = {
        AppKeyLockUnLock("29분 남음", "111허 1111", Modifier, "반납")
    }

    val usageTimePreview: @Composable () -> Unit = {
        AppKeyLockUnLock("10일 23시간 59분 이용 중", "111허 1111 123", Modifier, "반납")
    }
}
