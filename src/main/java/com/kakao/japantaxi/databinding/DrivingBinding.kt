package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_activity_driving; the views and view models of DrivingActivity join it as that screen is built.
 */
class DrivingBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
