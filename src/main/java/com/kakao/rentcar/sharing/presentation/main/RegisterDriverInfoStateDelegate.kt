package com.kakao.rentcar.sharing.presentation.main

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RegisterDriverInfoStateDelegate(
    private val viewModelClass: KClass<out K_2<RegisterDriverInfoState>>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (stateFactory: v_2) -> K_2<RegisterDriverInfoState>,
    private val nameClass: KClass<out Any>
) : l_2<Fragment, K_2<RegisterDriverInfoState>>() {
    /**
     * Same as the map delegate but typed to RegisterDriverInfoState. The name provider wraps
     * nameClass, so callers passing one nameClass get one key string.
     */
    operator override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<K_2<RegisterDriverInfoState>> =
        j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RegisterDriverInfoClassNameProvider(nameClass),
            RegisterDriverInfoState::class,
            forExistingViewModel,
            viewModelFactory
        )
}
