/*
 * Builds or retrieves the CarListState view model for a fragment; its function type matches the
 * viewModelFactory parameter of CarListViewModelDelegate.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.presentation.inbooking.carlist

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

public class CarListViewModelFactory<VM : MavericksViewModel<CarListState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : Function1<MavericksStateFactory<VM, CarListState>, VM> {
    /**
     * Scopes the lookup to the fragment's activity and arguments, keyed by keyClass's Java class
     * name; requireActivity throws if the fragment is not attached, so call this only after
     * attachment.
     */
    public override fun invoke(factory: MavericksStateFactory<VM, CarListState>): VM =
        MavericksViewModelProvider.get(viewModelClass.java,
	CarListState::class.java,
	FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(),
	fragment),
	keyClass.java.name,
	initialStateFactory = factory)
}
