/*
 * Dialog click handler that asks the fragment to start the camera after checking the permission
 * again.
 */
package com.brisavik.newbike.presentation.altelio

import android.content.DialogInterface

class RetryOnClick(private val fragment: AlteLioFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.startCameraWithPermissionCheck()
    }
}
