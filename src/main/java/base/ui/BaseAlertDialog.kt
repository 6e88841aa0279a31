package base.ui

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Alert dialog of the older screens: a message and up to two buttons; either button closes it.
 */
class BaseAlertDialog private constructor(context: Context) : AlertDialog(context) {

    class Builder(private val context: Context) {
        private var message: CharSequence? = null
        private var negative: Pair<Int, ((DialogInterface) -> Unit)?>? = null
        private var positive: Pair<Int, ((DialogInterface) -> Unit)?>? = null

        fun setMessage(@StringRes message: Int): Builder = apply {
            this.message = context.getString(message)
        }

        fun setNegativeButton(@StringRes text: Int, onClick: ((DialogInterface) -> Unit)? = null): Builder =
            apply { negative = text to onClick }

        fun setPositiveButton(@StringRes text: Int, onClick: ((DialogInterface) -> Unit)? = null): Builder =
            apply { positive = text to onClick }

        fun create(): BaseAlertDialog = BaseAlertDialog(context).also { dialog ->
            message?.let { dialog.setMessage(it) }
            negative?.let { (text, onClick) ->
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(text)) { d, _ ->
                    d.dismiss()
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
