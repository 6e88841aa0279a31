/*
 * Supplies the view model for a Fragment property whose view model holds HomeState. Kotlin calls
 * provideDelegate when the delegated property is initialized. It hands Mavericks' delegate factory
 * the view model class, a ViewModelNameProvider over viewModelClassForName, the HomeState class,
 * existingOnly and viewModelProvider. It returns the resulting Lazy.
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
class HomeStateDelegate<T, VM : MavericksViewModel<HomeState>>(
    private val viewModelClass: KClass<VM>,
    private val existingOnly: Boolean,
    private val viewModelProvider: (MavericksStateFactory<VM, HomeState>) -> VM,
    private val viewModelClassForName: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * viewModelClass decides what gets built, and viewModelClassForName only feeds the name
     * provider, so the two may be different classes.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelNameProvider(
                viewModelClass = viewModelClassForName,
            ),
            HomeState::class,
            existingOnly,
            viewModelProvider,
        )
    }
}
