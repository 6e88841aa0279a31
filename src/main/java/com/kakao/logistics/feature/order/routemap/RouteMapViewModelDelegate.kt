package com.kakao.logistics.feature.order.routemap

import androidx.fragment.app.Fragment
import e8.i_2
import e8.k_2
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * [RouteMapState]를 상태로 갖는 [viewModelClass]의 ViewModel을 지연 생성하는 delegate입니다.
 *
 * 키를 만드는 함수로 [nameClass]의 클래스 이름을 넘깁니다.
 */
class RouteMapViewModelDelegate<VM : InvalidatingMavericksViewModel<RouteMapState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val viewModelFactory: (Any?) -> VM,
    private val nameClass: KClass<*>,
) : k_2<Fragment, VM, RouteMapState>() {
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<VM> {
        // The key function returns nameClass's Java name, so delegates sharing nameClass share a
        // key whatever the property, and the state type is always RouteMapState.
        return i_2.viewModelDelegateFactory.createLazyViewModel(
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
