package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding its mapper builds for japantaxi_activity_cancel_confirm.
 */
class CancelConfirmBinding(component: DataBindingComponent?, root: View) : ActivityCancelConfirmBinding(component, root)
