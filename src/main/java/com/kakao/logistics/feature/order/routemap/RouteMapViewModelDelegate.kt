/*
 * Supplies fragment properties with a lazily created Mavericks view model whose state type is
 * fixed to RouteMapState. provideDelegate forwards its arguments and the stored settings to the
 * library's delegate factory, which builds or looks up the view model through viewModelFactory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.routemap

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * [RouteMapState]를 상태로 갖는 [viewModelClass]의 ViewModel을 지연 생성하는 delegate입니다.
 *
 * 키를 만드는 함수로 [nameClass]의 클래스 이름을 넘깁니다.
 */
class RouteMapViewModelDelegate<T, VM : MavericksViewModel<RouteMapState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelFactory: (MavericksStateFactory<VM, RouteMapState>) -> VM,
    private val nameClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> {
        // The key lambda ignores thisRef and property and returns the Java binary name of
        // nameClass, so a nested class Inner in Outer gives a key ending in Outer$Inner.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { nameClass.java.name },
            RouteMapState::class,
            existingViewModel,
            viewModelFactory,
        )
    }
}
