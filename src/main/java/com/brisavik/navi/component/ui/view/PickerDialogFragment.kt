/*
 * Shows a bottom-sheet picker whose Compose screen is driven by a ChoiceViewModel and themed by
 * isDarkMode. Callers create the fragment and call setData, which waits until the lifecycle
 * reaches created before filling the view model. The screen reads texts, options, check states and
 * listeners from that view model. Submitting calls the caller's listener and then dismisses the
 * sheet; cancelling also dismisses it.
 */
package com.brisavik.navi.component.ui.view

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui3.PickerItem
import app.buttons.PickerDialogScreen
import app.design.typography.TDesignTheme
import app.ui4.ChoiceViewModel

class PickerDialogFragment(
    private val isDarkMode: Boolean = false,
    private val leftPadding: Int? = null
) : BaseBottomSheetDialogFragment() {
    private val viewModel: ChoiceViewModel by viewModels()

    override val cancelable = true
    override val isCancelAbleBackgroundTouch = true

    override fun onSetupViews() {
        setLandscapeLeftPadding(leftPadding)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    override fun onDialogViewInflate(inflater: LayoutInflater): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                TDesignTheme(
                    isDarkMode
                ) {
                    PickerDialogScreen(viewModel)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun setData(
        btnSubmitTxt: String,
        btnCancelTxt: String? = null,
        title: String? = null,
        options: List<PickerItem>,
        multiple: Boolean,
        submitListener: (List<PickerItem>) -> Unit,
        cancelListener: (() -> Unit)? = null
    ) {
        // Deferred until at least created, so the viewModels() delegate is read only once the
        // fragment is attached.
        lifecycleScope.launchWhenCreated {
            viewModel.apply {
                this.btnSubmitTxt = btnSubmitTxt
                this.btnCancelTxt = btnCancelTxt
                this.title = title
                // Assigning makes a repeated call replace the options instead of appending.
                this.options = options
                this.multiple = multiple
                // Wrapped so the sheet closes right after the selected items are delivered.
                this.submitListener = {
                    submitListener(it)
                    dismiss()
                }
                this.cancelListener = {
                    cancelListener?.invoke()
                }
                // One observable state per item, keyed by name: items sharing a name share one
                // entry, and the later item's checked value wins.
                options.forEach { item ->
                    states[item.name] = mutableStateOf(item.checked)
                    if (item.checked) {
                        hasChecked = true
                    }
                }
            }
        }
    }
}
