package com.kakao.rentcar.presentation.inbooking.selectcar

import androidx.fragment.app.Fragment
import e8._fragmentArgsProvider
import e8.g_2
import e8.j0_2
import e8.q0_2
import e8.t_2
import kotlin.reflect.KClass

class SelectCarViewModelFactory(
    private val viewModelClass: KClass<out j0_2<SelectCarState>>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : Function1<t_2, j0_2<SelectCarState>> {
    /**
     * The key is keyClass's Java name, the same string ViewModelClassNameProvider returns, and
     * stateFactory becomes the initial state factory.
     */
    override fun invoke(stateFactory: t_2): j0_2<SelectCarState> =
        q0_2.get(
            viewModelClass.java,
            SelectCarState::class.java,
            g_2(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            initialStateFactory = stateFactory
        )
}
