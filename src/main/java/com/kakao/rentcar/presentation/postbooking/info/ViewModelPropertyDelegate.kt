/*
 * Lets a fragment that is also a MavericksView declare its post-booking view model as a delegated
 * property. When the property is bound, provideDelegate passes the view model class, a key
 * supplier, the state class, the existing-model flag and the factory to the globally configured
 * Mavericks delegate factory.
 */
@file:OptIn(InternalMavericksApi::class)

package com.kakao.rentcar.presentation.postbooking.info

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Provides a lazily created view model for a fragment property, keyed by the name of [keyClass].
 */
internal class ViewModelPropertyDelegate<T>(
    private val viewModelClass: KClass<PostBookingMainViewModel>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>) -> PostBookingMainViewModel,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, PostBookingMainViewModel>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<PostBookingMainViewModel> {
        // The key is passed as a lambda, so the class name is read only when the delegate factory
        // calls it, not at binding time.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PostBookingMainState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }
}
