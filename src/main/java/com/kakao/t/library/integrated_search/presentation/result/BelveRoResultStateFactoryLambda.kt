/*
 * Supplies the function that looks up or creates a BelveRoResultState view model scoped to one
 * fragment. Its type matches the viewModelFactory parameter of BelveRoResultStateDelegate.
 */
package com.kakao.t.library.integrated_search.presentation.result

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import kotlin.reflect.KClass

/** Creates the fragment-scoped view model that holds [BelveRoResultState]. */
@OptIn(InternalMavericksApi::class)
class BelveRoResultStateFactoryLambda<VM : MavericksViewModel<BelveRoResultState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (MavericksStateFactory<VM, BelveRoResultState>) -> VM {
    /**
     * Mavericks passes in the stateFactory that builds the initial state when no stored view model
     * exists yet.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, BelveRoResultState>): VM {
        // FragmentViewModelContext keeps the view model with this fragment rather than its
        // activity, under keyClass's Java name. False means an existing instance is not required,
        // so one may be created here.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            BelveRoResultState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            false,
            stateFactory
        )
    }
}
