/*
 * Creates a lazy property delegate for a fragment's PassSubscriptionState view model by handing
 * the class, key, state class and initializer to the Mavericks delegate factory, so resolution
 * waits until the first read.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.pass.subscription

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

private class PassSubscriptionStateViewModelDelegate<T, VM : MavericksViewModel<PassSubscriptionState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val initializer: (MavericksStateFactory<VM, PassSubscriptionState>) -> VM,
    private val keyClass: KClass<VM>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView
{
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key lambda yields keyClass's Java name, the same key
        // PassSubscriptionStateFactoryProvider uses, and forExistingViewModel sets whether an
        // instance must already exist.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PassSubscriptionState::class,
            forExistingViewModel,
            initializer
        )
    }
}
