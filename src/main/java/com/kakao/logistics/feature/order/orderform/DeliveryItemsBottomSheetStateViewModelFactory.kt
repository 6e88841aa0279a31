package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import l5.m_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

internal class DeliveryItemsBottomSheetStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (v_2) -> MavericksViewModel<*> {
    /**
     * The state class is fixed to DeliveryItemsBottomSheetState. requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(stateFactory: v_2) = MavericksViewModelProvider.get(
        viewModelClass.java,
        DeliveryItemsBottomSheetState::class.java,
        FragmentViewModelContext(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment), fragment),
        nameClass.java.name,
        false,
        stateFactory)
}
