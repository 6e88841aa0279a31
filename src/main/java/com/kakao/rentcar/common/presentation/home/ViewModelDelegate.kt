package com.kakao.rentcar.common.presentation.home

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate(
  private val viewModelClass: KClass<*>,
  private val forExistingViewModel: Boolean,
  private val viewModelProvider: (v_2) -> K_2<HomeState>,
  private val nameClass: KClass<*>
) : l_2() {
  /**
   * Runs when a fragment property is delegated with `by`; the view model comes from the returned
   * Lazy.
   */
  override fun provideDelegate(
    thisRef: Fragment,
    property: KProperty<*>
  ): Lazy<K_2<HomeState>> =
    j_2.viewModelDelegateFactory.createLazyViewModel(
      thisRef,
      property,
      viewModelClass,
      ViewModelNameLambda(viewModelClass = nameClass),
      HomeState::class,
      forExistingViewModel,
      viewModelProvider
    )
}
