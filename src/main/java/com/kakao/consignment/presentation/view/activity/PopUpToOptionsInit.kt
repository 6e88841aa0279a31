/*
 * Pop-up settings: inclusive also pops the target entry, and saveState keeps the popped entries'
 * state restorable.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.navigation.PopUpToBuilder

internal object PopUpToOptionsInit : (PopUpToBuilder) -> Unit {
    override fun invoke(popup: PopUpToBuilder) {
        popup.inclusive = true
        popup.saveState = true
    }
}
