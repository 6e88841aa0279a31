package com.kakao.t.library.integrated_search.presentation.result

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.a_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import kotlin.reflect.KClass

/** Creates the activity-scoped view model that holds [BelveRoState]. */
class BelveRoStateFactoryLambda(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (v_2) -> K_2<*> {
    override fun invoke(stateFactory: v_2): K_2<*> {
        // requireActivity throws if the fragment is not attached, so this must run only after
        // attach. keyProvider is called again on every invocation, not cached.
        return S_2.get(
            viewModelClass.java,
            BelveRoState::class.java,
            a_2(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider()
            ),
            keyProvider(),
            false,
            stateFactory
        )
    }
}
