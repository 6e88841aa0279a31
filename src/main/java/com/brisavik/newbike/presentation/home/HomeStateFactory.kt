package com.brisavik.newbike.presentation.home

import M5.K_2
import M5.S_2
import com.airbnb.mvrx._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class HomeStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val viewModelClassForName: KClass<*>,
) : Function1<v_2, K_2<HomeState>> {

    override fun invoke(stateFactory: v_2): K_2<HomeState> {
        // requireActivity throws if the fragment is not attached, so invoke this only after
        // attachment.
        val viewModelContext = h_2(
            activity = fragment.requireActivity(),
            args = fragment._fragmentArgsProvider(),
            fragment = fragment,
        )

        // The key is the name of viewModelClassForName, which may differ from viewModelClass.
        return S_2.get(
            viewModelClass = viewModelClass.java,
            stateClass = HomeState::class.java,
            viewModelContext = viewModelContext,
            key = viewModelClassForName.java.name,
            stateFactory = stateFactory,
        )
    }
}
