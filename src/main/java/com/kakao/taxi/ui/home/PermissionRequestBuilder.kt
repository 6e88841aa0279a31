package com.kakao.taxi.ui.home

import com.kakao.taxi.ui.home.PermissionState.NotGrantedPermission

class PermissionRequestBuilder(
    private val requestCode: Int,
    private val permissions: List<String>
) {
    /**
     * Unassigned callbacks stay no-ops.
     */
    var onGranted: () -> Unit = {}
    var onContainsDoNotShowAgain: () -> Unit = {}
    var onNotGranted: (List<NotGrantedPermission>) -> Unit = {}

    /**
     * Captures the callbacks as currently set, so assign them before calling build.
     */
    fun build() =
        PermissionTask(requestCode, permissions, onGranted, onContainsDoNotShowAgain, onNotGranted)
}
