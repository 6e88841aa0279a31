/*
 * Supplies a fragment's property delegate for a Mavericks view model holding CategoryState.
 * provideDelegate passes the fragment, property, view model class, state factory and a wrapped key
 * provider to the library's delegate factory, which returns a Lazy resolving the view model on
 * first read.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.t.presentation.home.CategoryState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import com.airbnb.mvrx.InternalMavericksApi

@OptIn(InternalMavericksApi::class)
class CategoryStateDelegate<T, VM : MavericksViewModel<CategoryState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateFactory: Function1<MavericksStateFactory<VM, CategoryState>, VM>,
    private val keyProvider: Function0<String>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * CategoryStateKeyProvider only calls through, so the key is exactly what keyProvider returns.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            CategoryStateKeyProvider(keyProvider),
            CategoryState::class,
            forExistingViewModel,
            stateFactory
        )
}
