/*
 * Follows the same delegate pattern as the MainState version, but for MapState view models. The
 * key comes from the Java name of keyClass rather than from a function the caller supplies. The
 * Mavericks delegate factory returns a Lazy, so the view model is resolved on the first access to
 * the property.
 */
package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class MapStateViewModelDelegate<T, VM : MavericksViewModel<MapState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val initialStateFactory: (MavericksStateFactory<VM, MapState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            MapStateClassNameProvider(keyClass),
            MapState::class,
            existingViewModel,
            initialStateFactory,
        )
    }
}
