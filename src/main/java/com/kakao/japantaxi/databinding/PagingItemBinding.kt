package com.kakao.japantaxi.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding of japantaxi_item_paging; the views and view models of the paging dialog's rows join it as that screen is built.
 */
class PagingItemBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
