/*
 * Models the completion screen's action as a closed set: no action, or a toast referenced by a
 * string resource id.
 */
package com.kakao.splyt.presentation.complete

import androidx.annotation.StringRes

sealed class CompleteAction {

    data object NoneAction : CompleteAction() {
        /**
         * Prints "None" rather than the default object name.
         */
        override fun toString(): String {
            return "None"
        }
    }

    data class ToastAction(@StringRes val messageId: Int) : CompleteAction() {
        override fun toString(): String {
            return "Toast(messageId=$messageId)"
        }
    }
}
