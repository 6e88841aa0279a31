package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_dialog_boarding_pass; the views and view models of DrivingActivity's boarding pass join it as that screen is built.
 */
class BoardingPassDialogBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
