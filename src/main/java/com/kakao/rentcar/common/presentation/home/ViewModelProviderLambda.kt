package com.kakao.rentcar.common.presentation.home

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class ViewModelProviderLambda(
  private val viewModelKClass: KClass<*>,
  private val fragment: Fragment,
  private val viewModelClass: KClass<*>
) : (v_2) -> K_2<HomeState> {
  override fun invoke(stateFactory: v_2): K_2<HomeState> =
    S_2.get(
      viewModelKClass.java,
      HomeState::class.java,
      h_2(
        fragment.requireActivity(),
        _fragmentArgsProvider(fragment),
        fragment
      ),
      viewModelClass.java.name,
      initialStateFactory = stateFactory
    )
}
