package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_dialog_paging; the views and view models of the paging dialog join it as that screen is built.
 */
class PagingDialogBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
