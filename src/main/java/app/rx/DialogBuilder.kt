/*
 * Builds a Dialog through a Kotlin DSL. The constructor runs the caller's lambda against this
 * instance, and each call in it forwards one setting to a UnicornDialog.Builder. The
 * module-internal build() then creates the dialog from whatever was set.
 */
package app.rx

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.listdialog.UnicornDialog

class DialogBuilder(val context: Context, init: DialogBuilder.() -> Unit) {
    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in source
     * order, so the lambda's calls find this builder already created.
     */
    private val builder = UnicornDialog.Builder(context)

    init {
        init()
    }

    internal fun build(): Dialog {
        return builder.create()
    }

    fun cancel(listener: (DialogInterface) -> Unit) {
        builder.setOnCancelListener(listener)
    }

    fun cancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }

    fun dismiss(listener: (DialogInterface) -> Unit) {
        builder.setOnDismissListener(listener)
    }

    fun message(message: CharSequence) {
        builder.setMessage(message)
    }

    fun message(@StringRes message: Int) {
        builder.setMessage(message)
    }

    /**
     * The default empty lambda lets a caller add a button with only a label, which still gets a
     * listener that does nothing.
     */
    fun negative(label: CharSequence, listener: (DialogInterface) -> Unit = { }) {
        builder.setNegativeButton(label, listener)
    }

    /**
     * Resolves the string resource here and delegates to the CharSequence overload, whereas title
     * and message hand the resource ID straight to the builder.
     */
    fun negative(@StringRes label: Int, listener: (DialogInterface) -> Unit = { }) {
        negative(context.getString(label), listener)
    }

    fun positive(label: CharSequence, listener: (DialogInterface) -> Unit = { }) {
        builder.setPositiveButton(label, listener)
    }

    fun positive(@StringRes label: Int, listener: (DialogInterface) -> Unit = { }) {
        positive(context.getString(label), listener)
    }

    fun title(title: CharSequence) {
        builder.setTitle(title)
    }

    fun title(@StringRes title: Int) {
        builder.setTitle(title)
    }

    fun view(view: View) {
        builder.setView(view)
    }

    fun view(@LayoutRes layoutId: Int) {
        builder.setView(layoutId)
    }
}
