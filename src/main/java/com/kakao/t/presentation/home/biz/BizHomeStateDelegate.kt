/*
 * Supplies a fragment's property delegate for a Mavericks view model holding BizHomeState. When
 * the property is declared, provideDelegate hands everything to the library's delegate factory,
 * which returns a Lazy that finds or builds the view model on first read.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import com.airbnb.mvrx.InternalMavericksApi

@OptIn(InternalMavericksApi::class)
class BizHomeStateDelegate<T, VM : MavericksViewModel<BizHomeState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateFactory: Function1<MavericksStateFactory<VM, BizHomeState>, VM>,
    private val keyViewModelClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * The key comes from keyViewModelClass, not viewModelClass, so the stored instance is named by
     * a class that may differ from the one created.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            BizHomeStateKeyProvider(keyViewModelClass),
            BizHomeState::class,
            forExistingViewModel,
            stateFactory
        )
}
