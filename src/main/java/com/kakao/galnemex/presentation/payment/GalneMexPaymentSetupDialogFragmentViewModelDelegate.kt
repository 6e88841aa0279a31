/*
 * Mavericks delegate provider that turns a fragment property into a lazy MapState view model. It
 * hands the global Mavericks delegate factory the view model class, a key supplier built from a
 * separate name class, the existing-view-model flag and a custom factory.
 */
package com.kakao.galnemex.presentation.payment

import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.map.MapState
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.InternalMavericksApi
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class GalneMexPaymentSetupDialogFragmentViewModelDelegate<T, VM : MavericksViewModel<MapState>>(
  private val viewModelClass: KClass<VM>,
  private val forExistingViewModel: Boolean,
  private val viewModelFactory: Function1<MavericksStateFactory<VM, MapState>, VM>,
  private val viewModelNameClass: KClass<out MavericksViewModel<MapState>>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
  /**
   * Returns a Lazy, so the view model is looked up or built only when the property is first read,
   * not when this delegate is provided.
   */
  override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
    return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, GalneMexPaymentSetupDialogFragmentViewModelNameLambda(viewModelNameClass), MapState::class, forExistingViewModel, viewModelFactory)
  }
}
