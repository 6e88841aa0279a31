/*
 * Builds and shows a Material bottom-sheet prompt with an optional image, title and message, and
 * up to two buttons. The companion show() creates the fragment and copies its arguments into
 * private fields through setData. It can first dismiss an earlier instance found by tag, and then
 * it shows the new one. The framework then calls onCreateDialog, which applies the cancel flag and
 * expands the sheet once it appears. Next, onCreateView inflates the binding, and onViewCreated
 * fills the views from the stored fields in startCustomView.
 */
package com.brisavik.navi.vertical.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.binding2.BottomSheetDialogBinding
import app.navi.text.dismissSafely
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.StyleRes
import app.ui.util2.visible
import app.ui4.DebounceClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso

class VerticalDialog : BottomSheetDialogFragment() {
    companion object {
        private val TAG = VerticalDialog::class.java.simpleName

        /**
         * Every content argument is optional: a null text hides its view, a null imageUrl falls
         * back to imageType, and null flags fall back to defaults in setData.
         */
        fun show(
                activity: AppCompatActivity,
                imageUrl: String? = null,
                imageType: ImageType? = null,
                titleText: String? = null,
                messageText: CharSequence? = null,
                negativeText: String? = null,
                negativeAction: (() -> Unit)? = null,
                positiveText: String? = null,
                positiveAction: (() -> Unit)? = null,
                messageGravity: Int? = null,
                isNeedGrayMessage: Boolean? = false,
                cancelableFlag: Boolean? = true,
                needToFinishLastDialog: Boolean = false
        ): VerticalDialog {
            val dialog = VerticalDialog()
            // This must run before show(), because onCreateDialog and onViewCreated read these
            // fields when the framework creates the dialog.
            dialog.setData(
                    imageType,
                    imageUrl,
                    titleText,
                    messageText,
                    negativeText,
                    negativeAction,
                    positiveText,
                    positiveAction,
                    messageGravity,
                    isNeedGrayMessage,
                    cancelableFlag
            )

            activity.supportFragmentManager.apply {
                // dismissNow removes the old dialog synchronously, so it is gone before the new
                // one is added. With the default false, a second call stacks a second sheet over
                // the first.
                if (needToFinishLastDialog) {
                    (findFragmentByTag(TAG) as? DialogFragment)?.dismissNow()
                }

                dialog.show(this, VerticalDialog::class.java.simpleName)
            }
            // The instance is returned so callers can keep a reference, for example to dismiss it
            // later.
            return dialog
        }
    }

    /**
     * These values only choose a built-in drawable, and they are consulted only when imageUrl is
     * null.
     */
    enum class ImageType {
        INFO,
        INFO_GRAY,
        SUCCESS,
        SUCCESS_GRAY,
        FAIL,
        TPOINT
    }

    private lateinit var binding: BottomSheetDialogBinding

    private var imageType: ImageType? = null
    private var imageUrl: String? = null
    private var title: String? = null
    private var message: CharSequence? = null

    private var negativeBtnMessage: String? = null
    private var negativeBtnAction: (() -> Unit)? = null

    private var positiveBtnMessage: String? = null
    private var positiveBtnAction: (() -> Unit)? = null

    private var messageGravity: Int? = null
    private var isGrayMessage = false
    private var isCancelable = true

    /**
     * The framework uses this style when it builds the dialog in onCreateDialog.
     */
    override fun getTheme(): Int {
        return StyleRes.RoundBottomSheetDialog
    }

    // Shows the sheet fully expanded and keeps it from being dragged away.
    private fun BottomSheetDialog.expandBottomSheet() {
        // If the Material sheet container is not found, the function returns and the sheet keeps
        // its default behavior.
        val bottomSheet =
                findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                        ?: return
        BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isHideable = false
        }
    }

    private fun setData(
            imageType: ImageType?,
            imageUrl: String?,
            title: String?,
            message: CharSequence?,
            negativeBtnMessage: String?,
            negativeBtnAction: (() -> Unit)?,
            positiveBtnMessage: String?,
            positiveBtnAction: (() -> Unit)?,
            messageGravity: Int?,
            isGrayMessage: Boolean?,
            isCancelable: Boolean?
    ) {
        this.imageType = imageType
        this.imageUrl = imageUrl
        this.title = title
        this.message = message

        this.negativeBtnMessage = negativeBtnMessage
        this.negativeBtnAction = negativeBtnAction

        this.positiveBtnMessage = positiveBtnMessage
        this.positiveBtnAction = positiveBtnAction

        this.messageGravity = messageGravity
        // A null flag maps to the default, so isNeedGrayMessage = null behaves as false and
        // cancelableFlag = null behaves as true.
        this.isGrayMessage = isGrayMessage ?: false
        this.isCancelable = isCancelable ?: true
    }

    private fun startCustomView() {
        // A null title hides the title view instead of leaving an empty row.
        title?.let {
            binding.tvTitle.text = title
        }?: kotlin.run {
            binding.tvTitle.visible(false)
        }


        // A non-null URL takes priority over imageType, and Picasso loads it into the view
        // asynchronously.
        imageUrl?.let {
            Picasso.get().load(it).into(binding.imgBottomSheet)
        } ?: kotlin.run {
            when (imageType) {
                ImageType.INFO -> binding.imgBottomSheet.setImageDrawable(
                        ContextCompat.getDrawable(
                                requireContext(),
                                DrawableRes.navi_ic_img_alert
                        )
                )
                ImageType.INFO_GRAY -> binding.imgBottomSheet.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), DrawableIds.navi_ic_48_info)
                )
                ImageType.SUCCESS -> binding.imgBottomSheet.setImageDrawable(
                        ContextCompat.getDrawable(
                                requireContext(),
                                DrawableRes.navi_img_info
                        )
                )
                ImageType.SUCCESS_GRAY -> binding.imgBottomSheet.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), DrawableRes.navi_ic_48_check)
                )
                ImageType.FAIL -> binding.imgBottomSheet.setImageDrawable(
                        ContextCompat.getDrawable(
                                requireContext(),
                                DrawableRes.navi_ic_48_warning_red
                        )
                )
                ImageType.TPOINT -> binding.imgBottomSheet.setImageDrawable(
                        ContextCompat.getDrawable(
                                requireContext(),
                                DrawableRes.navi_ic_52_category_tpointtown
                        )
                )
                else -> binding.imgBottomSheet.visible(false)
            }
        }


        binding.tvTitle.text = title

        // The text goes into both message views, but only one is made visible. For example, with
        // isGrayMessage true, only tvGrayMessage shows.
        message?.let {
            binding.tvMessage.text = it
            binding.tvGrayMessage.text = it

            binding.tvMessage.visible(!isGrayMessage)
            binding.tvGrayMessage.visible(isGrayMessage)
        } ?: kotlin.run {
            binding.tvMessage.visible(false)
            binding.tvGrayMessage.visible(false)
        }

        negativeBtnMessage?.let {
            binding.btnNegative.text = it
            // The stored action runs first, and then the dialog is dismissed. This happens even
            // when the action is null, so a button with text always closes the sheet.
            binding.btnNegative.setOnClickListener(DebounceClickListener({
                negativeBtnAction?.invoke()
                this@VerticalDialog.dismissSafely()
            }, 400))
        } ?: kotlin.run { binding.btnNegative.visible(false) }

        positiveBtnMessage?.let {
            binding.btnPositive.text = it
            binding.btnPositive.setOnClickListener(DebounceClickListener({
                positiveBtnAction?.invoke()
                this@VerticalDialog.dismissSafely()
            }, 400))
        } ?: kotlin.run { binding.btnPositive.visible(false) }

        // Gravity is applied only to tvMessage, so it has no visible effect when the gray message
        // view is the one shown.
        messageGravity?.let { binding.tvMessage.gravity = it }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The cancel flag is read here because setData has already run. The same flag controls
            // both back-press cancel and tap-outside cancel.
            this@VerticalDialog.setCancelable(this@VerticalDialog.isCancelable)
            setCanceledOnTouchOutside(this@VerticalDialog.isCancelable)
            // Expansion waits for the show listener because the sheet container view exists only
            // once the dialog is shown. The cast relies on BottomSheetDialogFragment building a
            // BottomSheetDialog.
            setOnShowListener {
                (it as BottomSheetDialog).let { d ->
                    d.expandBottomSheet()
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent and not attached, and the fragment framework
        // places the returned root into the dialog.
        binding = BottomSheetDialogBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // startCustomView dereferences the lateinit binding, so it can run only after onCreateView
        // has assigned it.
        startCustomView()
    }

}
