/*
 * Builds the lazy ViewModel delegate that Mavericks uses when a fragment declares a property with
 * `by`. It passes the fragment, the property and its stored settings to the Mavericks delegate
 * factory. The ViewModel is keyed by keyClass's name rather than its own class, and PaymentState
 * is the fixed state type.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.home

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegateProvider<T, VM : MavericksViewModel<PaymentState>>(
        @PublishedApi internal val viewModelClass: KClass<VM>,
        @PublishedApi internal val restoreState: Boolean,
        @PublishedApi internal val initialStateFactory: (MavericksStateFactory<VM, PaymentState>) -> VM,
        @PublishedApi internal val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        // Fragments that pass the same keyClass ask the factory for the same key, even when their
        // ViewModel classes differ.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
                thisRef,
                property,
                viewModelClass,
                ViewModelClassName(keyClass),
                PaymentState::class,
                restoreState,
                initialStateFactory
        )
    }

}
