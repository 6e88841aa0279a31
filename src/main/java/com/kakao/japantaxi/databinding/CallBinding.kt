package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding its mapper builds for japantaxi_activity_call.
 */
class CallBinding(component: DataBindingComponent?, root: View) : ActivityCallBinding(component, root)
