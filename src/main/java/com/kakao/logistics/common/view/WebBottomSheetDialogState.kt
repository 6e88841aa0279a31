/*
 * Two states for a web bottom sheet: hidden, or shown with a link type and whether a close control
 * appears.
 */
package com.kakao.logistics.common.view

sealed class WebBottomSheetDialogState {
    data object Hidden : WebBottomSheetDialogState() {

        override fun toString(): String = "Hide"
    }

    data class Shown(
        val linkType: WebBottomSheetDialogFragment.LinkType,
        val showClose: Boolean,
    ) : WebBottomSheetDialogState() {
        override fun toString(): String = "Show(linkType=$linkType, showClose=$showClose)"
    }
}
