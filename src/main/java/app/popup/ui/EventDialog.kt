/*
 * Builds and shows a dialog made of a remote image, up to two text buttons and a close control.
 * Callers chain the Builder's setters, which only record values, then call show(). show() inflates
 * the layout, binds those values to the views and displays the dialog that was created when the
 * Builder was constructed. Every listener receives that same dialog as its DialogInterface, so a
 * listener can dismiss it.
 */
package app.popup.ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import app.dialog3.EventDialogBinding
import app.home.res.HomeStyleIds
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import coil.Coil
import coil.request.ImageRequest

/**
 * Uses the given theme, falling back to HomeStyleIds.Widget_Home_EventDialog when none is passed.
 */
class EventDialog(context: Context, themeResId: Int = HomeStyleIds.Widget_Home_EventDialog) :
    AppCompatDialog(context, themeResId) {
    class Builder(private val context: Context) {
        /**
         * Created eagerly, so the instance that show() returns is the same one passed to every
         * listener.
         */
        val dialog: EventDialog = EventDialog(context)

        private var imageUrl: String? = null

        private var positiveText: String? = null
        /**
         * Defaults are no-op lambdas, so show() can invoke any listener without null checks even
         * when the caller set none.
         */
        private var positiveListener: (DialogInterface) -> Unit = {}
        private var negativeText: String? = null
        private var negativeListener: (DialogInterface) -> Unit = {}
        private var imageListener: (DialogInterface) -> Unit = {}
        /**
         * Takes a nullable DialogInterface to match Dialog.setOnDismissListener, to which show()
         * hands it directly.
         */
        private var dismissListener: (DialogInterface?) -> Unit = {}

        /**
         * Passed to setCancelable in show(), where it governs back-key cancellation.
         */
        private var cancelable = true
        private var selfDismiss = true

        fun setPositiveButton(
            rightText: String, listener: (DialogInterface) -> Unit = {}
        ) = apply {
            positiveText = rightText
            positiveListener = listener
        }

        /**
         * Resolves the string immediately from the Builder's context, so the label is fixed at
         * call time.
         */
        fun setPositiveButton(
            resId: Int, listener: (DialogInterface) -> Unit = {}
        ) = apply {
            positiveText = context.resources.getString(resId)
            positiveListener = listener
        }

        fun setNegativeButton(
            leftText: String, listener: (DialogInterface) -> Unit = {}
        ) = apply {
            negativeText = leftText
            negativeListener = listener
        }

        fun setNegativeButton(
            resId: Int, listener: (DialogInterface) -> Unit = {}
        ) = apply {
            negativeText = context.resources.getString(resId)
            negativeListener = listener
        }

        fun setImgUrl(url: String?) = apply {
            imageUrl = url
        }

        fun setImgClickListener(listener: (DialogInterface) -> Unit = {}) = apply {
            imageListener = listener
        }

        /**
         * Sets both image fields at once; for each field, whichever of this, setImgUrl or
         * setImgClickListener runs last wins.
         */
        fun setImg(
            url: String?,
            listener: (DialogInterface) -> Unit = {}
        ) = apply {
            imageUrl = url
            imageListener = listener
        }

        fun setOnDismissListener(listener: (DialogInterface?) -> Unit = {}) = apply {
            dismissListener = listener
        }

        fun setCancelable(cancelable: Boolean) = apply {
            this.cancelable = cancelable
        }

        fun setSelfDismiss(selfDismiss: Boolean) = apply {
            this.selfDismiss = selfDismiss
        }

        fun show(): EventDialog {
            val binding = EventDialogBinding.inflate(LayoutInflater.from(context))
            dialog.addContentView(
                binding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            val leftBtn = binding.btnDialogLeft
            val rightBtn = binding.btnDialogRight
            val imageView = binding.image

            // Queues an asynchronous load of imageUrl into the image view; show() does not wait
            // for it, so the dialog can appear before the image does.
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(imageUrl)
                    .target(imageView)
                    .build()
            )

            // Image taps go only to imageListener; nothing here dismisses the dialog.
            imageView.setThrottledOnClickListener {
                imageListener(dialog)
            }

            // A null or empty label hides the button entirely; e.g. calling only setPositiveButton
            // leaves the left button GONE and the right one VISIBLE, which keeps the button bar
            // visible.
            if (!negativeText.isNullOrEmpty()) {
                leftBtn.visibility = View.VISIBLE
                leftBtn.text = negativeText
                leftBtn.setThrottledOnClickListener {
                    negativeListener(dialog)
                }
            } else {
                leftBtn.visibility = View.GONE
            }

            if (!positiveText.isNullOrEmpty()) {
                rightBtn.visibility = View.VISIBLE
                rightBtn.text = positiveText
                // The click only calls the listener; the dialog stays open unless the listener
                // dismisses it.
                rightBtn.setThrottledOnClickListener {
                    positiveListener(dialog)
                }
            } else {
                rightBtn.visibility = View.GONE
            }

            //两个按钮都不显示.隐藏按钮区域
            binding.buttonBarGroup.visibility =
                if (leftBtn.visibility == View.VISIBLE || rightBtn.visibility == View.VISIBLE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Unlike the text buttons, close is not throttled and always dismisses, which in turn
            // runs dismissListener.
            binding.close.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setOnDismissListener(dismissListener)
            dialog.setContentView(binding.root)
            dialog.setCancelable(cancelable)
            // Taps outside never close the dialog, whatever cancelable is set to.
            dialog.setCanceledOnTouchOutside(false)
            // Displayed through showSafely instead of show, and the same dialog is then returned
            // to the caller.
            dialog.showSafely()
            return dialog
        }

    }


}
