/*
 * Shows one cancel-reason group: a default reason row, a list of detail reasons, and an optional
 * free-text custom reason. initView must run before update because cancelReasonInfo is lateinit.
 * Taps only report a reason through the given callbacks. The caller then passes the chosen reason
 * to update, which sets the check mark, the visible sections and the adapter's selection.
 */
package com.kakao.rentcar.presentation.postbooking.cancel

import adapters.ReasonAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.kakao.rentcar.domain.entity.CancelInfo
import app.databinding.CancelReasonCheckBinding
import app.ui.util.setThrottledOnClickListener

class CancelReasonCheckView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
  private val binding = CancelReasonCheckBinding.inflate(LayoutInflater.from(context), this)
  private lateinit var cancelReasonInfo: CancelInfo.CancelReasonInfo
  private var customReason: CancelInfo.CancelReason? = null
  private var selectedReason: CancelInfo.CancelReason? = null

  fun initView(
    cancelReasonInfo: CancelInfo.CancelReasonInfo,
    reasonSelectionListener: (reason: CancelInfo.CancelReason) -> Unit,
    customReasonSelectionListener: (reason: CancelInfo.CancelReason) -> Unit
  ) {
    this.cancelReasonInfo = cancelReasonInfo
    if (cancelReasonInfo.usingCustomReason) {
      // The custom reason copies the default with empty text, so it keeps the default's type and
      // counts as selected in update.
      customReason = cancelReasonInfo.defaultReason.copy(reason = "", isCustom = true)
    }

    binding.textView.text = cancelReasonInfo.defaultReason.reason
    binding.textViewInfoMessage.text = cancelReasonInfo.infoMessage
    binding.recyclerView.adapter = ReasonAdapter(cancelReasonInfo.detailReasons) {
      reasonSelectionListener.invoke(it)
    }

    binding.layoutDefaultCheckBody.setThrottledOnClickListener {
      // Resends the last reason this group accepted in update, such as a detail or custom one, and
      // falls back to the default.
      reasonSelectionListener.invoke(selectedReason ?: cancelReasonInfo.defaultReason)
    }

    binding.textViewSub.setThrottledOnClickListener {
      // Does nothing unless usingCustomReason created a custom reason.
      customReason?.also(customReasonSelectionListener)
    }
    binding.textViewCustomReason.setThrottledOnClickListener {
      customReason?.also(customReasonSelectionListener)
    }
  }

  fun update(targetReason: CancelInfo.CancelReason?) {
    // A reason belongs to this group when its type matches the default's type; a reason from
    // another group clears the check and hides the sections.
    val selected = targetReason?.type == cancelReasonInfo.defaultReason.type
    if (selected) {
      // Not cleared when another group is selected, so a later tap on the row resends it.
      selectedReason = targetReason
      if (targetReason?.isCustom == true) {
        customReason = targetReason
        binding.textViewSub.text = targetReason.reason
      }
    }

    binding.imageViewCheck.isVisible = selected
    // The empty-text input area and the filled text view are mutually exclusive; both are hidden
    // when there is no custom reason.
    binding.scrollViewSubReason.isVisible = selected && customReason?.reason?.isEmpty() == true
    binding.textViewSub.isVisible = selected && customReason?.reason?.isNotEmpty() == true
    binding.textViewInfoMessage.isVisible = selected && cancelReasonInfo.infoMessage != null
    (binding.recyclerView.adapter as? ReasonAdapter)?.setSelectedReason(targetReason)
  }
}
