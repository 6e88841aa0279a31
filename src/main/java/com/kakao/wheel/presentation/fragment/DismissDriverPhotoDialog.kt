/*
 * Callback that closes the fragment's driver dialog when invoked; the safe call skips it when
 * driverDialog is null.
 */
package com.kakao.wheel.presentation.fragment

import app.ui.util.dismissSafely
import app.extension.dismissSafely

internal class DismissDriverPhotoDialog(private val fragment: PostDispatchFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            driverDialog?.dismissSafely()
        }
    }
}
