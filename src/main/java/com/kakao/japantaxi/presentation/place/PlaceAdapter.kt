/*
 * Lists places in a RecyclerView, and each row shows the name from PlaceHelper with the query in
 * bold, the address and a map button. set replaces the query, the list and the marked place
 * together, while minus drops one row. Both kinds of tap go to the callbacks.
 */
package com.kakao.japantaxi.presentation.place

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.japantaxi.domain.model.Place
import com.kakao.taxi.R

/**
 * The places found for the words searched, or picked before: a tap picks the place, its [label]
 * button opens the map on it. The place this end has now is marked.
 */
class PlaceAdapter(
    private val helper: PlaceHelper,
    private val label: String,
    private val onClick: (Place) -> Unit,
    private val onMap: (Place) -> Unit
) : RecyclerView.Adapter<PlaceAdapter.Holder>() {

    private var query: String = ""
    private var places: List<Place> = emptyList()
    private var setPlace: Place? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.name)
        val address: TextView = view.requireViewById(R.id.address)
        val map: TextView = view.requireViewById(R.id.map)
    }

    /**
     * Every row is rebound, since a new query moves the bold part and a new setPlace moves the
     * mark.
     */
    fun set(query: String, places: List<Place>, setPlace: Place?) {
        this.query = query
        this.places = places
        this.setPlace = setPlace
        notifyDataSetChanged()
    }

    fun minus(place: Place) {
        // The index is read before the list changes, as notifyItemRemoved needs the old position.
        // A place not listed is ignored, and places - place drops the first equal place, the one
        // indexOf found.
        val index = places.indexOf(place)
        if (index < 0) return
        places = places - place
        notifyItemRemoved(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.japantaxi_item_place, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val place = places[position]
        holder.name.text = helper.name(place, query)
        holder.address.text = helper.address(place)
        holder.itemView.isSelected = place == setPlace
        holder.map.text = label
        holder.itemView.setOnClickListener { onClick(place) }
        holder.map.setOnClickListener { onMap(place) }
    }

    override fun getItemCount(): Int = places.size
}
