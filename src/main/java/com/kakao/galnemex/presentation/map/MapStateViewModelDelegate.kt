package com.kakao.galnemex.presentation.map

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Mirrors MainStateViewModelDelegate, but the state type is MapState and the key comes from
 * keyClass.
 */
class MapStateViewModelDelegate<VM : K_2<MapState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val initialStateFactory: (v_2<VM, MapState>) -> VM,
    private val keyClass: KClass<*>,
) : l_2<Fragment, VM>() {
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<VM> {
        // The key is keyClass's JVM name, so delegates that share a keyClass resolve the same key.
        return j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef = thisRef,
            property = property,
            viewModelClass = viewModelClass,
            keyFactory = MapStateClassNameProvider(keyClass),
            stateClass = MapState::class,
            existingViewModel = existingViewModel,
            initialStateFactory = initialStateFactory,
        )
    }
}
