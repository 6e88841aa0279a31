/*
 * Lets a BelveRoConfirmFragment property be declared with by to obtain a lazily created Mavericks
 * view model. provideDelegate passes the property, class, state class, initializer and
 * allowExisting flag to Mavericks' delegate factory, which builds the Lazy. The key is read
 * through keyFactory only when the factory asks for it.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.t.library.integrated_search.presentation.viewmodel.BelveRoState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
internal class ViewModelDelegateProvider(
    private val viewModelClass: KClass<*>,
    private val allowExisting: Boolean,
    private val initializer: (MavericksStateFactory<MavericksViewModel<BelveRoState>, BelveRoState>) -> MavericksViewModel<BelveRoState>,
    private val keyFactory: () -> String
) : MavericksDelegateProvider<BelveRoConfirmFragment, MavericksViewModel<BelveRoState>>() {

    override fun provideDelegate(
        thisRef: BelveRoConfirmFragment,
        property: KProperty<*>
    ): Lazy<MavericksViewModel<BelveRoState>> {
        // The cast is unchecked because of type erasure, so viewModelClass must be a
        // MavericksViewModel<BelveRoState> subclass.
        @Suppress("UNCHECKED_CAST")
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass as KClass<MavericksViewModel<BelveRoState>>,
            { keyFactory() },
            BelveRoState::class,
            allowExisting,
            initializer
        )
    }
}
