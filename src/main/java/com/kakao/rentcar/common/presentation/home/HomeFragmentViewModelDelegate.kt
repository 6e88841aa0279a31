package com.kakao.rentcar.common.presentation.home

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Property delegate that resolves the view model lazily, on first access of the property.
 */
internal class HomeFragmentViewModelDelegate(
    private val viewModelClass: KClass<out K_2<RegisterDriverInfoState>>,
    private val forceStorage: Boolean,
    private val stateFactory: (v_2<K_2<RegisterDriverInfoState>, RegisterDriverInfoState>) -> K_2<RegisterDriverInfoState>,
    private val keyClass: KClass<*>
): l_2<Fragment, K_2<RegisterDriverInfoState>>() {

    /**
     * The key is keyClass's name, the same string the factory builds from its keyClass.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<K_2<RegisterDriverInfoState>> = j_2.viewModelDelegateFactory
        .createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            RegisterDriverInfoState::class,
            forceStorage,
            stateFactory
        )
}
