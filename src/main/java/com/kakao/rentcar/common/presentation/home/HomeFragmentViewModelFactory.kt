package com.kakao.rentcar.common.presentation.home

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import kotlin.reflect.KClass

/**
 * Builds the view model for a fragment, keyed by keyClass's name so every lookup with the same
 * keyClass uses one key string.
 */
internal class HomeFragmentViewModelFactory(
    private val viewModelClass: KClass<out K_2<RegisterDriverInfoState>>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (v_2<K_2<RegisterDriverInfoState>, RegisterDriverInfoState>) -> K_2<RegisterDriverInfoState> {

    /**
     * requireActivity throws if the fragment is not attached to an activity yet.
     */
    override fun invoke(stateFactory: v_2<K_2<RegisterDriverInfoState>, RegisterDriverInfoState>): K_2<RegisterDriverInfoState> = S_2.get(
        viewModelClass = viewModelClass.java,
        stateClass = RegisterDriverInfoState::class.java,
        viewModelContext = h_2(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            fragment
        ),
        key = keyClass.java.name,
        stateFactory = stateFactory
    )
}
