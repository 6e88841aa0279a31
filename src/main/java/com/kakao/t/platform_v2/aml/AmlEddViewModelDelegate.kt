/*
 * A property delegate provider that turns a fragment property into a lazy view model typed to
 * AmlEddState. provideDelegate passes the fragment, the property, the view model class, a name
 * supplier built from the key class, the keep-state flag and the optional initializer to the
 * globally configured delegate factory.
 */
package com.kakao.t.platform_v2.aml

import mavericks.StateViewModelConfig
import mavericks.ViewModelDelegateProvider
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class AmlEddViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val keepState: Boolean,
    private val initializer: ((Any?) -> Any?)?,
    private val keyClass: KClass<*>
) : ViewModelDelegateProvider<Fragment, Any?>() {
    override operator fun provideDelegate(
        fragment: Fragment,
        property: KProperty<*>
    ): Lazy<Any?> {
        val viewModelDelegateFactory = StateViewModelConfig.viewModelDelegateFactory
        val viewModelClass = viewModelClass
        return viewModelDelegateFactory.createLazyViewModel(
            fragment,
            property,
            viewModelClass,
            AmlEddViewModelClassName(keyClass),
            AmlEddState::class,
            keepState,
            initializer
        )
    }
}
