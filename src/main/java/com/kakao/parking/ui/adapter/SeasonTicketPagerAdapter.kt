/*
 * Turns a list of GarriVex values into pager pages, one TextView each, and keeps currentItem
 * pointing at a member of that list. Tapping a page emits its GarriVex through select(), and
 * replacing data rebuilds every page.
 */
package com.kakao.parking.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.kakao.parking.api.model.GarriVex
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The season tickets in use, a page each; [currentItem] is the one on screen. */
class SeasonTicketPagerAdapter(private val context: Context) : PagerAdapter() {

    private val selectSubject = PublishSubject.create<GarriVex>()

    var data: List<GarriVex> = emptyList()
        set(value) {
            field = value
            // Keeps currentItem while it is still in the new list; otherwise it falls back to the
            // first entry, or to null for an empty list. For example, current B with new data [A,
            // C] gives A.
            if (currentItem == null || currentItem !in value) currentItem = value.firstOrNull()
            notifyDataSetChanged()
        }

    var currentItem: GarriVex? = null

    fun getItem(position: Int): GarriVex = data[position]

    /** The ticket the user tapped. */
    fun select(): Observable<GarriVex> = selectSubject

    override fun getCount(): Int = data.size

    /**
     * POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged, so
     * new data shows even at unchanged positions.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * instantiateItem returns the page view itself as the key, so comparing identity is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ticket = data[position]
        val page = TextView(context).apply {
            text = ticketText(ticket)
            // A PublishSubject only reaches subscribers that are present at the moment of the tap.
            setOnClickListener { selectSubject.onNext(ticket) }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
