/*
 * No-argument action that closes the fragment's driver dialog when one exists and does nothing
 * when it is null.
 */
package com.kakao.wheel.presentation.fragment

import app.ui.util.dismissSafely

internal class DismissDialogAction(private val fragment: PostDispatchFragment) : () -> Unit {
    override fun invoke() {
        fragment.driverDialog?.dismissSafely()
    }
}
