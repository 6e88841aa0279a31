/*
 * Creates or retrieves a UseState view model through the Mavericks provider, in a context built
 * from the fragment, its activity and its arguments, and keyed by the Java name of nameClass.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.use

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class ViewModelFactoryLambda<VM : MavericksViewModel<UseState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (MavericksStateFactory<VM, UseState>) -> VM {
    override fun invoke(stateFactory: MavericksStateFactory<VM, UseState>): VM {
        // requireActivity throws when the fragment is not attached, so this must run only after
        // attachment; using the same key class as the delegate gives both one key.
        return MavericksViewModelProvider.get(
            viewModelClass = this@ViewModelFactoryLambda.viewModelClass.java,
            stateClass = UseState::class.java,
            viewModelContext = FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment,
            ),
            key = nameClass.java.name,
            initialStateFactory = stateFactory,
        )

    }
}
