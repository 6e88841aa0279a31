/*
 * Binds the views of the search history layout. Through its two setters it also starts observing
 * padding values from the view model, using the given lifecycle owner.
 */
package com.kakao.wheel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R
import com.kakao.wheel.presentation.viewmodel.SearchHistoryViewModel

/**
 * Holds layout wheel_old_search_history of the older search-history manager screen. Once both the
 * lifecycle owner and the view model are set, the root takes the view model's system-bar paddings.
 */
class SearchHistoryBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val selectAll: TextView,
    val histories: RecyclerView,
    val delete: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            // Either setter may run first; the padding observers start only on the call that
            // leaves both values set.
            bindPaddings()
        }

    var viewModel: SearchHistoryViewModel? = null
        set(value) {
            field = value
            bindPaddings()
        }

    private fun bindPaddings() {
        // Returns while either value is missing. Once both are set, every further set of either
        // one registers another pair of observers.
        val owner = lifecycleOwner ?: return
        val vm = viewModel ?: return
        // Each observer rewrites only its own side and reads the other sides as they currently
        // are, so top and bottom updates do not undo each other. For example, a top of 24 keeps
        // the existing left, right and bottom.
        vm.statusBarPadding.observe(owner) { top ->
            rootView.setPadding(rootView.paddingLeft, top, rootView.paddingRight, rootView.paddingBottom)
        }
        vm.navigationBarPadding.observe(owner) { bottom ->
            rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, bottom)
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): SearchHistoryBinding {
            val root = inflater.inflate(R.layout.wheel_old_search_history, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Any missing id throws NullPointerException at !! during bind.
         */
        fun bind(rootView: View) = SearchHistoryBinding(
            rootView,
            rootView.findViewById<Toolbar>(R.id.toolbar)!!,
            rootView.findViewById<TextView>(R.id.select_all)!!,
            rootView.findViewById<RecyclerView>(R.id.histories)!!,
            rootView.findViewById<Button>(R.id.delete)!!,
        )
    }
}
