/*
 * Gathers a request code, permissions and three result callbacks, each a no-op by default, and
 * hands them to a PermissionTask.
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.ui.home.PermissionState.NotGranted

class PermissionRequestBuilder(
    private val requestCode: Int,
    private val permissions: List<String>
) {
    var onGranted: () -> Unit = {}
    var onContainsDoNotShowAgain: () -> Unit = {}
    var onNotGranted: (List<NotGranted>) -> Unit = {}

    /**
     * Takes the callbacks as currently set, so assign them before calling build; later assignments
     * don't reach the built task.
     */
    fun build() =
        PermissionTask(requestCode, permissions, onGranted, onContainsDoNotShowAgain, onNotGranted)
}
