/*
 * Gives a fragment that is also a MavericksView a lazily created view model holding AddressState.
 * When the property is delegated, provideDelegate hands the fragment, property, view model class,
 * a name-based key and the supplied factory to Mavericks' delegate factory, which returns the
 * Lazy. The file opts in to Mavericks' internal API.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.address

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class AddressStateViewModelDelegate<T, VM : MavericksViewModel<AddressState>>(
    val viewModelClass: KClass<VM>,
    val forExistingViewModel: Boolean,
    val viewModelFactory: (MavericksStateFactory<VM, AddressState>) -> VM,
    val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key is built from keyClass, not viewModelClass, and is that class's Java name.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelNameProvider(keyClass),
            AddressState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }
}
