package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Mirrors MainStateViewModelDelegate, but the state type is MapState and the key comes from
 * keyClass.
 */
class MapStateViewModelDelegate<VM : MavericksViewModel<MapState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val initialStateFactory: (MavericksStateFactory<VM, MapState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<Fragment, VM>() {
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<VM> {
        // The key is keyClass's JVM name, so delegates that share a keyClass resolve the same key.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef = thisRef,
            property = property,
            viewModelClass = viewModelClass,
            keyFactory = MapStateClassNameProvider(keyClass),
            stateClass = MapState::class,
            existingViewModel = existingViewModel,
            initialStateFactory = initialStateFactory,
        )
    }
}
