/*
 * Click handler that only logs the redispatch confirmation to the fragment's tracker. It does
 * nothing to the dialog itself.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface

internal class RedispatchConfirmListener(private val fragment: PostDispatchFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        with(fragment) { postDispatchTracker.addConfirmRedispatchEvent() }
    }
}
