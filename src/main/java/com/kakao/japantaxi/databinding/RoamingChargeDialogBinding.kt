package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding its mapper builds for japantaxi_dialog_roaming_charge.
 */
class RoamingChargeDialogBinding(component: DataBindingComponent?, root: View) : RoamingChargeBinding(component, root)
