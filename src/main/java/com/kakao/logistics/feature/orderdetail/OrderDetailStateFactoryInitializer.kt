/*
 * Creates or fetches the order detail view model scoped to the fragment's activity, so fragments
 * of the same activity asking with the same key share one instance. The key is read from
 * keyProvider on every call. Because of requireActivity, this must run only while the fragment is
 * attached, or it throws.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass

private class OrderDetailStateFactoryInitializer(private val viewModelClass: KClass<OrderDetailViewModel>, private val fragment: Fragment, private val keyProvider: () -> String) : (MavericksStateFactory<OrderDetailViewModel, OrderDetailState>) -> MavericksViewModel<OrderDetailState> {
    override fun invoke(stateFactory: MavericksStateFactory<OrderDetailViewModel, OrderDetailState>): MavericksViewModel<OrderDetailState> {
        return MavericksViewModelProvider.get(viewModelClass.java, OrderDetailState::class.java, ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()), keyProvider(), false, stateFactory)
    }
}
