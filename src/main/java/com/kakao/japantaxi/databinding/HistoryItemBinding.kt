package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_item_history; the views and view models of the history list's rows join it as that screen is built.
 */
class HistoryItemBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
