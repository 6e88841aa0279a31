package com.kakao.rentcar.presentation.postbooking.info

import androidx.fragment.app.Fragment
import viewmodel.FragmentHostContext
import viewmodel.StateFactory
import viewmodel.StateViewModel
import viewmodel.ViewModelLookup
import viewmodel._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * Builds the view model for a fragment, keyed by the Java name of keyClass.
 */
internal class PostBookingViewModelFactory(
    private val viewModelClass: KClass<out StateViewModel<PostBookingMainState>>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : Function1<StateFactory<PostBookingMainState>, StateViewModel<PostBookingMainState>> {
    override fun invoke(
        stateFactory: StateFactory<PostBookingMainState>
    ): StateViewModel<PostBookingMainState> {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke only after attachment.
        val activity = fragment.requireActivity()
        val context = FragmentHostContext(activity, _fragmentArgsProvider(fragment), fragment)

        // stateFactory is passed as the initial state factory for the view model.
        return ViewModelLookup.get<StateViewModel<PostBookingMainState>, PostBookingMainState>(
            viewModelClass.java,
            PostBookingMainState::class.java,
            context,
            keyClass.java.getName(),
            initialStateFactory = stateFactory
        )
    }
}
