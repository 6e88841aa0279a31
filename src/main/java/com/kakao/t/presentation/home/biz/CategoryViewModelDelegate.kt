/*
 * Provides a Fragment property delegate that yields a lazily created Mavericks view model. It
 * hands its constructor values to the shared ViewModelDelegates factory and always passes
 * CategoryState as the state class.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.t.presentation.home.CategoryState
import viewmodel.ViewModelDelegates
import viewmodel.ViewModelPropertyDelegate
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class CategoryViewModelDelegate<S : MavericksState, out VM : MavericksViewModel<S>>(
    private val viewModelClass: KClass<VM>,
    private val keepState: Boolean,
    private val stateFactory: (Any?) -> VM,
    private val argumentFactory: () -> String
) : ViewModelPropertyDelegate<Fragment, VM>() {

    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // The argument is wrapped in a lambda, so argumentFactory runs only when the factory
        // invokes it, not when the delegate is provided; keepState and stateFactory pass through
        // unchanged.
        return ViewModelDelegates.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { argumentFactory() },
            CategoryState::class,
            keepState,
            stateFactory
        )
    }
}
