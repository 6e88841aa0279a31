/*
 * Supplies the view model for a Fragment property whose view model holds HomeMapState. Kotlin
 * calls provideDelegate when the delegated property is initialized. It passes Mavericks' delegate
 * factory the view model class, a MapViewModelNameProvider built over viewModelClassForName, the
 * state class, the existingOnly flag and viewModelProvider. It returns the Lazy that the factory
 * builds.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class HomeMapStateDelegate<T, VM : MavericksViewModel<HomeMapState>>(
    private val viewModelClass: KClass<VM>,
    private val existingOnly: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, HomeMapState>) -> VM,
    private val viewModelClassForName: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * viewModelClass chooses the type to build, and viewModelClassForName only feeds the name
     * provider, so the two need not be the same class.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            MapViewModelNameProvider(
                viewModelClass = viewModelClassForName,
            ),
            HomeMapState::class,
            existingOnly,
            viewModelProvider,
        )
    }
}
