/*
 * Resolves an AddressState view model when Mavericks calls it with a state factory. Each call
 * builds a FragmentViewModelContext from the fragment's activity, arguments and the fragment
 * itself. It then asks MavericksViewModelProvider for viewModelClass under keyClass's Java name.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.address

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/** Creates the fragment-scoped address view model. */
class AddressStateViewModelFactory<VM : MavericksViewModel<AddressState>>(
    val viewModelClass: KClass<VM>,
    val fragment: Fragment,
    val keyClass: KClass<*>
) :
    (MavericksStateFactory<VM, AddressState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, AddressState>): VM {
        // requireActivity throws if the fragment is not attached, so invoke must run only after
        // attachment.
        val viewModelContext =
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            )
        // The key string is the same one ViewModelNameProvider gives for keyClass.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            AddressState::class.java,
            viewModelContext,
            keyClass.java.name,
            false,
            stateFactory
        )
    }
}
