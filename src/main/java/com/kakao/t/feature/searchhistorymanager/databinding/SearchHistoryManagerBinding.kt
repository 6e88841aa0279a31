/*
 * Wraps the search history manager layout and looks up its toolbar, list and two buttons once,
 * when the binding is created.
 */
package com.kakao.t.feature.searchhistorymanager.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/** Views of the search_history_manager layout. */
class SearchHistoryManagerBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val histories: RecyclerView,
    val selectAll: Button,
    val delete: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflated with no parent and not attached, so the caller must place getRoot() in a view
         * hierarchy.
         */
        fun inflate(inflater: LayoutInflater): SearchHistoryManagerBinding =
            bind(inflater.inflate(R.layout.search_history_manager, null, false))

        /**
         * Requires a LinearLayout root and every id to exist; a different root type or a missing
         * view throws right here.
         */
        fun bind(view: View): SearchHistoryManagerBinding = SearchHistoryManagerBinding(
            view as LinearLayout,
            view.findViewById<Toolbar>(R.id.toolbar)!!,
            view.findViewById<RecyclerView>(R.id.histories)!!,
            view.findViewById<Button>(R.id.select_all)!!,
            view.findViewById<Button>(R.id.delete)!!
        )
    }
}
