/*
 * Supplies a lazily created PostBookingMainViewModel to a Mavericks fragment through the Mavericks
 * view-model delegate factory. The fragment and the delegated property are passed on with the
 * state class, the retainState flag and configure, which builds the view model from a state
 * factory. viewModelKClass names the class to create, while viewModelClass only supplies the key,
 * its Java name.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.rental.presentation.postbooking.info

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksDelegateProvider
import kotlin.reflect.KClass
import postbooking.PostBookingMainViewModel
import kotlin.reflect.KProperty

class PostBookingMainViewModelDelegateProvider<T>(
    private val viewModelKClass: KClass<PostBookingMainViewModel>,
    private val retainState: Boolean,
    private val configure: (MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>) -> PostBookingMainViewModel,
    private val viewModelClass: KClass<PostBookingMainViewModel>
) : MavericksDelegateProvider<T, PostBookingMainViewModel>() where T : Fragment, T : MavericksView {
  /**
   * Each delegated property gets its own Lazy, so the view model is not created until the property
   * is first read.
   */
  override fun provideDelegate(
      thisRef: T,
      property: KProperty<*>
  ): Lazy<PostBookingMainViewModel> =
      Mavericks.viewModelDelegateFactory.createLazyViewModel(
          thisRef,
          property,
          viewModelKClass,
          { viewModelClass.java.name },
          PostBookingMainState::class,
          retainState,
          configure
      )
}
