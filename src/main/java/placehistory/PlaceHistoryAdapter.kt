/*
 * Lists the place history as checkable rows, using the platform's multiple-choice item layout. It
 * observes both LiveData of the view model for the owner's lifetime and rebinds every row on any
 * change. A tap only calls toggle, and the check mark changes once the new selection comes back
 * through the observer.
 */
package placehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.model.Place2

/**
 * The splyt places picked before, each checked while selected; a tap selects or unselects it.
 */
class PlaceHistoryAdapter(
    owner: LifecycleOwner,
    private val vm: PlaceHistoryViewModel
) : RecyclerView.Adapter<PlaceHistoryAdapter.Holder>() {

    private var places: List<Place2> = emptyList()
    private var selected: List<Place2> = emptyList()

    init {
        vm.historiesLiveData.observe(owner) {
            places = it
            notifyDataSetChanged()
        }
        vm.selectedLiveData.observe(owner) {
            selected = it
            notifyDataSetChanged()
        }
    }

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    /**
     * The root of that platform layout is a CheckedTextView, which the cast relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val place = places[position]
        holder.view.text = place.name
        /**
         * Membership uses the places' equals.
         */
        holder.view.isChecked = place in selected
        holder.view.setOnClickListener { vm.toggle(place) }
    }

    override fun getItemCount(): Int = places.size
}
