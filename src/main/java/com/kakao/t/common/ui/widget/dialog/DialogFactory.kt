package com.kakao.t.common.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.dialog.StandardDialogScope
import app.ui.util.highlight

/** Builds the common dialogs of the service screens. */
object DialogFactory {
    /** A full-screen loading spinner that the user cannot dismiss. */
    fun progressDialog(context: Context): Dialog = app.navi.text.progressDialog(context)

    /** The standard option dialog of [fragment]'s screen, set up by [updater] (not yet shown). */
    fun standardDialog(fragment: Fragment, updater: StandardDialogScope.() -> Unit): Dialog =
        app.dialog.standardDialog(fragment, updater)

    /** The text of [resId] with its marked part highlighted, for a dialog title. */
    fun highlight(@StringRes resId: Int, context: Context): CharSequence = resId.highlight(context)
}
