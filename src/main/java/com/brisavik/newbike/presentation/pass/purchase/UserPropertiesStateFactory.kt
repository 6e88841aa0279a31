package com.brisavik.newbike.presentation.pass.purchase

import androidx.fragment.app.Fragment
import M5.K_2
import M5.S_2
import M5.h_2
import M5.m_2
import M5.v_2
import kotlin.reflect.KClass

// Builds the view model for the fragment, keyed by the name of the key class.
public class UserPropertiesStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (v_2) -> K_2<*> {

    /**
     * Throws through requireActivity if the fragment is not attached; p builds the initial user
     * properties state.
     */
    override fun invoke(p: v_2) =
        S_2.get(
            viewModelClass.java,
            UserPropertiesState::class.java,
            h_2(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment), fragment),
            keyClass.java.name,
            initialStateFactory = p
        )
}
