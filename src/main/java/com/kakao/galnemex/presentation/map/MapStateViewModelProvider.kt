package com.kakao.galnemex.presentation.map

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Unlike the MainState provider, the context also carries the fragment, and the key is fixed per
 * keyClass.
 */
class MapStateViewModelProvider<VM : K_2<MapState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (v_2<VM, MapState>) -> VM {
    override fun invoke(stateFactory: v_2<VM, MapState>): VM {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return S_2.get(
            viewModelClass = viewModelClass.java,
            stateClass = MapState::class.java,
            stateFactory = stateFactory,
            viewModelContext = h_2(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment,
            ),
            key = keyClass.java.getName(),
        )
    }
}
