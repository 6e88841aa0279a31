/*
 * Shows cancel reasons in a RecyclerView with one inflated row per reason, displaying the reason's
 * info text. Taps are forwarded to onItemClick.
 */
package app.temporder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.logistics.domain.model.temporder.CancelReasons
import app.databinding5.OrderCancelReasonBinding

class CancelReasonAdapter : ListAdapter<CancelReasons.CancelReason, CancelReasonAdapter.CancelReasonViewHolder>(
  object : DiffUtil.ItemCallback<CancelReasons.CancelReason>() {
    /**
     * Identity and contents both use equality. An edited reason therefore never equals its old
     * version and is diffed as a removal plus an insertion, not an in-place change.
     */
    override fun areItemsTheSame(oldItem: CancelReasons.CancelReason, newItem: CancelReasons.CancelReason): Boolean =
      oldItem == newItem

    override fun areContentsTheSame(oldItem: CancelReasons.CancelReason, newItem: CancelReasons.CancelReason): Boolean =
      oldItem == newItem
  },
) {
  // The handler is read when a row is bound. Rows bound earlier keep the old handler until they
  // are rebound.
  var onItemClick: (CancelReasons.CancelReason) -> Unit = EmptyItemClickHandler
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelReasonViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = OrderCancelReasonBinding.inflate(inflater, parent, false)
    return CancelReasonViewHolder(binding)
  }

  override fun onBindViewHolder(holder: CancelReasonViewHolder, position: Int) {
    val data = getItem(position)
    holder.bind(data, onItemClick)
  }

  class CancelReasonViewHolder(private val binding: OrderCancelReasonBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: CancelReasons.CancelReason, onItemClick: (CancelReasons.CancelReason) -> Unit) {
      // The row's root view is itself the text view, so the text is set on it directly.
      binding.root.text = item.info
      binding.root.setOnClickListener {
        onItemClick(item)
      }
    }
  }

  object EmptyItemClickHandler : (CancelReasons.CancelReason) -> Unit {
    override fun invoke(reason: CancelReasons.CancelReason) {
    }
  }
}
