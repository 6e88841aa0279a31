/*
 * Holds the cancel-confirm screen's views, each found once at construction. Setting a view model
 * wires that model's listeners: toolbar taps go to the ToolbarViewModel, and taps and text on the
 * reason go to the CancelReasonViewModel. The CancelConfirmViewModel is only stored here. inflate
 * returns the subclass that the binding mapper builds for the layout.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doOnTextChanged
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.presentation.cancel.CancelConfirmViewModel
import com.kakao.japantaxi.presentation.cancel.CancelReasonViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_cancel_confirm (its mapper builds [CancelConfirmBinding]): when
 * the taxi was matched, what cancelling costs, the reason picked (tapped, the reasons open) with
 * the words typed for it, and the cancel button. The toolbar's close, the reason's taps and text go
 * to the view models.
 */
abstract class ActivityCancelConfirmBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    /**
     * requireViewById throws if the layout lacks any of these ids, so a missing view fails when
     * the binding is built, not on first use.
     */
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val scrollCancelConfirm: ScrollView = root.requireViewById(R.id.scroll_cancel_confirm)
    val tvCancelConfirmDispatchedTime: TextView = root.requireViewById(R.id.tv_cancel_confirm_dispatched_time)
    val tvCancelConfirmCaution: TextView = root.requireViewById(R.id.tv_cancel_confirm_caution)
    val tvCancelConfirmSelector: TextView = root.requireViewById(R.id.tv_cancel_confirm_selector)
    val etCancelConfirmReason: EditText = root.requireViewById(R.id.et_cancel_confirm_reason)
    val btnCancelConfirmSubmit: Button = root.requireViewById(R.id.btn_cancel_confirm_submit)

    /**
     * Each non-null model replaces the toolbar's menu and navigation listeners. Setting null keeps
     * the listeners already in place.
     */
    var toolbarViewModel: ToolbarViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            toolbar.setOnMenuItemClickListener { value.onItemClick(it) }
            toolbar.setNavigationOnClickListener { value.onNavigationClick() }
        }

    /**
     * This must be assigned before anything reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancelConfirmViewModel: CancelConfirmViewModel

    var cancelReasonViewModel: CancelReasonViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            // Tapping the selector loads the reasons, and tapping the text field starts editing.
            tvCancelConfirmSelector.setOnClickListener { value.loadReasons() }
            etCancelConfirmReason.setOnClickListener { value.startEditing() }
            // doOnTextChanged adds a new TextWatcher each time a model is set, and earlier
            // watchers stay on the field. Every text change passes the whole current text.
            etCancelConfirmReason.doOnTextChanged { text, _, _, _ -> value.onReasonTyped(text) }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ActivityCancelConfirmBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_activity_cancel_confirm, root, attachToRoot)
    }
}
