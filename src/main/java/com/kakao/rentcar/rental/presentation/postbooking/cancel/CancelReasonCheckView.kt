/*
 * Shows one cancel-reason group: a default reason row, a list of detail reasons and an optional
 * free-text custom reason. initView must run before update because cancelReasonInfo is lateinit.
 * Clicks only send reasons to the caller's listeners, and the caller reports the chosen reason
 * back through update, which sets the check mark, the custom-reason views and the adapter's
 * selection.
 */
package com.kakao.rentcar.rental.presentation.postbooking.cancel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import rentcar.cancel.ui.CancelReasonAdapter
import com.kakao.rentcar.rental.domain.entity.CancelInfo.CancelReason
import com.kakao.rentcar.rental.domain.entity.CancelInfo.CancelReasonInfo
import app.databinding.CancelReasonCheckBinding
import app.ui.util.setThrottledOnClickListener

class CancelReasonCheckView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = CancelReasonCheckBinding.inflate(LayoutInflater.from(context), this)

    private lateinit var cancelReasonInfo: CancelReasonInfo
    private var customReason: CancelReason? = null
    private var selectedReason: CancelReason? = null

    fun initView(
        cancelReasonInfo: CancelReasonInfo,
        reasonSelectionListener: (CancelReason) -> Unit,
        customReasonSelectionListener: (CancelReason) -> Unit
    ) {
        this.cancelReasonInfo = cancelReasonInfo

        if (cancelReasonInfo.usingCustomReason) {
            // The custom reason copies the default, so it keeps the default's type and update
            // counts it as a selection in this group. Its empty text makes the input area visible.
            customReason = cancelReasonInfo.defaultReason.copy(reason = "", isCustom = true)
        }

        with(binding) {
            textView.text = cancelReasonInfo.defaultReason.reason
            textViewInfoMessage.text = cancelReasonInfo.infoMessage

            recyclerView.adapter =
                CancelReasonAdapter(cancelReasonInfo.detailReasons) {
                    reasonSelectionListener(it)
                }

            // The default row sends back the reason last selected in this group, such as an edited
            // custom reason, or the default reason if none has been selected.
            layoutDefaultCheckBody.setThrottledOnClickListener {
                reasonSelectionListener(
                    selectedReason ?: cancelReasonInfo.defaultReason
                )
            }

            // customReason is null unless usingCustomReason is set, so both custom-reason taps do
            // nothing otherwise.
            textViewSub.setThrottledOnClickListener { customReason?.let(customReasonSelectionListener) }

            textViewCustomReason.setThrottledOnClickListener {
                customReason?.let(
                    customReasonSelectionListener
                )
            }
        }
    }


    fun update(selectedReason: CancelReason?) {
        // Selection is matched by type only, so any reason whose type equals the default's selects
        // this group.
        val isSelected = selectedReason?.type == cancelReasonInfo.defaultReason.type

        // When another group is selected, the stored reasons are kept, so the last choice comes
        // back when this group is selected again.
        if (isSelected) {
            this.selectedReason = selectedReason
            if (selectedReason != null && selectedReason.isCustom) {
                this.customReason = selectedReason
                binding.textViewSub.text = selectedReason.reason
            }
        }

        with(binding) {
            imageViewCheck.visibility = if (isSelected) VISIBLE else GONE
            // For example, custom text "" shows the input scroll view, and after update receives a
            // custom reason "late", textViewSub shows "late" instead.
            scrollViewSubReason.visibility =
                if (isSelected && customReason?.reason?.isEmpty() == true) VISIBLE else GONE
            textViewSub.visibility =
                if (isSelected && customReason?.reason?.isNotEmpty() == true) VISIBLE else GONE
            textViewInfoMessage.visibility =
                if (isSelected && cancelReasonInfo.infoMessage != null) VISIBLE else GONE

            // update the list.
            (recyclerView.adapter as? CancelReasonAdapter)?.setSelectedReason(selectedReason)
        }
    }
}
