/*
 * Builds an activity-scoped Mavericks view model whose state is CategoryState, keyed by a
 * caller-supplied string. The class is itself a function from a state factory to a view model, so
 * it can be passed where Mavericks expects a view model provider lambda. Each invocation resolves
 * the host activity and fragment arguments from the fragment at call time.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.t.presentation.home.CategoryState
import kotlin.reflect.KClass
import com.airbnb.mvrx.InternalMavericksApi

@OptIn(InternalMavericksApi::class)
class CategoryStateViewModelFactory<T, VM : MavericksViewModel<CategoryState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: T,
    private val keyProvider: () -> String
) : (MavericksStateFactory<VM, CategoryState>) -> VM where T : Fragment, T : MavericksView {

    override fun invoke(stateFactory: MavericksStateFactory<VM, CategoryState>): VM {
        // ActivityViewModelContext ties the instance to the hosting activity, so fragments in that
        // activity asking with the same key and class receive the same view model; the key is
        // evaluated anew on every call, and the fragment must be attached for requireActivity to
        // succeed.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            CategoryState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider()
            ),
            keyProvider.invoke(),
            false,
            stateFactory
        )
    }
}
