/*
 * Passes q0_2.get the view model class, PaymentSetupState as state class, a context made of the
 * fragment's activity, arguments and the fragment itself, and the key class's JVM name as key.
 */
package com.kakao.t.library.paymentdialog.v2

import androidx.fragment.app.Fragment
import e8._fragmentArgsProvider
import e8.g_2
import e8.j0_2
import e8.q0_2
import e8.t_2
import kotlin.reflect.KClass

class StateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (t_2) -> j0_2<PaymentSetupState> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so invoke
     * this only after attachment.
     */
    override fun invoke(stateFactory: t_2): j0_2<PaymentSetupState> {
        return q0_2.get(
            viewModelClass = viewModelClass.java,
            stateClass = PaymentSetupState::class.java,
            viewModelContext = g_2(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment
            ),
            key = keyClass.java.name,
            stateFactory = stateFactory
        )
    }
}
