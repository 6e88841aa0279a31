/*
 * Provides a lazily created Mavericks view model holding SharingMainMapState for a property of a
 * fragment that also implements MavericksView. When the property is bound, the library's delegate
 * factory receives the view model class, a MapStateClassNameProvider built from nameClass, the
 * state class, the existing-view-model flag and the creation function. The file-level opt-in
 * allows these calls into APIs annotated InternalMavericksApi.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class SharingMainMapStateDelegate<T>(
    private val viewModelClass: KClass<MavericksViewModel<SharingMainMapState>>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<MavericksViewModel<SharingMainMapState>, SharingMainMapState>) -> MavericksViewModel<SharingMainMapState>,
    private val nameClass: KClass<out Any>
) : MavericksDelegateProvider<T, MavericksViewModel<SharingMainMapState>>() where T : Fragment, T : MavericksView {
    /**
     * Each property binding yields its own Lazy. The view model is obtained through
     * viewModelFactory only when the fragment first reads the property, so creation is deferred
     * until then.
     */
    operator override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<SharingMainMapState>> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            MapStateClassNameProvider(nameClass),
            SharingMainMapState::class,
            forExistingViewModel,
            viewModelFactory
        )
}
