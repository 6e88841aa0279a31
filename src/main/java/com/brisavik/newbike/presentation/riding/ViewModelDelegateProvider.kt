/*
 * Lets a Mavericks fragment declare its State view model with by, creating the lazy delegate
 * through Mavericks' shared delegate factory. The key comes from the name class's JVM name instead
 * of the view model class, so it matches the key StateViewModelFactory uses for the same name
 * class. keepState and the view model factory pass through as given.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.riding

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class ViewModelDelegateProvider<T, VM : MavericksViewModel<State>>(
    private val viewModelClass: KClass<VM>,
    private val keepState: Boolean,
    private val viewModelFactory: (MavericksStateFactory<VM, State>) -> VM,
    private val nameClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(nameClass),
            State::class,
            keepState,
            viewModelFactory
        )
    }
}
