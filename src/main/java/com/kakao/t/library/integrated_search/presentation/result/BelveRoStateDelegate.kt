/*
 * Builds the lazy delegate through which a fragment gets a view model holding BelveRoState, keyed
 * by a caller-supplied string instead of a class name. The file-wide opt-in admits the internal
 * Mavericks delegate factory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.library.integrated_search.presentation.result

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Provides the lazy view model delegate for [BelveRoState]. */
class BelveRoStateDelegate<T, VM : MavericksViewModel<BelveRoState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<VM, BelveRoState>) -> VM,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Returns a Lazy, so the view model is fetched through viewModelFactory only when the property
     * is first read.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // BelveRoStateKeyProvider only forwards to keyProvider, so the key is whatever that lambda
        // returns at the moment Mavericks asks for it.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            BelveRoStateKeyProvider(
                keyProvider = keyProvider
            ),
            BelveRoState::class,
            persistState,
            viewModelFactory
        )
    }
}
