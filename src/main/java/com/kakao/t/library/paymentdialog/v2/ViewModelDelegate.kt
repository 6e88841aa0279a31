/*
 * Acts as a property delegate provider: Kotlin calls provideDelegate for the delegated property,
 * and it returns a Lazy view model from i_2.viewModelDelegateFactory using the stored class,
 * persistence flag, factory and key.
 */
package com.kakao.t.library.paymentdialog.v2

import androidx.fragment.app.Fragment
import e8.i_2
import e8.j0_2
import e8.k_2
import e8.t_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val persistAcrossRecreate: Boolean,
    private val viewModelFactory: (t_2) -> j0_2<PaymentSetupState>,
    private val keyClass: KClass<*>
) : k_2() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<j0_2<PaymentSetupState>> {
        // The key class is wrapped in ViewModelClassName, so the key is its JVM name, the same
        // string StateViewModelFactory passes when built with the same key class.
        return i_2.viewModelDelegateFactory.createLazyViewModel(
            thisRef = thisRef,
            property = property,
            viewModelClass = viewModelClass,
            modelClassKey = ViewModelClassName(keyClass),
            stateClass = PaymentSetupState::class,
            persistAcrossFragmentRecreates = persistAcrossRecreate,
            viewModelFactory = viewModelFactory
        )
    }
}
