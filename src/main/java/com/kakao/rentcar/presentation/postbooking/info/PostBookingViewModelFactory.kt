/*
 * Builds the post-booking main view model when Mavericks asks for one. invoke takes the state
 * factory and wraps the fragment's activity, its arguments and the fragment itself in a
 * fragment-scoped context. It then fetches or creates the view model through the provider, keyed
 * by the key class name.
 */
@file:OptIn(InternalMavericksApi::class)

package com.kakao.rentcar.presentation.postbooking.info

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class PostBookingViewModelFactory(
    private val viewModelClass: KClass<PostBookingMainViewModel>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : Function1<MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>, PostBookingMainViewModel> {
    override fun invoke(
        stateFactory: MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>
    ): PostBookingMainViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        val activity = fragment.requireActivity()
        val context = FragmentViewModelContext(activity, fragment._fragmentArgsProvider(), fragment)

        return MavericksViewModelProvider.get(
            viewModelClass.java,
            PostBookingMainState::class.java,
            context,
            keyClass.java.getName(),
            initialStateFactory = stateFactory
        )
    }
}
