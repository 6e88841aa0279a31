/*
 * Holds its own mutable list, which setData replaces and appendData extends. User actions leave
 * through three relays exposed as Observables: picked places as HistoryItem, map taps as GeoPoint,
 * and requests for more carrying the extra category name. A PublishRelay delivers only to current
 * subscribers, so events sent before anyone subscribes are lost.
 */
package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.nowhere.model.GeoPoint
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.plugin.place.model.HistoryItem
import com.kakao.taxi.R
import io.reactivex.Observable
import place.search.CategorizedPlace

/**
 * Rows of one category page: name, address and distance of each place. The row or its "set as"
 * button picks the place, its map button shows it on the map, and reaching the last row asks for
 * more.
 */
class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    private val places = mutableListOf<CategorizedPlace>()
    private val clickMapRelay = PublishRelay.create<GeoPoint>()
    private val moreRelay = PublishRelay.create<String>()
    private val setAsTargetRelay = PublishRelay.create<HistoryItem>()

    fun setData(items: List<CategorizedPlace>) {
        places.clear()
        places.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Notifies only the new range, e.g. with 20 places and 10 appended, rows 20 to 29 are
     * inserted.
     */
    fun appendData(items: List<CategorizedPlace>) {
        val start = places.size
        places.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun clickMap(): Observable<GeoPoint> = clickMapRelay.hide()

    fun more(): Observable<String> = moreRelay.hide()

    fun setAsTarget(): Observable<HistoryItem> = setAsTargetRelay.hide()

    override fun getItemCount(): Int = places.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_search_category_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val place = places[position]
        holder.name.text = place.name
        holder.address.text = place.address
        // The distance text is empty when the place has no distance.
        holder.distance.text = place.distance?.let { formatDistance(it) }.orEmpty()
        // The row and its "set as" button emit the same HistoryItem.
        holder.itemView.setOnClickListener { setAsTargetRelay.accept(HistoryItem(place.toPointable())) }
        holder.setAs.setOnClickListener { setAsTargetRelay.accept(HistoryItem(place.toPointable())) }
        // GeoPoint takes longitude first here, while toPointable builds Coordinate with latitude
        // first.
        holder.map.setOnClickListener { clickMapRelay.accept(GeoPoint(place.location.lng, place.location.lat)) }
        // Fires every time the last row is bound, so a rebind of that row emits again.
        if (position == places.lastIndex) {
            moreRelay.accept(place.extraCategoryName)
        }
    }

    /**
     * Under 1000 shows whole meters, e.g. 850 gives "850m". From 1000 up it shows kilometers to
     * one decimal in the default locale, e.g. 1500 gives "1.5km".
     */
    private fun formatDistance(meters: Int): String =
        if (meters < 1000) "${meters}m" else String.format("%.1fkm", meters / 1000f)

    /**
     * A null flag becomes an empty string, and the source is always SEARCH.
     */
    private fun CategorizedPlace.toPointable(): Pointable = Pointable.Place(
        id = id,
        name = name,
        address = address,
        flag = flag.orEmpty(),
        coordinate = Coordinate(location.lat, location.lng),
        source = Pointable.Source.SEARCH
    )

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.name)!!
        val address: TextView = view.findViewById<TextView>(R.id.address)!!
        val distance: TextView = view.findViewById<TextView>(R.id.extra)!!
        val map: View = view.findViewById<View>(R.id.show_fullscreen_map)!!
        val setAs: View = view.findViewById<View>(R.id.set_as)!!
    }
}
