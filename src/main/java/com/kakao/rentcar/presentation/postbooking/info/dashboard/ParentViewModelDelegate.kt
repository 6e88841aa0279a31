/*
 * Supplies a property delegate that scopes a fragment's PostBookingMainViewModel to an ancestor
 * fragment rather than to the fragment itself. provideDelegate hands Mavericks' lazy view model
 * factory the view model class, the state class, the allowExisting flag and the factory function.
 * The instance is keyed by viewModelNameClass's name, so a parent and its children resolve the
 * same one.
 */
@file:OptIn(InternalMavericksApi::class)

package com.kakao.rentcar.presentation.postbooking.info.dashboard

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksDelegateProvider
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainViewModel

class ParentViewModelDelegate<T>(
    private val viewModelClass: KClass<PostBookingMainViewModel>,
    private val allowExisting: Boolean,
    private val factory: (MavericksStateFactory<PostBookingMainViewModel, PostBookingMainState>) -> PostBookingMainViewModel,
    private val viewModelNameClass: KClass<PostBookingMainViewModel>,
) : MavericksDelegateProvider<T, PostBookingMainViewModel>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<PostBookingMainViewModel> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { viewModelNameClass.java.name },
            PostBookingMainState::class,
            allowExisting,
            factory
        )
    }
}
