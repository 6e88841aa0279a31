package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding its mapper builds for japantaxi_dialog_boarding_pass.
 */
class BoardingPassDialogBinding(component: DataBindingComponent?, root: View) : DialogBoardingPassBinding(component, root)
