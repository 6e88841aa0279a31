package com.brisavik.newbike.presentation.pass.purchase

import androidx.fragment.app.Fragment
import M5.K_2
import M5.j_2
import M5.l_2
import M5.v_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class PurchasePassStateDelegate(
    private val viewModelClass: KClass<*>,
    private val forExistingViewModel: Boolean,
    private val viewModelProvider: (v_2) -> K_2<*>,
    private val keyClass: KClass<*>,
) : l_2<Fragment, K_2<PurchasePassState>>() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<K_2<PurchasePassState>> {
        // Nothing is created until the property is first read; the key is the key class name, the
        // same key the factories pass to S_2.get.
        return j_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PurchasePassState::class,
            forExistingViewModel,
            viewModelProvider,
        )
    }
}
