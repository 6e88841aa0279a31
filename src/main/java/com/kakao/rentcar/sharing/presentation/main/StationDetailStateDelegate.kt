/*
 * Supplies a lazily created Mavericks view model holding StationDetailState to a property of a
 * fragment that also implements MavericksView. When the property is bound, the library's delegate
 * factory receives the view model class and a StationDetailClassNameProvider returning nameClass's
 * JVM name. It also receives the state class, the existing-view-model flag and the creation
 * function. The file-level opt-in allows calls to APIs annotated InternalMavericksApi.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class StationDetailStateDelegate<T>(
    private val viewModelClass: KClass<MavericksViewModel<StationDetailState>>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<MavericksViewModel<StationDetailState>, StationDetailState>) -> MavericksViewModel<StationDetailState>,
    private val nameClass: KClass<out Any>
) : MavericksDelegateProvider<T, MavericksViewModel<StationDetailState>>() where T : Fragment, T : MavericksView {
    /**
     * Called when the property is bound. The returned Lazy defers building or finding the view
     * model until the fragment first reads the property.
     */
    operator override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<StationDetailState>> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            StationDetailClassNameProvider(nameClass),
            StationDetailState::class,
            forExistingViewModel,
            viewModelFactory
        )
}
