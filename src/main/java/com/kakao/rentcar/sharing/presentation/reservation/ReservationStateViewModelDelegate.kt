/*
 * Supplies a Mavericks property delegate that lazily yields a ReservationViewModel with
 * ReservationState for a fragment that is also a MavericksView. Mavericks' delegate factory
 * receives the view-model class and a key from viewModelNameClass's name. It also receives the
 * existingViewModel flag and the provider function that builds the view model from a state
 * factory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.reservation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class ReservationStateViewModelDelegate<T>(viewModelClass: KClass<ReservationViewModel>, existingViewModel: Boolean,
        viewModelProvider: (MavericksStateFactory<ReservationViewModel, ReservationState>) -> ReservationViewModel,
        viewModelNameClass: KClass<ReservationViewModel>) : MavericksDelegateProvider<T, ReservationViewModel>()
        where T : Fragment, T : MavericksView {
    private val viewModelClass = viewModelClass

    private val existingViewModel = existingViewModel

    private val viewModelProvider = viewModelProvider

    private val viewModelNameClass = viewModelNameClass

    override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<ReservationViewModel> {
      // The key is a lambda, so the name is read by the delegate factory, not at construction.
      return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, {
          viewModelNameClass.java.name
      }, ReservationState::class, existingViewModel, viewModelProvider)
   }
}
