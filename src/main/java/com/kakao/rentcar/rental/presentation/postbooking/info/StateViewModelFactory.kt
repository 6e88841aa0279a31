/*
 * Builds the PostBookingMainViewModel through MavericksViewModelProvider from the state factory
 * that Mavericks hands in, matching the configure parameter of the delegate provider. The
 * view-model context combines the fragment's activity, its Mavericks arguments and the fragment
 * itself, so requireActivity throws if the fragment is not attached when this runs.
 * viewModelKClass decides which class is constructed, while the lookup key is the Java name of
 * viewModelClass.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.rental.presentation.postbooking.info

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass
import postbooking.PostBookingMainViewModel

class StateViewModelFactory(
    private val viewModelKClass: KClass<PostBookingMainViewModel>,
    private val fragment: Fragment,
    private val viewModelClass: KClass<PostBookingMainViewModel>
) : (MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>) -> PostBookingMainViewModel {
  override fun invoke(stateFactory: MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>): PostBookingMainViewModel =
      MavericksViewModelProvider.get(
          viewModelClass = viewModelKClass.java,
          stateClass = PostBookingMainState::class.java,
          viewModelContext = FragmentViewModelContext(
              activity = fragment.requireActivity(),
              args = fragment._fragmentArgsProvider(),
              fragment = fragment
          ),
          key = viewModelClass.java.name,
          initialStateFactory = stateFactory
      )
}
