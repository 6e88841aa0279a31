/*
 * Supplies the function that looks up or creates a BelveRoState view model in the activity's
 * scope. Fragments of one activity that use the same key share one instance.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import kotlin.reflect.KClass

/** Creates the activity-scoped view model that holds [BelveRoState]. */
@OptIn(InternalMavericksApi::class)
class BelveRoStateFactoryLambda<VM : MavericksViewModel<BelveRoState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (MavericksStateFactory<VM, BelveRoState>) -> VM {
    /**
     * Called by the lazy delegate with the stateFactory used to build the initial state.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, BelveRoState>): VM {
        // keyProvider is evaluated on every call; passing the delegate the same lambda keeps both
        // keys equal. False lets the provider create a view model when none exists.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            BelveRoState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider()
            ),
            keyProvider(),
            false,
            stateFactory
        )
    }
}
