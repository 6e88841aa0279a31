package com.kakao.galnemex.presentation.map

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.a_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.galnemex.presentation.main.MainState
import kotlin.reflect.KClass

/**
 * Unlike MapStateViewModelProvider, the context carries no fragment and the key comes from
 * keyFactory.
 */
class MainStateViewModelProvider<VM : K_2<MainState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyFactory: () -> String,
) : (v_2<VM, MainState>) -> VM {
    override fun invoke(stateFactory: v_2<VM, MainState>): VM {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        // keyFactory runs on every invoke.
        return S_2.get(
            viewModelClass = viewModelClass.java,
            stateClass = MainState::class.java,
            stateFactory = stateFactory,
            viewModelContext = a_2(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
            ),
            key = keyFactory(),
        )
    }
}
