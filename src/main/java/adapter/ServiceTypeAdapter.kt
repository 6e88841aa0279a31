/*
 * Displays the list given to submitList as plain text rows and keeps the highlight in step with
 * the view model. Each bind compares the row's type with selectedServiceType. A tap calls
 * changeRideItem and then redraws every row. The adapter stores no selection of its own; the view
 * model's current value decides it at each bind.
 */
package adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wheel.call.CallViewModel3
import com.kakao.wheel.domain.model.api.ServiceType

/**
 * The service types the older call screen offers; the selected one is marked, and a tap selects a
 * type on the call view model as the user's choice.
 */
class ServiceTypeAdapter(
    private val callViewModel: CallViewModel3,
) : RecyclerView.Adapter<ServiceTypeAdapter.ViewHolder>() {

    /**
     * Replaced whole by submitList; it starts empty, so getItemCount is 0 before the first list
     * arrives.
     */
    private var items: List<ServiceType> = emptyList()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ServiceType>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(text)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = items[position]
        holder.text.text = type.name
        // The test is equality, so two equal types in the list would both show as selected.
        holder.text.isSelected = callViewModel.selectedServiceType.value == type
        holder.text.setOnClickListener {
            callViewModel.changeRideItem(type, true)
            // Every row is rebound so that the row losing the selection is redrawn too; each bind
            // reads selectedServiceType again.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
