/*
 * Inflates the season-ticket screen, gives its list a vertical linear layout manager at inflation,
 * and exposes the toolbar, pager and list. The only behavior bound here is the toolbar's back
 * button, which calls clickBack on the view model set last.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.kakao.taxi.R
import ticket.GarriVexViewModel

/**
 * Binds parking_season_ticket_fragment: the toolbar, the pager of current season tickets and the
 * list of past ones. Once [viewModel] is set, the toolbar's back button reports to it.
 */
class ParkingSeasonTicketFragmentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val viewPager: ViewPager2,
    val recycler: RecyclerView,
) : ViewBinding {

    var viewModel: GarriVexViewModel? = null
        set(value) {
            field = value
            // Each set replaces the navigation listener with one that captures the value just
            // given, so after setting null a tap on back does nothing rather than reaching an
            // earlier view model.
            toolbar.setNavigationOnClickListener { value?.clickBack() }
        }

    var lifecycleOwner: LifecycleOwner? = null

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParkingSeasonTicketFragmentBinding {
            val root = inflater.inflate(R.layout.parking_season_ticket_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            val recycler = root.findViewById<RecyclerView>(R.id.seasonTicketRecycler)!!
            // The layout manager is always replaced here, overriding any set in the layout file,
            // before the binding is built.
            recycler.layoutManager = LinearLayoutManager(root.context)
            return ParkingSeasonTicketFragmentBinding(
                root,
                root.findViewById<Toolbar>(R.id.seasonTicketToolbar)!!,
                root.findViewById<ViewPager2>(R.id.seasonTicketPager)!!,
                recycler,
            )
        }
    }
}
