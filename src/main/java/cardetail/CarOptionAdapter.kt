/*
 * Shows car option names in a RecyclerView, one plain TextView per row, read from the adapter's
 * own copy of the list.
 */
package cardetail

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.domain.entity.CarOption

/**
 * The options of the car on the older car profile screen, one name a row.
 */
class CarOptionAdapter : RecyclerView.Adapter<CarOptionAdapter.ViewHolder>() {

    private val options = mutableListOf<CarOption>()

    /**
     * Copies the given list, so later changes to the caller's list don't show until the next call,
     * then rebinds every row.
     */
    fun replaceData(carOptions: List<CarOption>) {
        options.clear()
        options.addAll(carOptions)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = options[position].displayName
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
