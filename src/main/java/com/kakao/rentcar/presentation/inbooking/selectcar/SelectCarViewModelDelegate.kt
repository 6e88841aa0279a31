/*
 * Supplies a SelectCarState view model to a fragment property declared with by, created lazily
 * through the Mavericks delegate factory. provideDelegate passes the fragment, the property, the
 * view model class and the state class to the library. It also passes the JVM name of keyClass,
 * through ViewModelClassNameProvider, as the key. viewModelFactory builds the instance when the
 * Lazy is first read, and SelectCarViewModelFactory matches its type. forExistingViewModel goes to
 * the library unchanged.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.presentation.inbooking.selectcar

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class SelectCarViewModelDelegate<T>(
    private val viewModelClass: KClass<MavericksViewModel<SelectCarState>>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<MavericksViewModel<SelectCarState>, SelectCarState>) -> MavericksViewModel<SelectCarState>,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, MavericksViewModel<SelectCarState>>() where T : Fragment, T : MavericksView {

    /**
     * Kotlin calls this when the delegated property is initialized, so nothing is built until the
     * returned Lazy is read.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<SelectCarState>> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(keyClass),
            SelectCarState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }
}
