/*
 * Creates or fetches the BizGroupSelectorViewModel for a fragment through Mavericks, scoped by a
 * fragment view-model context.
 */
package com.kakao.t.library.biz.dialog

import app.groupselect.BizGroupSelectorViewModel
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * InternalMavericksApi must be opted into because the Mavericks provider calls used here are
 * marked with it.
 */
@OptIn(InternalMavericksApi::class)
class StateViewModelFactory(
    private val vmClass: KClass<BizGroupSelectorViewModel>,
    private val fragment: Fragment,
    private val viewModelClass: KClass<BizGroupSelectorViewModel>
) : (MavericksStateFactory<BizGroupSelectorViewModel, BizGroupSelectorState>) -> BizGroupSelectorViewModel {

    override fun invoke(
        stateFactory: MavericksStateFactory<BizGroupSelectorViewModel, BizGroupSelectorState>
    ): BizGroupSelectorViewModel {
        // The context pairs the host activity with the fragment and its arguments. The view
        // model's Java class comes from vmClass, while the lookup key is viewModelClass's JVM
        // name. stateFactory is passed through to build the initial state.
        return MavericksViewModelProvider.get(
            vmClass.java,
            BizGroupSelectorState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            viewModelClass.java.name,
            false,
            stateFactory
        )
    }
}
