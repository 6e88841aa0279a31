package com.kakao.galnemex.presentation.payment

import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.map.MapState
import e8.i_2
import e8.j0_2
import e8.k_2
import e8.t_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class GalneMexPaymentSetupDialogFragmentViewModelDelegate(
  private val viewModelClass: KClass<out j0_2<MapState>>,
  private val forExistingViewModel: Boolean,
  private val viewModelFactory: Function1<t_2<j0_2<MapState>, MapState>, j0_2<MapState>>,
  private val viewModelNameClass: KClass<out j0_2<MapState>>
) : k_2<Fragment, j0_2<MapState>>() {
  override operator fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<j0_2<MapState>> {
    // The class decides the type that is created, and viewModelNameClass only supplies the lookup
    // key.
    return i_2.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, GalneMexPaymentSetupDialogFragmentViewModelNameLambda(viewModelNameClass), MapState::class, forExistingViewModel, viewModelFactory)
  }
}
