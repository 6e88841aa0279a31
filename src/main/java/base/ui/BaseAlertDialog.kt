/*
 * Builds and shows alert dialogs through the nested Builder: the setters only record the title,
 * message, optional layout and two buttons, and create() applies them to a new dialog. Title and
 * message strings are resolved when they are set, and button labels when create() runs, both with
 * the builder's context. Each button press first dismisses the dialog and then runs the optional
 * callback with it.
 */
package base.ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Alert dialog of the older screens: a title, a message and up to two buttons; either button
 * closes it.
 */
class BaseAlertDialog private constructor(context: Context, @StyleRes themeResId: Int = 0) : AlertDialog(context, themeResId) {

    /**
     * A theme id of 0 lets AlertDialog take its alert dialog theme from the context's theme.
     */
    class Builder(private val context: Context, @StyleRes private val themeResId: Int) {
        constructor(context: Context) : this(context, 0)

        @LayoutRes
        private var viewLayout: Int? = null
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        /**
         * Holds the label resource and the optional callback; calling the setter again replaces
         * the pair, so only the last call counts.
         */
        private var negative: Pair<Int, ((DialogInterface) -> Unit)?>? = null
        private var positive: Pair<Int, ((DialogInterface) -> Unit)?>? = null

        fun setTitle(@StringRes title: Int): Builder = apply {
            this.title = context.getString(title)
        }

        fun setMessage(@StringRes message: Int): Builder = apply {
            this.message = context.getString(message)
        }

        fun setMessage(message: CharSequence): Builder = apply { this.message = message }

        fun setNegativeButton(@StringRes text: Int, onClick: ((DialogInterface) -> Unit)? = null): Builder =
            apply { negative = text to onClick }

        fun setPositiveButton(@StringRes text: Int, onClick: ((DialogInterface) -> Unit)? = null): Builder =
            apply { positive = text to onClick }

        /** The dialog's content: the layout is inflated when the dialog is created. */
        fun setView(@LayoutRes layout: Int): Builder = apply { viewLayout = layout }

        /** Creates the dialog and shows it. */
        fun show(): BaseAlertDialog = create().also { it.show() }

        fun create(): BaseAlertDialog = BaseAlertDialog(context, themeResId).also { dialog ->
            viewLayout?.let { dialog.setView(LayoutInflater.from(dialog.context).inflate(it, null)) }
            title?.let { dialog.setTitle(it) }
            message?.let { dialog.setMessage(it) }
            negative?.let { (text, onClick) ->
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(text)) { d, _ ->
                    d.dismiss()
                    // Dismissal happens before the callback, so a null callback still closes the
                    // dialog.
                    onClick?.invoke(d)
                }
            }
            positive?.let { (text, onClick) ->
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(text)) { d, _ ->
                    d.dismiss()
                    onClick?.invoke(d)
                }
            }
        }
    }
}
