/*
 * Lets a MavericksView fragment declare a view model with RouteMapHomeState state through "by".
 * The key comes from keyClass rather than from a caller's lambda.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * keyClass may differ from viewModelClass. For example, keyClass a.b.Foo gives the key "a.b.Foo",
 * and a nested class a.b.Foo.Bar gives "a.b.Foo$Bar".
 */
class RouteMapHomeStateDelegate<T, VM : MavericksViewModel<RouteMapHomeState>>(
    private val viewModelClass: KClass<VM>,
    private val keepAlive: Boolean,
    private val factory: (MavericksStateFactory<VM, RouteMapHomeState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * RouteMapHomeState::class fixes the state type, and the returned Lazy creates the view model
     * on its first read.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RouteMapHomeStateKeyProvider(keyClass),
            RouteMapHomeState::class,
            keepAlive,
            factory,
        )
}
