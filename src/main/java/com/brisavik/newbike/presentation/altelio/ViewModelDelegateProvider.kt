package com.brisavik.newbike.presentation.altelio

import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegateProvider<VM : K_2<State>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (v_2) -> VM,
    private val keyClass: KClass<*>
) : l_2<Fragment, VM>() {
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<VM> =
        j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            State::class,
            forExistingViewModel,
            viewModelFactory
        )
}
