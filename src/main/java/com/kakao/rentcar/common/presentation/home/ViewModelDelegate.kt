package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate(
  private val viewModelClass: KClass<*>,
  private val forExistingViewModel: Boolean,
  private val viewModelProvider: (MavericksStateFactory) -> MavericksViewModel<HomeState>,
  private val nameClass: KClass<*>
) : MavericksDelegateProvider() {
  /**
   * Runs when a fragment property is delegated with `by`; the view model comes from the returned
   * Lazy.
   */
  override fun provideDelegate(
    thisRef: Fragment,
    property: KProperty<*>
  ): Lazy<MavericksViewModel<HomeState>> =
    Mavericks.viewModelDelegateFactory.createLazyViewModel(
      thisRef,
      property,
      viewModelClass,
      ViewModelNameLambda(viewModelClass = nameClass),
      HomeState::class,
      forExistingViewModel,
      viewModelProvider
    )
}
