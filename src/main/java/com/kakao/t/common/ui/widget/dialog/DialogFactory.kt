package com.kakao.t.common.ui.widget.dialog

import android.app.Dialog
import android.content.Context

/** Builds the common dialogs of the service screens. */
object DialogFactory {
    /** A full-screen loading spinner that the user cannot dismiss. */
    fun progressDialog(context: Context): Dialog = app.navi.text.progressDialog(context)
}
