package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The binding of japantaxi_fragment_history (its mapper builds [HistoryFragmentBinding]): the
 * history list and the view shown while it is empty.
 */
abstract class JapantaxiFragmentHistoryBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val rvHistoryList: RecyclerView = root.requireViewById(R.id.rv_history_list)
    val groupHistoryEmpty: View = root.requireViewById(R.id.group_history_empty)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): JapantaxiFragmentHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_fragment_history, root, attachToRoot)
    }
}
