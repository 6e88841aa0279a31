package com.kakao.logistics.feature.order.orderform

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import e8.i_2
import e8.j0_2
import e8.k_2
import e8.t_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class OrderStateViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val forExistingViewModel: Boolean,
    private val createViewModel: (t_2) -> j0_2<*>,
    private val keyProvider: () -> String,
) : k_2<Fragment, j0_2<OrderState>>() {
    /**
     * Binds the view model to OrderState. The key is handed over as a wrapped lambda, not a
     * string, so this method never computes it.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<j0_2<OrderState>> {
        return i_2.viewModelDelegateFactory.createLazyViewModel(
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
