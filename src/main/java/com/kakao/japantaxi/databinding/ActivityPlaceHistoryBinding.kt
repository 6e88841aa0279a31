/*
 * Wires the place history screen's select-all and delete buttons to its view model, and inflates
 * the layout through DataBindingUtil.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.presentation.place.history.PlaceHistoryViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_activity_place_history (its mapper builds [PlaceHistoryBinding]): the
 * select-all and delete buttons act on the view model's selection.
 */
abstract class ActivityPlaceHistoryBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    private val selectAll: View = root.requireViewById(R.id.select_all)
    private val delete: View = root.requireViewById(R.id.delete)

    /**
     * Listeners are set even for a null model. They reach the captured value through ?., so after
     * null is set, taps do nothing.
     */
    var vm: PlaceHistoryViewModel? = null
        set(value) {
            field = value
            selectAll.setOnClickListener { value?.selectAll() }
            delete.setOnClickListener { value?.delete() }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ActivityPlaceHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_activity_place_history, root, attachToRoot)
    }
}
