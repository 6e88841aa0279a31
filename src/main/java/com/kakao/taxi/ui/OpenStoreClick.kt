/*
 * Opens a store listing page through an ACTION_VIEW intent, started in a new task, when the dialog
 * button is clicked.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class OpenStoreClick(private val activity: RidingActivity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val uri = Uri.parse("http://play.google.com/store/apps/details?id=com.kakao.talk")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
