package com.kakao.gtrip.presentation.map

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Delegate provider for a fragment property holding the MapState view model; the key is taken from
 * keyClass, not viewModelClass.
 */
class ViewModelDelegate(private val viewModelClass: KClass<MavericksViewModel<MapState>>, private val forExistingViewModel: Boolean, private val factory: (MavericksStateFactory<MavericksViewModel<MapState>, MapState>) -> MavericksViewModel<MapState>, private val keyClass: KClass<*>) :
    MavericksDelegateProvider<Fragment, MavericksViewModel<MapState>>() {
    /**
     * forExistingViewModel is passed through unchanged; factory builds the view model when a new
     * one is needed.
     */
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<MavericksViewModel<MapState>> =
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
