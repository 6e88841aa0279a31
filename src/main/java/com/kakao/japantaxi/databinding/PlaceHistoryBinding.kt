package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding its mapper builds for japantaxi_activity_place_history.
 */
class PlaceHistoryBinding(component: DataBindingComponent?, root: View) : ActivityPlaceHistoryBinding(component, root)
