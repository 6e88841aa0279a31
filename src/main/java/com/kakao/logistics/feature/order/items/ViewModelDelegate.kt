/*
 * Lets a fragment declare its OrderItemDialogState view model by property delegation.
 * provideDelegate passes the class, the keyed flag, the initializer and a key source to the
 * Mavericks delegate factory, which returns a Lazy that supplies the view model on first access.
 * The key function is wrapped in ViewModelKeyProvider, which only forwards each call to it.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.items

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate<T, VM : MavericksViewModel<OrderItemDialogState>>(
    private val viewModelClass: KClass<VM>,
    private val keyed: Boolean,
    private val initializer: (MavericksStateFactory<VM, OrderItemDialogState>) -> VM,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            this.viewModelClass,
            ViewModelKeyProvider(this.keyProvider),
            OrderItemDialogState::class,
            this.keyed,
            this.initializer
        )
    }
}
