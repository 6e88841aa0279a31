/*
 * Supplies a Mavericks property delegate that lazily yields a RegisterDriverInfoViewModel for a
 * fragment that is also a MavericksView. When the property is delegated, it hands Mavericks'
 * viewModelDelegateFactory the fragment, the property, the view-model class, and a key taken from
 * viewModelNameClass's name. It also passes the state class, the existingViewModel flag and the
 * provider function; that provider can be a RegisterDriverInfoStateFactory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.reservation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import driver.registration.RegisterDriverInfoViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class RegisterDriverInfoViewModelDelegate<T>(viewModelClass: KClass<RegisterDriverInfoViewModel>, existingViewModel: Boolean,
        viewModelProvider: (MavericksStateFactory<RegisterDriverInfoViewModel, RegisterDriverInfoState>) -> RegisterDriverInfoViewModel,
        viewModelNameClass: KClass<RegisterDriverInfoViewModel>) :
        MavericksDelegateProvider<T, RegisterDriverInfoViewModel>() where T : Fragment, T : MavericksView {
    private val viewModelClass = viewModelClass

    private val existingViewModel = existingViewModel

    private val viewModelProvider = viewModelProvider

    private val viewModelNameClass = viewModelNameClass

    /**
     * Runs once per delegated property; the returned Lazy builds the view model only on first
     * access.
     */
    override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<RegisterDriverInfoViewModel> {
      return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, {
          viewModelNameClass.java.name
      }, RegisterDriverInfoState::class, existingViewModel, viewModelProvider)
   }
}
