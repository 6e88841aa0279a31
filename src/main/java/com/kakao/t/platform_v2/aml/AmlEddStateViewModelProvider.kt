package com.kakao.t.platform_v2.aml

import mavericks.StateViewModelProvider
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import mavericks.StateViewModel
import app.mavericks.StateFactory
import mavericks.FragmentStateContext
import mavericks.FragmentArgs

class AmlEddStateViewModelProvider(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (StateFactory) -> StateViewModel<*> {
    override fun invoke(stateFactory: StateFactory): StateViewModel<*> {
        // The key is keyClass's name. requireActivity throws if the fragment is not attached when
        // this runs.
        return StateViewModelProvider.get(
            viewModelClass.java,
            AmlEddState::class.java,
            FragmentStateContext(
                fragment.requireActivity(),
                FragmentArgs._fragmentArgsProvider(fragment),
                fragment
            ),
            keyClass.java.name,
            stateFactory = stateFactory
        )
    }
}
