/*
 * Gets a Mavericks view model whose state is OrderFormState for one fragment. It passes
 * MavericksViewModelProvider.get the view model class, the state class, a fragment context of
 * activity, arguments provider and fragment, and a string key.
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

internal class OrderFormStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<OrderFormState>, OrderFormState>) -> MavericksViewModel<*> {
    /**
     * The key is the JVM name of nameClass, not of viewModelClass. requireActivity throws
     * IllegalStateException when the fragment is unattached. The cast of viewModelClass is
     * unchecked.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<OrderFormState>, OrderFormState>): MavericksViewModel<*> =
        MavericksViewModelProvider.get(
            viewModelClass.java as Class<out MavericksViewModel<OrderFormState>>,
            OrderFormState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            nameClass.java.name,
            false,
            stateFactory)
}
