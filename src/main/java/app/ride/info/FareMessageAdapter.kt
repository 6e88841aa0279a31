/*
 * Shows FareMessage entries as rows inflated from the fare item layout, with FareMessageViewHolder
 * holding each row's title and content text views.
 */
package app.ride.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bike.res.LayoutResources
import com.brisavik.newbike.domain.model.FareMessage

class FareMessageAdapter : RecyclerView.Adapter<FareMessageViewHolder>() {

    private val items = arrayListOf<FareMessage>()

    fun setItems(items: List<FareMessage>) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // don't show until setItems runs again; then every row is rebound.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FareMessageViewHolder, position: Int) {
        holder.title.text = items[position].title
        holder.content.text = items[position].content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FareMessageViewHolder {
        return FareMessageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutResources.bike_layout_riding_item_information_fare,
                parent,
                false,
            )
        )
    }

    override fun getItemCount() = items.size
}
