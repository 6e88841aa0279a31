/*
 * Supplies a lazily created Mavericks view model, with RegisterDriverInfoState as its state, to a
 * property of a fragment that is also a MavericksView. Creation is handed to Mavericks' view model
 * delegate factory along with the view model class, the forceStorage flag and the stateFactory
 * function. The key is the Java name of keyClass, not of the property, so the lookup key is
 * decided by whichever class the caller passes.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class HomeFragmentViewModelDelegate<T>(
    private val viewModelClass: KClass<MavericksViewModel<RegisterDriverInfoState>>,
    private val forceStorage: Boolean,
    private val stateFactory: (MavericksStateFactory<MavericksViewModel<RegisterDriverInfoState>, RegisterDriverInfoState>) -> MavericksViewModel<RegisterDriverInfoState>,
    private val keyClass: KClass<*>
): MavericksDelegateProvider<T, MavericksViewModel<RegisterDriverInfoState>>() where T : Fragment, T : MavericksView {

    /**
     * Kotlin calls this when the delegated property is set up. The Lazy it returns builds or
     * fetches the view model only on first access.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<MavericksViewModel<RegisterDriverInfoState>> = Mavericks.viewModelDelegateFactory
        .createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            RegisterDriverInfoState::class,
            forceStorage,
            stateFactory
        )
}
