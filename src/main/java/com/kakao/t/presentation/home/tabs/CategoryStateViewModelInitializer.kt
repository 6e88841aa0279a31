/*
 * Creates or fetches the CategoryState view model for a fragment, scoped to its host activity.
 * Mavericks calls it with a state factory; it packs the activity and the fragment's Mavericks
 * arguments into an ActivityViewModelContext. It then asks MavericksViewModelProvider for the
 * instance registered under the current key.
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
class CategoryStateViewModelInitializer(
    private val viewModelClass: KClass<out MavericksViewModel<CategoryState>>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (MavericksStateFactory<MavericksViewModel<CategoryState>, CategoryState>) -> MavericksViewModel<CategoryState> {

    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<CategoryState>, CategoryState>): MavericksViewModel<CategoryState> {
        @Suppress("UNCHECKED_CAST")
        val cls = viewModelClass.java as Class<MavericksViewModel<CategoryState>>
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run only after attachment.
        val requireActivity = fragment.requireActivity()
        val fragmentArgs = fragment._fragmentArgsProvider()
        val viewModelContext = ActivityViewModelContext(requireActivity, fragmentArgs)
        // The key is evaluated on every call, and the context is activity-wide, so fragments of
        // one activity that produce the same key get the same view model.
        return MavericksViewModelProvider.get(cls, CategoryState::class.java, viewModelContext, keyProvider(), initialStateFactory = stateFactory)
    }
}
