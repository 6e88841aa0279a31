/*
 * Serves as the initializer handed to Mavericks. Given the state factory, it obtains the view
 * model from MavericksViewModelProvider under keyFactory's key. It uses an
 * ActivityViewModelContext built from the fragment's activity and arguments, so the instance is
 * tied to the activity rather than the fragment.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import kotlin.reflect.KClass

/** Creates the activity-scoped view model with the fragment's arguments. */
@OptIn(InternalMavericksApi::class)
internal class ViewModelFactoryInitializer(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyFactory: () -> String
) : (MavericksStateFactory<MavericksViewModel<BelveRoState>, BelveRoState>) -> MavericksViewModel<BelveRoState> {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this may
     * run only while it is attached. keyFactory is called afresh here and should give the same key
     * on every call, so that the same instance is found.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<BelveRoState>, BelveRoState>): MavericksViewModel<BelveRoState> {
        // The class is not checked here; viewModelClass must be a
        // MavericksViewModel<BelveRoState> subclass.
        @Suppress("UNCHECKED_CAST")
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java as Class<MavericksViewModel<BelveRoState>>,
            stateClass = BelveRoState::class.java,
            viewModelContext = ActivityViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
            ),
            key = keyFactory(),
            initialStateFactory = stateFactory,
        )
    }
}
