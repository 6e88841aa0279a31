/*
 * Tells whether the grade upgrade dialog appears, and with which icon, animation and message.
 */
package com.kakao.t.presentation.home.info.loyalty

sealed class UpgradeDialogState {

    data class Show(
        val dialogIconImageUrl: String,
        val lottieAnimationUrl: String,
        val message: String
    ) : UpgradeDialogState()

    object Hidden : UpgradeDialogState()
}
