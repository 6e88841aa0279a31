/*
 * Dialog click action that records a confirm-redispatch event on the fragment's tracker; the
 * dialog passed in is not used.
 */
package com.kakao.wheel.presentation.fragment

import android.content.DialogInterface

internal class ConfirmRedispatchClick(private val fragment: PostDispatchFragment) :
    (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        fragment.postDispatchTracker.addConfirmRedispatchEvent()
    }
}
