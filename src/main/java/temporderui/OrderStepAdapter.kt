/*
 * Renders TempOrderStepVo rows with two view types. Steps are bound to a holder showing name, user
 * name and phone; dividers carry no data. Lists arrive through submitList, and DIFF keeps each
 * step's row in place across resubmissions so only its content is rebound.
 */
package temporderui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R
import tempordervo.TempOrderStepVo

/**
 * The pickup / drop step list of the view-based temp order screen. A waiting step shows its name
 * followed by the frame's dots, so the list reads as an animation when resubmitted every tick.
 */
class OrderStepAdapter : ListAdapter<TempOrderStepVo, RecyclerView.ViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is TempOrderStepVo.Step -> TYPE_STEP
            // Divider is an object, so this branch matches it by equality rather than by type.
            TempOrderStepVo.Divider -> TYPE_DIVIDER
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than TYPE_STEP inflates the divider layout.
        return if (viewType == TYPE_STEP) {
            StepViewHolder(inflater.inflate(R.layout.r6logistics2_temp_order_step, parent, false))
        } else {
            DividerViewHolder(inflater.inflate(R.layout.r6logistics2_temp_order_divider, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only steps are bound, since a divider holder has nothing to show.
        if (holder is StepViewHolder && item is TempOrderStepVo.Step) holder.bind(item)
    }

    private class StepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * checkNotNull makes a layout without these ids fail as soon as the holder is created.
         */
        private val stepName: TextView = checkNotNull(view.findViewById<TextView>(R.id.step_name))
        private val userName: TextView = checkNotNull(view.findViewById<TextView>(R.id.user_name))
        private val userPhone: TextView = checkNotNull(view.findViewById<TextView>(R.id.user_phone))

        fun bind(item: TempOrderStepVo.Step) {
            val name = item.name.orEmpty()
            // A step that is waiting and not done gets one dot per frame. For example, name "A"
            // with frame 2 shows "A..", while frame 0 or a done step shows the plain name.
            stepName.text = if (item.isWaiting && !item.isDone) name + ".".repeat(item.frame) else name
            userName.text = item.userName.orEmpty()
            // The user name and phone are hidden when null or empty.
            userName.isVisible = !item.userName.isNullOrEmpty()
            userPhone.text = item.userPhone.orEmpty()
            userPhone.isVisible = !item.userPhone.isNullOrEmpty()
        }
    }

    private class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val TYPE_STEP = 0
        const val TYPE_DIVIDER = 1

        val DIFF = object : DiffUtil.ItemCallback<TempOrderStepVo>() {
            override fun areItemsTheSame(oldItem: TempOrderStepVo, newItem: TempOrderStepVo): Boolean =
                when {
                    // Two steps count as the same item when both are pickups or both are drops. So
                    // a step whose frame or text changes is updated in place rather than replaced.
                    oldItem is TempOrderStepVo.Step && newItem is TempOrderStepVo.Step -> oldItem.isDrop == newItem.isDrop
                    else -> oldItem === newItem
                }

            // This uses data class equality, so a change of frame alone makes the row rebind.
            override fun areContentsTheSame(oldItem: TempOrderStepVo, newItem: TempOrderStepVo): Boolean =
                oldItem == newItem
        }
    }
}
