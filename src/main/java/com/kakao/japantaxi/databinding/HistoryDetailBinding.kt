package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_activity_history_detail; the views and view models of HistoryDetailActivity join it as that screen is built.
 */
class HistoryDetailBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
