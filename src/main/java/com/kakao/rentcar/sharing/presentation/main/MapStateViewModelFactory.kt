/*
 * Gets or creates a Mavericks view model whose state is SharingMainMapState. It is scoped to the
 * fragment's host activity and built with the fragment's arguments. The registry key comes from
 * viewModelNameClass rather than viewModelClass. requireActivity throws if the fragment is not
 * attached.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapState
import kotlin.reflect.KClass

class MapStateViewModelFactory<VM : MavericksViewModel<SharingMainMapState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelNameClass: KClass<*>
) : (MavericksStateFactory<VM, SharingMainMapState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, SharingMainMapState>): VM {
        // Callers that pass the same key class get the same stored instance. False means a missing
        // instance is created through stateFactory instead of being required to exist.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            SharingMainMapState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            viewModelNameClass.java.name,
            false,
            stateFactory
        )
    }
}
