/*
 * Lets a MavericksView fragment declare a view model with RouteMapState state through "by". The
 * key string is the JVM name of keyClass.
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
 * Two fragments reach the same instance only when keyClass matches and the same scope applies.
 */
class RouteMapStateDelegate<T, VM : MavericksViewModel<RouteMapState>>(
    private val viewModelClass: KClass<VM>,
    private val keepAlive: Boolean,
    private val factory: (MavericksStateFactory<VM, RouteMapState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Wraps keyClass in RouteMapStateKeyProvider, and RouteMapState::class fixes the state type.
     * The view model is built on the first read of the Lazy.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            RouteMapStateKeyProvider(keyClass),
            RouteMapState::class,
            keepAlive,
            factory,
        )
}
