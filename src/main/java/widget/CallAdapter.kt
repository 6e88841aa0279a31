/*
 * Always shows two rows from the platform two-line list layout: origin at position 0 and
 * destination at 1. addOrigin and addDestination store the place and rebind only their own row. A
 * row without a place shows a hint and a blank address. A tap calls the CallViewModel handler for
 * that row's position.
 */
package widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.splyt.domain.model.Place
import com.kakao.splyt.presentation.call.legacy.CallViewModel
import resources.StringResources

/**
 * The two ends of the ride on the older call screen: the origin row, then the destination row (a
 * hint until one is chosen). A tap on a row asks the view model to search that end.
 */
class CallAdapter(
    private val viewModel: CallViewModel
) : RecyclerView.Adapter<CallAdapter.Holder>() {

    private var origin: Place? = null
    private var destination: Place? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * simple_list_item_2 supplies text1 and text2. requireViewById throws if either is
         * missing.
         */
        val name: TextView = view.requireViewById<TextView>(android.R.id.text1)
        val address: TextView = view.requireViewById<TextView>(android.R.id.text2)
    }

    fun addOrigin(place: Place) {
        origin = place
        notifyItemChanged(ORIGIN)
    }

    fun addDestination(place: Place) {
        destination = place
        notifyItemChanged(DESTINATION)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Any position other than ORIGIN is treated as the destination row.
        val place = if (position == ORIGIN) origin else destination
        if (place != null) {
            holder.name.text = place.name
            holder.address.text = place.address.orEmpty()
        } else {
            holder.name.setText(if (position == ORIGIN) StringResources.base_search_origin else StringResources.splyt_home_search_hint)
            // Cleared explicitly, so a reused holder cannot keep an earlier address.
            holder.address.text = ""
        }
        // The listener captures the position at bind time. That is sound here because the two rows
        // never move.
        holder.itemView.setOnClickListener {
            if (position == ORIGIN) viewModel.onOriginClick() else viewModel.onDestinationClick()
        }
    }

    /**
     * Fixed at two, matching ORIGIN and DESTINATION.
     */
    override fun getItemCount(): Int = 2

    private companion object {
        const val ORIGIN = 0
        const val DESTINATION = 1
    }
}
