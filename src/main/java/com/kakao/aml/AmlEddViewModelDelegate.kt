/*
 * Plugs into the Mavericks delegate provider, so a property of AmlEddFragment declared with by
 * gets a lazily created view model. provideDelegate passes all its settings to the library's
 * delegate factory. The key comes from nameSourceClass, which need not be viewModelClass, and
 * stateFactory decides how the instance is fetched or built.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.aml

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Supplies the fragment's view model lazily, keyed by the view model class name.
 */
internal class AmlEddViewModelDelegate<VM : MavericksViewModel<AmlEddState>>(
    private val viewModelClass: KClass<VM>,
    private val shouldRecreate: Boolean,
    private val stateFactory: (MavericksStateFactory<VM, AmlEddState>) -> VM,
    private val nameSourceClass: KClass<*>
) : MavericksDelegateProvider<AmlEddFragment, VM>() {
    override fun provideDelegate(
        thisRef: AmlEddFragment,
        property: KProperty<*>
    ): Lazy<VM> {
        // Each delegated property gets its own Lazy, and nothing is resolved until first access.
        // shouldRecreate and the AmlEddState class are passed unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassName(nameSourceClass),
            AmlEddState::class,
            shouldRecreate,
            stateFactory
        )
    }
}
