/*
 * Supplies a lazily created Mavericks view model holding OrderState to a fragment that is also a
 * MavericksView, through Kotlin property delegation. When the property is delegated,
 * provideDelegate hands the view model class, the key lambda wrapped in ViewModelKeyProvider, the
 * existing-model flag and the creation function to Mavericks' view model delegate factory, which
 * returns the Lazy. The opt-in is needed because these delegate APIs are marked internal to
 * Mavericks.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class OrderStateViewModelDelegate<T, VM : MavericksViewModel<OrderState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val createViewModel: (MavericksStateFactory<VM, OrderState>) -> VM,
    private val keyProvider: () -> String,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> {
        // ViewModelKeyProvider calls keyProvider on each invocation, so the key is computed
        // whenever Mavericks asks for it rather than fixed here.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelKeyProvider(keyProvider),
            OrderState::class,
            forExistingViewModel,
            createViewModel,
        )
    }
}
