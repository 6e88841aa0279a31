/*
 * Shows a bottom-sheet list of strings from which the user picks one row. show() stores the title,
 * items, preselected index, optional icon and both callbacks in fields, then adds the fragment.
 * When the view is created, bindContent fills the header and builds a SingleSelectListAdapter with
 * the preselected index. Tapping a row reports its index to itemClickListener and then dismisses.
 * Once the sheet appears, setupSheet expands it and installs the listener that calls onDismiss.
 */
package com.brisavik.navi.vertical.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListDialogBinding
import app.resources7.StyleRes
import app.ui.util2.visible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VerticalListDialog : BottomSheetDialogFragment() {

    companion object {
        fun show(
            activity: FragmentActivity,
            titleText: String? = null,
            items: List<String>,
            selectedPosition: Int? = null,
            iconRes: Int? = null,
            onDismiss: () -> Unit = {},
            itemClickListener: (Int) -> Unit,
        ): VerticalListDialog {
            val dialog = VerticalListDialog().apply {
                applyArguments(titleText, items, selectedPosition, iconRes, itemClickListener, onDismiss)
            }
            // Unlike the error dialog, this call is not wrapped in a try, so a failing fragment
            // transaction reaches the caller.
            dialog.show(activity.supportFragmentManager, VerticalListDialog::class.java.simpleName)
            return dialog
        }
    }

    private var titleText: String? = null
    /**
     * lateinit lets bindContent tell whether show() ever filled the fields.
     */
    private lateinit var items: List<String>
    private var iconRes: Int? = null
    private var selectedPosition: Int? = null
    private lateinit var itemClickListener: (Int) -> Unit
    private lateinit var onDismiss: () -> Unit

    private lateinit var binding: ListDialogBinding
    private lateinit var listAdapter: SingleSelectListAdapter

    /**
     * Called from the show listener; returns early, leaving no dismiss listener, if the sheet
     * container cannot be found.
     */
    private fun setupSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isHideable = false

        // Installed only once the sheet is shown, so onDismiss runs only for a dismissal that
        // follows a show.
        dialog.setOnDismissListener(::onSheetDismissed)
    }

    private fun onSheetDismissed(dialogInterface: DialogInterface) {
        onDismiss.invoke()
    }

    private fun applyArguments(
        titleText: String? = null,
        items: List<String>,
        selectedPosition: Int? = null,
        iconRes: Int?,
        itemClickListener: (Int) -> Unit,
        onDismiss: () -> Unit,
    ) {
        this.titleText = titleText
        this.items = items
        this.iconRes = iconRes
        this.selectedPosition = selectedPosition
        this.itemClickListener = itemClickListener
        this.onDismiss = onDismiss
    }

    private fun bindContent() {
        // Arguments are lost when the dialog is recreated without going through show()
        if (!::items.isInitialized) {
            // Returns before the adapter is created, so listAdapter stays uninitialized in this
            // case.
            dismissAllowingStateLoss()
            return
        }

        if (titleText == null) {
            binding.tvTitle.visible(false)
        } else {
            binding.tvTitle.text = titleText
            binding.tvTitle.visible(true)
        }

        // Without iconRes the icon view keeps whatever visibility the layout gives it.
        iconRes?.let { iconId ->
            binding.icon.setImageResource(iconId)
            binding.icon.visible(true)
        }

        listAdapter = SingleSelectListAdapter(
            selectedPosition ?: RecyclerView.NO_POSITION,
            {
                // Receives the tapped row's index; the click callback runs before dismiss(), so
                // the caller hears of the pick before onDismiss.
                itemClickListener.invoke(it)
                dismiss()
            }
        )

        binding.recyclerView.also { recyclerView ->
            recyclerView.adapter = listAdapter
        }
        // Data is set after the adapter is attached to the RecyclerView.
        listAdapter.setData(items)
    }

    override fun getTheme(): Int {
        return StyleRes.RoundBottomSheetDialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Unlike the error dialog, outside taps always cancel this list, and onCancel then
        // dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnShowListener { setupSheet(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListDialogBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }
}
