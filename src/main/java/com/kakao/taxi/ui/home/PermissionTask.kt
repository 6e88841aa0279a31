/*
 * Bundles a permission request code and permission list with callbacks for granted,
 * do-not-ask-again and denied outcomes.
 */
package com.kakao.taxi.ui.home

data class PermissionTask(
    val requestCode: Int,
    val permissions: List<String>,
    val onGranted: () -> Unit,
    val onContainsDoNotShowAgain: () -> Unit,
    val onNotGranted: (deniedPermissions: List<PermissionState.NotGranted>) -> Unit
)
