package com.kakao.rentcar.presentation.inbooking.selectcar

import androidx.fragment.app.Fragment
import e8.i_2
import e8.j0_2
import e8.k_2
import e8.t_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class SelectCarViewModelDelegate(
    private val viewModelClass: KClass<out j0_2<SelectCarState>>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (stateFactory: t_2) -> j0_2<SelectCarState>,
    private val keyClass: KClass<*>
) : k_2<Fragment, j0_2<SelectCarState>>() {

    /**
     * Runs once when the delegated property is declared. The key comes from
     * ViewModelClassNameProvider, so it matches the key SelectCarViewModelFactory builds.
     * forExistingViewModel is passed through unchanged.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<j0_2<SelectCarState>> {
        return i_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(keyClass),
            SelectCarState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }
}
