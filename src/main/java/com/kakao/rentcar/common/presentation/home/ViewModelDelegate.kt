/*
 * Property-delegate provider that lazily obtains the home view model for a Mavericks fragment.
 * When a property is delegated with by, provideDelegate hands the library's lazy factory these
 * inputs: the view-model class, a key taken from nameClass's Java name, the HomeState class, the
 * existing-view-model flag, and the provider function that builds the instance from a state
 * factory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate<T>(
  private val viewModelClass: KClass<MavericksViewModel<HomeState>>,
  private val forExistingViewModel: Boolean,
  private val viewModelProvider: (MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>) -> MavericksViewModel<HomeState>,
  private val nameClass: KClass<*>
) : MavericksDelegateProvider<T, MavericksViewModel<HomeState>>() where T : Fragment, T : MavericksView {
  override fun provideDelegate(
    thisRef: T,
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
