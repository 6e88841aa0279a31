package com.kakao.rentcar.sharing.presentation.main

import M5.K_2
import M5.S_2
import M5._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import kotlin.reflect.KClass

class StationDetailViewModelFactory(
    private val viewModelClass: KClass<out K_2<StationDetailState>>,
    private val fragment: Fragment,
    private val nameClass: KClass<out Any>
) : (v_2) -> K_2<StationDetailState> {
    override fun invoke(stateFactory: v_2): K_2<StationDetailState> {
        // requireActivity throws while the fragment is detached, so this must only run once an
        // activity is attached.
        val viewModelContext = h_2(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
        // The key string is nameClass's JVM name, the same value the class name providers return.
        return S_2.get(
            viewModelClass.java,
            StationDetailState::class.java,
            viewModelContext,
            nameClass.java.name,
            false,
            stateFactory
        )
    }
}
