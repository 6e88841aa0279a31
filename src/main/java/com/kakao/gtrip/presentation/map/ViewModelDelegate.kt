/*
 * Property-delegate provider that lazily gets a MapState Mavericks view model for a fragment that
 * is also a MavericksView. It uses the global Mavericks delegate factory.
 */
package com.kakao.gtrip.presentation.map

import com.kakao.galnemex.presentation.map.MapState

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksView
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class ViewModelDelegate<T, VM : MavericksViewModel<MapState>>(private val viewModelClass: KClass<VM>, private val forExistingViewModel: Boolean, private val factory: (MavericksStateFactory<VM, MapState>) -> VM, private val keyClass: KClass<*>) :
    MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Called once for each delegated property. The key is keyClass's name, not viewModelClass's.
     * forExistingViewModel decides whether an existing instance is required rather than created.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameProvider(keyClass),
            MapState::class,
            forExistingViewModel,
            factory
        )
}
