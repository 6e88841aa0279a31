package com.kakao.rentcar.sharing.presentation.main

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class SharingMainMapStateDelegate(
    private val viewModelClass: KClass<out K_2<SharingMainMapState>>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (stateFactory: v_2) -> K_2<SharingMainMapState>,
    private val nameClass: KClass<out Any>
) : l_2<Fragment, K_2<SharingMainMapState>>() {
    /**
     * Passes the fragment, the property, the view model class and a key taken from nameClass to
     * the shared lazy factory. forExistingViewModel and viewModelFactory are passed through
     * unchanged.
     */
    operator override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<K_2<SharingMainMapState>> =
        j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            MapStateClassNameProvider(nameClass),
            SharingMainMapState::class,
            forExistingViewModel,
            viewModelFactory
        )
}
