package com.brisavik.newbike.presentation.home

import androidx.fragment.app.Fragment
import e8.i_2
import e8.j0_2
import e8.k_2
import e8.t_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class PaymentStateViewModelDelegate(
    private val viewModelType: KClass<out j0_2<PaymentState>>,
    private val forExistingViewModel: Boolean,
    private val stateFactory: (t_2) -> j0_2<PaymentState>,
    private val viewModelClass: KClass<*>
) : k_2<Fragment, j0_2<PaymentState>>() {
  /**
   * Returns a Lazy, so the PaymentState view model is made on first read. The class name comes
   * from a lambda run only when called.
   */
  override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<j0_2<PaymentState>>
      = i_2.viewModelDelegateFactory.createLazyViewModel(
      thisRef,
      property,
      viewModelType,
      { viewModelClass.java.name },
      PaymentState::class,
      forExistingViewModel,
      stateFactory
  )
}
