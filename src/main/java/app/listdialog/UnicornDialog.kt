/*
 * Builds a themed alert-style dialog through a fluent builder. The setters only record text,
 * listeners, flags and an optional custom view. create() then inflates AlertDialogBinding, shows
 * or hides each title, message and button view depending on whether its text is empty, and wires
 * throttled button clicks. Each click dismisses the dialog first when selfDismiss is set, then
 * passes the dialog to the listener. Settings must be made before create(), because it reads the
 * builder fields once and later changes don't reach a dialog that is already built.
 */
package app.listdialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import app.kin.StyleResourceIds
import app.resources8.StringIds
import io.reactivex.functions.Consumer
import app.rx.throttleSec
import com.jakewharton.rxbinding3.view.clicks
import ui.binding.AlertDialogBinding
import app.ui.util.inflate
import app.ui.util.showSafely

/**
 * The constructor is private, so instances come only from Builder.create() or Builder.show().
 */
class UnicornDialog private constructor(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {

    class Builder(private val context: Context, private val themeResId: Int = StyleResourceIds.Widget_Unicorn_Dialog) {
        private var title: CharSequence? = null
        private var subTitle: CharSequence? = null
        private var message: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var positiveText: CharSequence? = null
        private var positiveListener: (DialogInterface) -> Unit = {}
        private var negativeListener: (DialogInterface) -> Unit = {}
        private var dismissListener: (DialogInterface) -> Unit = {}
        private var cancelListener: (DialogInterface) -> Unit = {}
        private var view: View? = null
        /**
         * -1 means no layout resource. The two setView overloads clear each other, so at most one
         * custom-view source is kept.
         */
        private var layoutId = -1
        private var cancelable = true
        /**
         * When true, a button click dismisses the dialog before that button's listener runs.
         */
        private var selfDismiss = true
        /**
         * Holds a color resource id that is resolved with ContextCompat.getColor in create(). Null
         * keeps the theme's button color.
         */
        private var positiveButtonTextColorId: Int? = null


        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setMessage(messageTextId: Int): Builder {
            this.message = context.getText(messageTextId)
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        /**
         * With no arguments this sets a base_cancel button and a no-op listener, so the click only
         * dismisses the dialog when selfDismiss is on.
         */
        fun setNegativeButton(textResId: Int = StringIds.base_cancel, listener: (DialogInterface) -> Unit = {}): Builder {
            negativeText = context.getText(textResId)
            negativeListener = listener
            return this
        }

        fun setNegativeButton(text: CharSequence, listener: (DialogInterface) -> Unit = {}): Builder {
            negativeText = text
            negativeListener = listener
            return this
        }

        fun setOnCancelListener(listener: (DialogInterface) -> Unit = {}): Builder {
            cancelListener = listener
            return this
        }

        fun setOnDismissListener(listener: (DialogInterface) -> Unit = {}): Builder {
            dismissListener = listener
            return this
        }

        fun setPositiveButton(textResId: Int = StringIds.base_confirm, listener: (DialogInterface) -> Unit = {}): Builder {
            positiveText = context.getText(textResId)
            positiveListener = listener
            return this
        }

        fun setPositiveButton(text: CharSequence, listener: (DialogInterface) -> Unit = {}): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        /**
         * Takes a color resource, not a color value. It only takes effect when positive text is
         * also set.
         */
        fun setPositiveButtonTextColor(textColor: Int) {
            this.positiveButtonTextColorId = textColor
        }


        fun setSubTitle(subTitleTextId: Int): Builder {
            this.subTitle = context.getText(subTitleTextId)
            return this
        }


        fun setSelfDismiss(selfDismiss: Boolean): Builder {
            this.selfDismiss = selfDismiss
            return this
        }


        fun setSubTitle(subTitle: CharSequence): Builder {
            this.subTitle = subTitle
            return this
        }


        fun setTitle(titleTextId: Int): Builder {
            this.title = context.getText(titleTextId)
            return this
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setView(view: View): Builder {
            this.view = view
            this.layoutId = -1
            return this
        }

        /**
         * Clears any view set earlier, so create() inflates this layout into the content panel.
         */
        fun setView(layoutRes: Int): Builder {
            this.layoutId = layoutRes
            this.view = null
            return this
        }

        fun create(): UnicornDialog {
            val dialog = UnicornDialog(context, themeResId)
            val dialogBinding = AlertDialogBinding.inflate(LayoutInflater.from(dialog.context))
            // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT for the width and WRAP_CONTENT for
            // the height.
            val params = ViewGroup.LayoutParams(-1, -2)
            dialog.addContentView(dialogBinding.root, params)

            val tvTitle = dialogBinding.tvDialogTitle
            val tvSubTitle = dialogBinding.tvDialogSubTitle
            val tvMessage = dialogBinding.tvDialogMessage
            val btnNegative = dialogBinding.btnDialogLeft
            val btnPositive = dialogBinding.btnDialogRight
            val btnNegativePositiveLine = dialogBinding.lineDialog
            val wrapperTitle = dialogBinding.titleWrapper
            val wrapperContent = dialogBinding.contentPanel



            // Null and empty text are treated the same way: the view becomes GONE. For example,
            // setTitle("") hides the title.
            tvTitle.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
            tvTitle.text = title
            tvSubTitle.visibility = if (subTitle.isNullOrEmpty()) GONE else VISIBLE
            tvSubTitle.text = subTitle
            tvMessage.visibility = if (message.isNullOrEmpty()) GONE else VISIBLE
            tvMessage.text = message


            // The wrapper is hidden only when both texts are empty. If only a subtitle is set, the
            // wrapper stays visible while tvTitle is GONE.
            wrapperTitle.visibility = if (title.isNullOrEmpty() && subTitle.isNullOrEmpty()) GONE else VISIBLE

            // A custom view replaces the plain message text
            val customView = view ?: if (layoutId != -1) wrapperContent.inflate(layoutId, false) else null
            // A View passed to setView wins over a layout id. The layout is inflated without being
            // attached, then added here. The message view is hidden even when message text was
            // set.
            if (customView != null) {
                wrapperContent.addView(customView)
                tvMessage.visibility = GONE
            }


            btnNegative.visibility = if (negativeText.isNullOrEmpty()) GONE else VISIBLE
            if (!negativeText.isNullOrEmpty()) {
                btnNegative.text = negativeText
                btnNegative.clicks().throttleSec(500L).subscribe(Consumer { _: Unit ->
                    if (selfDismiss) {
                        dialog.dismiss()
                    }
                    negativeListener(dialog)
                })
            }

            btnPositive.visibility = if (positiveText.isNullOrEmpty()) GONE else VISIBLE
            if (!positiveText.isNullOrEmpty()) {
                btnPositive.text = positiveText
                btnPositive.clicks().throttleSec(500L).subscribe(Consumer { _: Unit ->
                    if(selfDismiss) {
                        dialog.dismiss()
                    }
                    positiveListener(dialog)
                })
                // The color is applied only inside the positive-button branch, so it is ignored
                // when there is no positive text.
                positiveButtonTextColorId?.apply {
                    btnPositive.setTextColor(ContextCompat.getColor(context, this))
                }

            }

            // The button row and its divider stay visible if either button has text. They
            // disappear only when both are null or empty.
            val buttonVisible = !negativeText.isNullOrEmpty() || !positiveText.isNullOrEmpty()

            val buttonContents = dialogBinding.buttonContents
            buttonContents.visibility = if (buttonVisible) VISIBLE else GONE

            btnNegativePositiveLine.visibility = if (buttonVisible) VISIBLE else GONE
            // The dismiss listener also fires after a button's self-dismiss. The cancel listener
            // fires only when the dialog is cancelled.
            dialog.setOnDismissListener(dismissListener)
            dialog.setOnCancelListener(cancelListener)
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(cancelable)
            // Outside touches never cancel the dialog, so setCancelable only decides whether a
            // cancel such as the back key is allowed.
            dialog.setCanceledOnTouchOutside(false)
            return dialog
        }

        /**
         * Builds a new dialog on every call through create(), shows it with showSafely, and
         * returns it so the caller can dismiss it later.
         */
        fun show(): UnicornDialog {
            val dialog = create()
            dialog.showSafely()
            return dialog
        }
    }
}
