/*
 * Holds two lists, the parts sorted by their order value and the current selection, and redraws
 * every row whenever either list is replaced. Each row shows the part's name and is selected when
 * a part with the same id is in the selection. A tap only reports the part, and the row's look
 * changes once the caller passes the new selection to setSelectedParts.
 */
package devicepart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ReportDevicePartBinding
import com.brisavik.newbike.domain.model.DevicePart

/**
 * The broken parts a user can pick on the broken-bike report; picked parts show as selected. A tap
 * is handed to the listener, which toggles the part.
 */
class DevicePartAdapter(
    private val listener: DevicePartClickListener,
) : RecyclerView.Adapter<DevicePartAdapter.ViewHolder>() {

    interface DevicePartClickListener {
        fun onItemClicked(devicePart: DevicePart)
    }

    private var deviceParts: List<DevicePart> = emptyList()
    private var selectedParts: List<DevicePart> = emptyList()

    fun setDeviceParts(parts: List<DevicePart>) {
        deviceParts = parts.sortedBy { it.order }
        notifyDataSetChanged()
    }

    fun setSelectedParts(parts: List<DevicePart>) {
        selectedParts = parts
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = deviceParts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ReportDevicePartBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val part = deviceParts[position]
        holder.binding.text.text = part.name
        // Matching is by id, so a selected object that differs in other fields still marks the
        // row.
        holder.binding.text.isSelected = selectedParts.any { it.id == part.id }
        holder.binding.root.setOnClickListener { listener.onItemClicked(part) }
    }

    class ViewHolder(val binding: ReportDevicePartBinding) : RecyclerView.ViewHolder(binding.root)
}
