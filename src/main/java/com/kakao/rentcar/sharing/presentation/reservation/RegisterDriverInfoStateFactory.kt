/*
 * Builds a RegisterDriverInfoViewModel when given a Mavericks state factory. It asks
 * MavericksViewModelProvider for the view model inside a fragment context made from the fragment's
 * activity, its arguments and the fragment itself. Its function type matches the provider
 * parameter of RegisterDriverInfoViewModelDelegate, so an instance can be handed to that delegate.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.reservation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import driver.registration.RegisterDriverInfoViewModel
import kotlin.reflect.KClass

/**
 * Creates the view model through Mavericks, keyed by the view model class name and bound to the fragment.
 */
internal class RegisterDriverInfoStateFactory(viewModelClass: KClass<out RegisterDriverInfoViewModel>, thisRef: Fragment, viewModelNameClass: KClass<out RegisterDriverInfoViewModel>) :
        (MavericksStateFactory<RegisterDriverInfoViewModel, RegisterDriverInfoState>) -> RegisterDriverInfoViewModel {
    private val viewModelClass = viewModelClass

    private val thisRef = thisRef

    private val viewModelNameClass = viewModelNameClass

    @OptIn(InternalMavericksApi::class)
    override operator fun invoke(factory: MavericksStateFactory<RegisterDriverInfoViewModel, RegisterDriverInfoState>): RegisterDriverInfoViewModel {
        // requireActivity throws if the fragment is not attached, so this must run only after
        // attachment. The lookup key is the name of viewModelNameClass, so callers passing the
        // same name class share one stored view model.
        return MavericksViewModelProvider.get(viewModelClass.java, RegisterDriverInfoState::class.java, FragmentViewModelContext(thisRef.requireActivity(),
                thisRef._fragmentArgsProvider(), thisRef), viewModelNameClass.java.name, initialStateFactory = factory)
    }
}
