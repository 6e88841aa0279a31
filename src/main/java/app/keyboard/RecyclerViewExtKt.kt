/*
 * Builds DiffUtil item callbacks from an identity check. Also attaches throttled click listeners
 * to item views that read the holder's adapter position when the click happens rather than when
 * the view is bound.
 */
package app.keyboard

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.compose2.Millisecond
import app.ui.util.setThrottledOnClickListener

fun <T : Any> createDiffItemCallback(
  identityEquality: (T, T) -> Boolean
) = object : DiffUtil.ItemCallback<T>() {
  override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = identityEquality.invoke(oldItem, newItem)

  @SuppressLint("DiffUtilEquals")
  override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

inline fun View.setAbsoluteAdapterPositionAwareOnclickListener(
  holder: RecyclerView.ViewHolder,
  throttleInterval: Millisecond = Millisecond(0),
  crossinline onClick: (position: Int, View) -> Unit
) {
  setThrottledOnClickListener(throttleInterval) {
    val position = holder.absoluteAdapterPosition
    // Clicks are dropped while the holder has no adapter position.
    if (position != RecyclerView.NO_POSITION) onClick(position, it)
  }
}

inline fun View.setBindingAdapterPositionAwareOnclickListener(
  holder: RecyclerView.ViewHolder,
  throttleInterval: Millisecond = Millisecond(0),
  crossinline onClick: (position: Int, View) -> Unit
) {
  setThrottledOnClickListener(throttleInterval) {
    // The position here is relative to the adapter that bound this holder, not to the whole
    // RecyclerView.
    val position = holder.bindingAdapterPosition
    if (position != RecyclerView.NO_POSITION) onClick(position, it)
  }
}
