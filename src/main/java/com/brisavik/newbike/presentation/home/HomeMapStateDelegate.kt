package com.brisavik.newbike.presentation.home

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class HomeMapStateDelegate(
    private val viewModelClass: KClass<*>,
    private val existingOnly: Boolean,
    private val viewModelProvider: (v_2) -> K_2<HomeMapState>,
    private val viewModelClassForName: KClass<*>,
) : l_2<Fragment, K_2<HomeMapState>>() {

    /**
     * The name comes from viewModelClassForName, matching the key form used by
     * HomeMapStateFactory.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<K_2<HomeMapState>> {
        return j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            MapViewModelNameProvider(
                viewModelClass = viewModelClassForName,
            ),
            HomeMapState::class,
            existingOnly,
            viewModelProvider,
        )
    }
}
