package com.kakao.t.library.integrated_search.presentation.result

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import kotlin.reflect.KClass

/** Creates the fragment-scoped view model that holds [BelveRoResultState]. */
class BelveRoResultStateFactoryLambda(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (v_2) -> K_2<*> {
    override fun invoke(stateFactory: v_2): K_2<*> {
        // The key is keyClass's fully qualified JVM name. ViewModelClassNameProvider yields the
        // same string for the delegate when both get the same class, so changing one side alone
        // splits the keys. requireActivity throws if the fragment is detached.
        return S_2.get(
            viewModelClass.java,
            BelveRoResultState::class.java,
            h_2(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            false,
            stateFactory
        )
    }
}
