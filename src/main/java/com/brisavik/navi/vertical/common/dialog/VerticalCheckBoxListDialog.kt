/*
 * Shows a bottom sheet with a title, a selectable list and a confirm button, and reports the
 * chosen positions back to the caller. The companion show creates the fragment, stores the title,
 * items and callback through configure, then hands it to the fragment manager. onViewCreated later
 * reads those stored values in setupViews, so configure has to run before the view is built. When
 * the dialog appears, it is forced fully expanded and locked against dragging.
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
import app.binding2.CheckboxListDialogBinding
import com.google.android.material.R
import app.resources7.StyleRes
import app.ui4.DebounceClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VerticalCheckBoxListDialog : BottomSheetDialogFragment() {

    private lateinit var binding: CheckboxListDialogBinding
    private lateinit var listAdapter: SelectableListAdapter

    /**
     * These are set only by configure, and reading any of them before it runs throws because they
     * are lateinit.
     */
    private lateinit var titleText: String
    private lateinit var items: MutableList<SelectableListAdapter.SelectableItem>
    private lateinit var confirmListener: (List<Int>) -> Unit

    override fun getTheme(): Int = StyleRes.RoundBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // Expansion waits for the show event, since the sheet container is looked up inside the
        // shown dialog.
        dialog.setOnShowListener {
            it.expandBottomSheet()
        }
        return dialog
    }

    /**
     * Does nothing if the design_bottom_sheet container is not found; otherwise it opens the sheet
     * fully and turns off collapsing, hiding and dragging.
     */
    private fun DialogInterface.expandBottomSheet() {
        // 1. 바텀시트 타겟팅
        val bottomSheet = (this as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        // 2. BottomSheetBehavior 객체 가져오기
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // 3. STATE_EXPANDED(전체 펼침)로 설정
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // 4. 드래그로 내리거나 숨기는 옵션을 끄고 싶다면 (선택 사항)
        behavior.skipCollapsed = true
        behavior.isHideable = false

        // 5. 사용자가 직접 드래그하지 못하게 막고 싶다면 (선택 사항)
        behavior.isDraggable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = CheckboxListDialogBinding.inflate(inflater, null, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun configure(
        titleText: String,
        items: MutableList<SelectableListAdapter.SelectableItem>,
        confirmListener: (List<Int>) -> Unit
    ) {
        this.titleText = titleText
        this.items = items
        this.confirmListener = confirmListener
    }

    private fun setupViews() {
        binding.tvTitle.text = titleText

        listAdapter = SelectableListAdapter()
        binding.recyclerView.adapter = listAdapter
        // The caller's list is handed to the adapter as given.
        listAdapter.setData(items)

        binding.buttonConfirm.setOnClickListener(
            DebounceClickListener({ _ ->
                val selectedItemIds = listAdapter.selectedItemsPosition
                confirmListener(selectedItemIds)
                dismiss()
            }, 400L))
    }

    companion object {
        fun show(
            activity: AppCompatActivity,
            titleText: String,
            items: MutableList<SelectableListAdapter.SelectableItem>,
            confirmListener: (List<Int>) -> Unit
        ): VerticalCheckBoxListDialog {
            val dialog = VerticalCheckBoxListDialog()
            dialog.configure(titleText, items, confirmListener)
            // The simple class name serves as the fragment tag, and the instance is returned so
            // the caller can keep a handle.
            dialog.show(activity.supportFragmentManager, VerticalCheckBoxListDialog::class.java.simpleName)
            return dialog
        }
    }
}
