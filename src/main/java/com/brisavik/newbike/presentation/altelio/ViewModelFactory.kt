package com.brisavik.newbike.presentation.altelio

import M5.K_2
import M5.S_2
import com.airbnb.mvrx._fragmentArgsProvider
import M5.h_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class ViewModelFactory<VM : K_2<State>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (v_2) -> VM {
    override operator fun invoke(stateFactory: v_2) =
            S_2.get(
                viewModelClass.java,
                State::class.java,
                h_2(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
                keyClass.java.name,
                false,
                stateFactory
            )
}
