/*
 * Builds a ParcelDeliveryOrderFormState view model for a fragment. Because the class is a function
 * from MavericksStateFactory to the view model, an instance fits where a delegate expects its
 * initializer. The view model class, fragment and key class are all fixed at construction.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.delivery.parcel.ParcelDeliveryOrderFormState
import kotlin.reflect.KClass

// Creates the ParcelDeliveryOrderFormState view model in the context of the fragment's activity.
class ParcelDeliveryStateFactory<VM : MavericksViewModel<ParcelDeliveryOrderFormState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : (MavericksStateFactory<VM, ParcelDeliveryOrderFormState>) -> VM {
    /**
     * stateFactory comes from the caller and is passed on to the provider as initialStateFactory.
     */
    override fun invoke(stateFactory: MavericksStateFactory<VM, ParcelDeliveryOrderFormState>): VM {
        // requireActivity throws IllegalStateException while the fragment is unattached, so this
        // must run after attach. The key keyClass.java.name matches the string the class-keyed
        // delegates build.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            ParcelDeliveryOrderFormState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name,
            initialStateFactory = stateFactory
        )
    }
}
