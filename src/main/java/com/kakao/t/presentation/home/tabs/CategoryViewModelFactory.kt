/*
 * Builds a CategoryState view model from a state factory and looks it up in the host activity's
 * scope, so callers using the same key share one instance; keyProvider is read again on every
 * call.
 */
package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.CategoryState
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class CategoryViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyProvider: () -> String,
) : Function1<MavericksStateFactory<MavericksViewModel<CategoryState>, CategoryState>, MavericksViewModel<CategoryState>> {

    // Resolves the view model scoped to the host activity, keyed by keyProvider
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<CategoryState>, CategoryState>): MavericksViewModel<CategoryState> {
        // The cast is unchecked because generics are erased, so a wrong viewModelClass fails only
        // later, inside the provider.
        @Suppress("UNCHECKED_CAST")
        val viewModelClass = viewModelClass.java as Class<MavericksViewModel<CategoryState>>
        // False for forExistingViewModel lets stateFactory create the model when the key has none;
        // requireActivity throws if the fragment is detached.
        return MavericksViewModelProvider.get(
            viewModelClass,
            CategoryState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
            ),
            keyProvider(),
            false,
            stateFactory
        )
    }
}
