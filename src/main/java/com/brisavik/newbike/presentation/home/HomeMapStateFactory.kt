package com.brisavik.newbike.presentation.home

import M5.K_2
import M5.S_2
import com.airbnb.mvrx._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class HomeMapStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val viewModelClassForName: KClass<*>,
) : Function1<v_2, K_2<HomeMapState>> {

    override fun invoke(stateFactory: v_2): K_2<HomeMapState> {
        // requireActivity throws when the fragment is detached, so call this only while attached.
        val viewModelContext = h_2(
            activity = fragment.requireActivity(),
            args = fragment._fragmentArgsProvider(),
            fragment = fragment,
        )

        // Keyed by the name of viewModelClassForName, not necessarily viewModelClass.
        return S_2.get(
            viewModelClass = viewModelClass.java,
            stateClass = HomeMapState::class.java,
            viewModelContext = viewModelContext,
            key = viewModelClassForName.java.name,
            stateFactory = stateFactory,
        )
    }
}
