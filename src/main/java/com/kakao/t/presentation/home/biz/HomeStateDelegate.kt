/*
 * Supplies a fragment's property delegate for a Mavericks view model holding HomeState.
 * provideDelegate passes the fragment, property, view model class, state factory and a wrapped key
 * provider to the library's delegate factory, which returns a Lazy that resolves the view model on
 * first read.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.t.presentation.home.HomeState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import com.airbnb.mvrx.InternalMavericksApi

@OptIn(InternalMavericksApi::class)
class HomeStateDelegate<T, VM : MavericksViewModel<HomeState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateFactory: Function1<MavericksStateFactory<VM, HomeState>, VM>,
    private val keyProvider: Function0<String>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * HomeStateKeyProvider only calls through, so the key is exactly what keyProvider returns when
     * the view model is first needed.
     */
    public override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            HomeStateKeyProvider(keyProvider),
            HomeState::class,
            forExistingViewModel,
            stateFactory
        )
    }
}
