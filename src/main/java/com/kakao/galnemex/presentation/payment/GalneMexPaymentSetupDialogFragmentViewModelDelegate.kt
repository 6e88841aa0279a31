package com.kakao.galnemex.presentation.payment

import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.map.MapState
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.InternalMavericksApi
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class GalneMexPaymentSetupDialogFragmentViewModelDelegate(
  private val viewModelClass: KClass<out MavericksViewModel<MapState>>,
  private val forExistingViewModel: Boolean,
  private val viewModelFactory: Function1<MavericksStateFactory<MavericksViewModel<MapState>, MapState>, MavericksViewModel<MapState>>,
  private val viewModelNameClass: KClass<out MavericksViewModel<MapState>>
) : MavericksDelegateProvider<Fragment, MavericksViewModel<MapState>>() {
  override operator fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<MavericksViewModel<MapState>> {
    // The class decides the type that is created, and viewModelNameClass only supplies the lookup
    // key.
    return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, GalneMexPaymentSetupDialogFragmentViewModelNameLambda(viewModelNameClass), MapState::class, forExistingViewModel, viewModelFactory)
  }
}
