/*
 * Lets a fragment that is also a MavericksView declare a delegated view model whose state is
 * PaymentState. The work is handed to Mavericks' view model delegate factory, which gives back a
 * Lazy, so the view model is only built when the property is first read.
 */
package com.brisavik.newbike.presentation.home

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * The opt-in is needed to use Mavericks.viewModelDelegateFactory and createLazyViewModel.
 */
@OptIn(InternalMavericksApi::class)
public class PaymentStateViewModelDelegate<T, VM : MavericksViewModel<PaymentState>>(
    private val viewModelType: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateFactory: (MavericksStateFactory<VM, PaymentState>) -> VM,
    private val viewModelClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
  /**
   * This runs once for each delegated property declaration. The key lambda returns
   * viewModelClass's Java class name, and stateFactory builds the view model, or an existing one
   * is requested when forExistingViewModel is true.
   */
  override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM>
      = Mavericks.viewModelDelegateFactory.createLazyViewModel(
      thisRef,
      property,
      viewModelType,
      { viewModelClass.java.name },
      PaymentState::class,
      forExistingViewModel,
      stateFactory
  )
}
