/*
 * Shows a confirmation bottom sheet whose content is a Compose screen themed by the dark-mode
 * flag. Callers pass texts, flags and listeners through setData, which stores them in a
 * fragment-scoped view model once the fragment is created. The screen, the cancel flags and the
 * lifecycle callbacks all read from that view model. Button listeners are wrapped so the sheet is
 * dismissed before the caller's code runs, and show adds the fragment even if the host has already
 * saved its state.
 */
package com.brisavik.navi.component.ui.view

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui4.ConfirmDialogViewModel
import app.design.typography.TDesignTheme
import app.buttons.ConfirmDialogScreen
import app.resource2.DimenIds
import androidx.compose.ui.text.style.TextAlign

/**
 * The composable slots are kept only as fields, not in the view model, and are handed straight to
 * the screen when the view is inflated.
 */
class ConfirmDialogFragment(
    private val isDarkMode: Boolean = false,
    private val extraScreen: @Composable () -> Unit = {},
    private val okButtonLayout: (@Composable () -> Unit)? = null,
    private val cancelButtonLayout: (@Composable () -> Unit)? = null,
) : BaseBottomSheetDialogFragment() {

    private val viewModel: ConfirmDialogViewModel by viewModels()

    // Both flags read the view model, so they hold its defaults until the block launched by
    // setData has run.
    override val cancelable: Boolean
        get() = viewModel.cancelable

    override val isCancelAbleBackgroundTouch: Boolean
        get() = viewModel.bgTouchCancelable

    override fun onCancel(dialog: DialogInterface) {
        // Only the cancel listener gets the checkbox state, with null read as false; the fallback
        // listeners always receive false. Each wrapped listener calls dismiss first, so whichever
        // one runs also closes the sheet.
        super.onCancel(dialog)
        // Without a cancel listener, the negative and then the positive listener gets the cancel
        viewModel.cancelListener?.invoke(viewModel.isChecked.value ?: false)
            ?: viewModel.negativeListener?.invoke(false) ?: viewModel.positiveListener?.invoke(
                false
            )
    }

    override fun onDialogViewInflate(inflater: LayoutInflater): View {
        return ComposeView(requireContext()).apply {
            setContent {
                TDesignTheme(isDarkMode) {
                    ConfirmDialogScreen(
                        viewModel,
                        extraScreen,
                        okButtonLayout,
                        cancelButtonLayout
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The wrapped listeners' dismiss calls end up here too, so this runs after the button and
        // cancel paths as well as after any other dismissal.
        viewModel.dismissListener?.invoke()
    }

    override fun onSetupViews() {
        setLandscapeLeftPadding(viewModel.leftPadding)
    }

    fun setData(
        title: String? = null,
        msg: String? = null,
        textAlign: TextAlign? = null,
        msgColor: Int? = null,
        bgTouchCancelable: Boolean = false,
        cancelable: Boolean = true,
        iconRes: Int? = null,
        titleSizeRes: Int = DimenIds.navi_ui_title2,
        checkBoxTxt: String? = null,
        cancelBtnText: String? = null,
        okBtnText: String? = null,
        okBtnBgLayout: Int? = null,
        warning: Boolean = false,
        leftPadding: Int? = null,
        negativeListener: ((Boolean) -> Unit)? = null,
        positiveListener: ((Boolean) -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
        cancelListener: ((Boolean) -> Unit)? = null,
    ) {
        // launchWhenCreated holds the writes until the lifecycle reaches CREATED, so setData may
        // be called before show; the view model from viewModels can only be used once the fragment
        // is attached.
        lifecycleScope.launchWhenCreated {
            viewModel.title = title
            viewModel.msg = msg
            viewModel.textAlign = textAlign
            viewModel.msgColor = msgColor
            viewModel.checkBoxTxt = checkBoxTxt
            viewModel.bgTouchCancelable = bgTouchCancelable
            viewModel.cancelable = cancelable
            viewModel.iconRes = iconRes
            viewModel.titleSizeRes = titleSizeRes
            viewModel.cancelBtnText = cancelBtnText
            viewModel.okBtnText = okBtnText
            viewModel.isWarning = warning
            // Each listener dismisses the dialog before it is called
            viewModel.positiveListener = positiveListener?.let {
                { checked: Boolean ->
                    dismiss()
                    it(checked)
                }
            }
            viewModel.negativeListener = negativeListener?.let {
                { checked: Boolean ->
                    dismiss()
                    it(checked)
                }
            }
            viewModel.cancelListener = cancelListener?.let {
                { checked: Boolean ->
                    dismiss()
                    it(checked)
                }
            }
            // The dismiss listener is stored unwrapped because onDismiss itself calls it.
            viewModel.dismissListener = dismissListener
            viewModel.leftPadding = leftPadding
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            setReorderingAllowed(true)
            // commitAllowingStateLoss lets the add go through after the host has saved its state,
            // where a plain commit would throw; the transaction may then be lost when state is
            // restored.
            add(this@ConfirmDialogFragment, tag)
        }.commitAllowingStateLoss()
    }
}
