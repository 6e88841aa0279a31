/*
 * Names the commands the edit screen acts on: nothing pending, or navigating back.
 */
package com.kakao.splyt.presentation.place

sealed class PlaceHistoryEditAction {
    data object NoneAction : PlaceHistoryEditAction() {
        override fun toString() = "None"
    }

    data object PopBackStackAction : PlaceHistoryEditAction() {
        override fun toString() = "PopBackStack"
    }
}
