/*
 * Builds or fetches a MapState view model scoped to the fragment itself through a
 * FragmentViewModelContext, unlike the MainState provider, which is scoped to the activity. The
 * key is the Java class name of keyClass. So the same fragment asking with the same keyClass gets
 * the same instance.
 */
package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class MapStateViewModelProvider<VM : MavericksViewModel<MapState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<VM, MapState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, MapState>): VM {
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = MapState::class.java,
            initialStateFactory = stateFactory,
            viewModelContext = FragmentViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment,
            ),
            key = keyClass.java.getName(),
        )
    }
}
