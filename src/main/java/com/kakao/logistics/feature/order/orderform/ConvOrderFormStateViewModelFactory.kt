/*
 * Gets a Mavericks view model whose state is ConvOrderFormState for one fragment. It passes
 * MavericksViewModelProvider.get the view model class, the fixed state class, a context built from
 * the fragment's activity, its arguments provider and the fragment itself, and a string key.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import kotlin.reflect.KClass

internal class ConvOrderFormStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<ConvOrderFormState>, ConvOrderFormState>) -> MavericksViewModel<*> {
    /**
     * The key is the JVM name of nameClass, not of viewModelClass. requireActivity throws
     * IllegalStateException if the fragment is not yet attached. The cast of viewModelClass is
     * unchecked, so the class given must really be a view model of ConvOrderFormState.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<ConvOrderFormState>, ConvOrderFormState>) = MavericksViewModelProvider.get(
        viewModelClass.java as Class<out MavericksViewModel<ConvOrderFormState>>,
        ConvOrderFormState::class.java,
        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
        nameClass.java.name,
        false,
        stateFactory)
}
