/*
 * Supplies a lazily created Mavericks view model holding RegisterDriverInfoState to a property of
 * a fragment that also implements MavericksView. When the property is bound, the library's
 * delegate factory receives the view model class and a key provider returning nameClass's JVM
 * name. It also receives the state class, the existing-view-model flag and the creation function.
 * The file-level opt-in permits calls into library APIs annotated InternalMavericksApi.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class RegisterDriverInfoStateDelegate<T>(
    private val viewModelClass: KClass<MavericksViewModel<RegisterDriverInfoState>>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<MavericksViewModel<RegisterDriverInfoState>, RegisterDriverInfoState>) -> MavericksViewModel<RegisterDriverInfoState>,
    private val nameClass: KClass<out Any>
) : MavericksDelegateProvider<T, MavericksViewModel<RegisterDriverInfoState>>() where T : Fragment, T : MavericksView {
    /**
     * Called when the delegated property is bound. The returned Lazy builds or looks up the view
     * model only on first read of the property, not at declaration.
     */
    operator override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<RegisterDriverInfoState>> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RegisterDriverInfoClassNameProvider(nameClass),
            RegisterDriverInfoState::class,
            forExistingViewModel,
            viewModelFactory
        )
}
