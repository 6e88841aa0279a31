/*
 * Gets a Mavericks view model whose state is DeliveryItemsBottomSheetState for one fragment. It
 * passes MavericksViewModelProvider.get the view model class, the fixed state class, a context
 * made of the fragment's activity, its arguments provider and the fragment, and a string key.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

internal class DeliveryItemsBottomSheetStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<DeliveryItemsBottomSheetState>, DeliveryItemsBottomSheetState>) -> MavericksViewModel<*> {
    /**
     * The key is the JVM name of nameClass, not of viewModelClass. requireActivity throws
     * IllegalStateException before the fragment is attached. The cast of viewModelClass is
     * unchecked, so the class must really be a view model of this state.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<DeliveryItemsBottomSheetState>, DeliveryItemsBottomSheetState>) = MavericksViewModelProvider.get(
        viewModelClass.java as Class<out MavericksViewModel<DeliveryItemsBottomSheetState>>,
        DeliveryItemsBottomSheetState::class.java,
        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
        nameClass.java.name,
        false,
        stateFactory)
}
