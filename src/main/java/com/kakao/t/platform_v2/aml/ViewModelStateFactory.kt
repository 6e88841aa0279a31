/*
 * Gets or builds the AmlCddState view model for a fragment through MavericksViewModelProvider. It
 * scopes the model with a context made of the host activity, the fragment's arguments and the
 * fragment itself.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.platform_v2.aml

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

// Creates the fragment's view model, keyed by the view model class name.
class ViewModelStateFactory<VM : MavericksViewModel<AmlCddState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<VM>
) : Function1<MavericksStateFactory<VM, AmlCddState>, VM> {
    override fun invoke(stateFactory: MavericksStateFactory<VM, AmlCddState>): VM {
        val requireActivity = this.fragment.requireActivity()
        // requireActivity throws IllegalStateException on a detached fragment, so this may run
        // only after attachment. Passing false means no instance has to exist already, so
        // stateFactory can supply the initial state of a new one.
        return MavericksViewModelProvider.get(
            this.viewModelClass.java,
            AmlCddState::class.java,
            FragmentViewModelContext(
                requireActivity,
                this.fragment._fragmentArgsProvider(),
                this.fragment
            ),
            this.keyClass.java.name,
            false,
            stateFactory
        )
    }
}
