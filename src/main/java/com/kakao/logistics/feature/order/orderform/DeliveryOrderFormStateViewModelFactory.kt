/*
 * Gets a Mavericks view model whose state is DeliveryOrderFormState for one fragment. It passes
 * MavericksViewModelProvider.get the view model class, the fixed state class, a context of the
 * fragment's activity, its arguments provider and the fragment, and a string key.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.delivery.DeliveryOrderFormState
import kotlin.reflect.KClass

internal class DeliveryOrderFormStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<DeliveryOrderFormState>, DeliveryOrderFormState>) -> MavericksViewModel<*> {
    /**
     * The key is the JVM name of nameClass, not of viewModelClass. requireActivity throws
     * IllegalStateException before attachment. The cast of viewModelClass is unchecked, so the
     * class given must truly be a view model of DeliveryOrderFormState.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<DeliveryOrderFormState>, DeliveryOrderFormState>) = MavericksViewModelProvider.get(
        viewModelClass.java as Class<out MavericksViewModel<DeliveryOrderFormState>>,
        DeliveryOrderFormState::class.java,
        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
        nameClass.java.name,
        false,
        stateFactory)
}
