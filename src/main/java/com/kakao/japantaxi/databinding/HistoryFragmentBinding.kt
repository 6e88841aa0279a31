package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_fragment_history; the views and view models of HistoryFragment join it as that screen is built.
 */
class HistoryFragmentBinding(component: DataBindingComponent?, root: View) : JapantaxiFragmentHistoryBinding(component, root)
