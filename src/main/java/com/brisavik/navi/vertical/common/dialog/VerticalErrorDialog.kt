/*
 * Shows a bottom-sheet message dialog with an optional title, message and up to two buttons. The
 * companion show() builds an instance, copies every argument into private fields through
 * applyArguments, then adds it to the activity's fragment manager. The settings are kept in plain
 * fields, not in an arguments Bundle. onCreateDialog applies the cancel flag and hooks the sheet
 * expansion. onCreateView inflates the binding, and onViewCreated then fills it from those fields.
 * Each button runs its callback and then dismisses. A cancel runs the negative callback, or the
 * positive one if there is no negative.
 */
package com.brisavik.navi.vertical.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.binding2.ErrorDialogBinding
import app.navi.text.dismissSafely
import app.resources7.StyleRes
import app.ui.util2.visible
import app.ui4.DebounceClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class VerticalErrorDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Equals the simpleName that show() passes as the fragment tag, so findFragmentByTag(TAG)
         * finds an earlier instance of this dialog.
         */
        private val TAG = VerticalErrorDialog::class.java.simpleName
        fun show(
            activity: AppCompatActivity,
            imageUrl: String? = null,
            imageType: ImageType? = null,
            titleText: String?,
            messageText: CharSequence? = null,
            negativeText: String? = null,
            negativeAction: (() -> Unit)? = null,
            positiveText: String? = null,
            positiveAction: (() -> Unit)? = null,
            messageGravity: Int? = null,
            cancelableFlag: Boolean? = true,
            needToFinishLastDialog: Boolean = false,
        ): VerticalErrorDialog {
            // Fields are filled before the fragment is added, so onCreateDialog and bindViews can
            // already read them.
            val dialog = VerticalErrorDialog().apply {
                applyArguments(imageType, imageUrl, titleText, messageText, negativeText, negativeAction, positiveText, positiveAction, messageGravity, cancelableFlag)
            }
            try {
                val fm = activity.supportFragmentManager
                // Only the one fragment found under the tag is removed, and it goes synchronously,
                // before the new dialog is added.
                if (needToFinishLastDialog) (fm.findFragmentByTag(TAG) as? DialogFragment)?.dismissNow()
                dialog.show(fm, VerticalErrorDialog::class.java.simpleName)
            } catch (e: IllegalStateException) {
                Timber.w(e)
            }
            return dialog
        }
    }

    private var imageType: ImageType? = null
    private var imageUrl: String? = null
    private var titleText: String? = null
    private var messageText: CharSequence? = null
    private var negativeText: String? = null
    private var onClickNegative: (() -> Unit)? = null
    private var positiveText: String? = null
    private var onClickPositive: (() -> Unit)? = null
    private var messageGravity: Int? = null
    /**
     * Read in onCreateDialog to make back press and outside taps cancel or not; stays true unless
     * show() passes false.
     */
    private var cancelble: Boolean = true
    private lateinit var binding: ErrorDialogBinding

    /**
     * Runs from the show listener because the sheet container exists only once the dialog is
     * shown; if it is missing, nothing changes. Opens the sheet fully and stops a drag from
     * collapsing or hiding it.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = false
    }

    private fun applyArguments(
        imageType: ImageType? = null,
        imageUrl: String? = null,
        title: String?,
        message: CharSequence? = null,
        negative: String? = null,
        onClickNegative: (() -> Unit)? = null,
        positive: String? = null,
        onClickPositive: (() -> Unit)? = null,
        messageGravity: Int?,
        cancelble: Boolean?,
    ) {
        this.imageType = imageType
        this.imageUrl = imageUrl
        this.titleText = title
        this.messageText = message
        this.negativeText = negative
        this.onClickNegative = onClickNegative
        this.positiveText = positive
        this.onClickPositive = onClickPositive
        this.messageGravity = messageGravity
        // A null flag counts as cancelable.
        this.cancelble = cancelble ?: true
    }

    private fun bindViews() {
        // A null message hides the message view.
        messageText?.let {
            binding.tvMessage.text = messageText
        } ?: binding.tvMessage.visible(false)

        // Without a title, the message is shown in the title view instead
        titleText?.let {
            binding.tvTitle.text = titleText
        } ?: kotlin.run {
            binding.tvTitle.text = messageText
            binding.tvMessage.visible(false)
        }

        negativeText?.let {
            binding.btnNegative.text = negativeText
            // The caller's callback runs first, then the dialog dismisses itself whether or not a
            // callback was given.
            binding.btnNegative.setOnClickListener(
                DebounceClickListener({
                    onClickNegative?.invoke()
                    dismissSafely()
                }, 400L)
            )
        } ?: binding.btnNegative.visible(false)

        positiveText?.let {
            binding.btnPositive.text = positiveText
            binding.btnPositive.setOnClickListener(
                DebounceClickListener({
                    onClickPositive?.invoke()
                    dismissSafely()
                }, 400L)
            )
        } ?: binding.btnPositive.visible(false)

        // Only affects the message view, which is hidden whenever the title is null.
        messageGravity?.let { binding.tvMessage.gravity = it }
    }

    override fun getTheme(): Int {
        return StyleRes.RoundBottomSheetDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // If onClickNegative is null, the safe call yields null and the elvis runs the positive
        // callback. When a negative callback exists, its Unit result is non-null, so only it runs.
        onClickNegative?.invoke() ?: onClickPositive?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The fields are already set from show(), so the flag reflects the caller's
        // cancelableFlag.
        this.isCancelable = cancelble
        dialog.setCanceledOnTouchOutside(cancelble)
        dialog.setOnShowListener { expandBottomSheet(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the bottom sheet dialog places the returned root itself.
        binding = ErrorDialogBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    enum class ImageType {
        INFO, INFO_GRAY, SUCCESS, SUCCESS_GRAY, FAIL, TPOINT
    }
}
