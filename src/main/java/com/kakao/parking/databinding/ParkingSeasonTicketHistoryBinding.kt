/*
 * Inflates the season-ticket history screen detached and exposes the in-use pager with its empty
 * view and indicator, the info button, text and tooltip, and the full list with its empty view.
 * Showing either empty view, the tooltip or the pages is left to the holder.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.kakao.taxi.R

/**
 * Binds parking_season_ticket_history_activity: the toolbar, the pager of tickets in use with its
 * indicator and empty text, the info button/text with its tooltip, and the list of all tickets
 * with its empty text.
 */
class ParkingSeasonTicketHistoryBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val garriVexViewPager: ViewPager,
    val layoutGarriVexViewPagerNone: View,
    val garriVexIndicatorLayout: LinearLayout,
    val textInfo: TextView,
    val btnInfo: View,
    val tooltipInfo: TextView,
    val recyclerView: RecyclerView,
    val layoutGarriVexHistoryNone: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ParkingSeasonTicketHistoryBinding {
            // Inflated with no parent and no attach option, so the root's layout_ attributes are
            // not applied until it is placed somewhere.
            val root = inflater.inflate(R.layout.parking_season_ticket_history_activity, null, false)
            val list = root.findViewById<RecyclerView>(R.id.seasonHistoryList)!!
            // A layout manager from the layout file is kept; only when none is set does the list
            // get a vertical LinearLayoutManager.
            if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(root.context)
            // The lookups take their types from the constructor parameters, so the ids must follow
            // its order, and a missing id throws NullPointerException from !! at inflation.
            return ParkingSeasonTicketHistoryBinding(
                root,
                root.findViewById(R.id.seasonHistoryToolbar)!!,
                root.findViewById(R.id.seasonHistoryPager)!!,
                root.findViewById(R.id.seasonHistoryPagerNone)!!,
                root.findViewById(R.id.seasonHistoryIndicator)!!,
                root.findViewById(R.id.seasonHistoryInfoText)!!,
                root.findViewById(R.id.seasonHistoryInfo)!!,
                root.findViewById(R.id.seasonHistoryTooltip)!!,
                list,
                root.findViewById(R.id.seasonHistoryNone)!!,
            )
        }
    }
}
