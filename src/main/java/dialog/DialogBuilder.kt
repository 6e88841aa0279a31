package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Builds an alert from blocks: a title, a message, a view, and a positive and a negative button
 * each set up by its own [DialogButtonBuilder]. A button without a click handler only closes the
 * dialog.
 */
class DialogBuilder(private val context: Context) {

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var view: android.view.View? = null
    private var positive: DialogButtonBuilder? = null
    private var negative: DialogButtonBuilder? = null

    fun title(title: CharSequence) {
        this.title = title
    }

    fun title(@StringRes title: Int) {
        this.title = context.getString(title)
    }

    fun message(message: CharSequence) {
        this.message = message
    }

    fun view(view: android.view.View) {
        this.view = view
    }

    fun positiveButton(block: (DialogButtonBuilder) -> Unit) {
        positive = DialogButtonBuilder(context).also(block)
    }

    fun negativeButton(block: (DialogButtonBuilder) -> Unit) {
        negative = DialogButtonBuilder(context).also(block)
    }

    fun build(): AlertDialog {
        val builder = AlertDialog.Builder(context)
        title?.let(builder::setTitle)
        message?.let(builder::setMessage)
        view?.let(builder::setView)
        positive?.let { button -> builder.setPositiveButton(button.label) { dialog, _ -> button.click?.invoke(dialog) } }
        negative?.let { button -> builder.setNegativeButton(button.label) { dialog, _ -> button.click?.invoke(dialog) } }
        return builder.create()
    }

    fun show(): AlertDialog = build().also { it.show() }

    /** One button: its label and what a tap does. */
    class DialogButtonBuilder(private val context: Context) {
        internal var label: CharSequence? = null
            private set
        internal var click: ((DialogInterface) -> Unit)? = null
            private set

        fun text(text: CharSequence) {
            label = text
        }

        fun text(@StringRes text: Int) {
            label = context.getString(text)
        }

        fun onClick(listener: (DialogInterface) -> Unit) {
            click = listener
        }
    }
}
