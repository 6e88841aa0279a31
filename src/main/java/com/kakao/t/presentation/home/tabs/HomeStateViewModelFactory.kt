package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.HomeState
import e8._fragmentArgsProvider
import e8.a_2
import e8.j0_2
import e8.q0_2
import e8.t_2
import kotlin.reflect.KClass

/**
 * Same as CategoryViewModelFactory except that HomeState is passed as the state class.
 */
class HomeStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : Function1<t_2, j0_2<*>> {

    // Resolves the view model scoped to the host activity, keyed by keyProvider
    override fun invoke(p1: t_2): j0_2<*> {
        return q0_2.get(
            viewModelClass.java,
            HomeState::class.java,
            a_2(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
            ),
            keyProvider(),
            false,
            p1
        )
    }
}
