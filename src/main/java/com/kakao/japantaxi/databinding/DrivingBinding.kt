package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding its mapper builds for japantaxi_activity_driving.
 */
class DrivingBinding(component: DataBindingComponent?, root: View) : ActivityDrivingBinding(component, root)
