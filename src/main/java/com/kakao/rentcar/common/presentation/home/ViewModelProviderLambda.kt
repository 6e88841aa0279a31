/*
 * Looks up or creates the home view model through the Mavericks provider, in a fragment context
 * built from the activity, the fragment arguments and the fragment itself. The key is
 * viewModelClass's Java name, the same form ViewModelNameLambda produces. viewModelKClass picks
 * the class, and stateFactory supplies the initial HomeState.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class ViewModelProviderLambda(
  private val viewModelKClass: KClass<out MavericksViewModel<HomeState>>,
  private val fragment: Fragment,
  private val viewModelClass: KClass<*>
) : (MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>) -> MavericksViewModel<HomeState> {
  override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>): MavericksViewModel<HomeState> =
    MavericksViewModelProvider.get(
      viewModelKClass.java,
      HomeState::class.java,
      FragmentViewModelContext(
        fragment.requireActivity(),
        fragment._fragmentArgsProvider(),
        fragment
      ),
      viewModelClass.java.name,
      initialStateFactory = stateFactory
    )
}
