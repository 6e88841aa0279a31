/*
 * Builds the lazy delegate through which a fragment gets a view model holding BelveRoResultState.
 * The file-wide opt-in admits the internal Mavericks delegate factory used below.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.t.library.integrated_search.presentation.result

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import androidx.fragment.app.Fragment
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoResultState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Provides the lazy view model delegate for [BelveRoResultState]. */
class BelveRoResultStateDelegate<T, VM : MavericksViewModel<BelveRoResultState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val viewModelFactory: (stateFactory: MavericksStateFactory<VM, BelveRoResultState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Returns a Lazy rather than the view model. No view model is fetched through viewModelFactory
     * until the property is first read.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // The key is keyClass's Java name, the same string BelveRoResultStateFactoryLambda passes
        // to the provider. Giving both the same keyClass makes the delegate and the factory agree
        // on one stored instance.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(
                keyClass
            ),
            BelveRoResultState::class,
            persistState,
            viewModelFactory
        )
    }
}
