/*
 * Connects a Mavericks view model to a fragment property delegate. When the property is declared,
 * provideDelegate passes the view model class, a name key, the state class, the existing-instance
 * flag and the creation function to Mavericks' global delegate factory. The factory returns a Lazy
 * that builds or finds the view model on first access.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate<T, VM : MavericksViewModel<AfterDispatchingFragmentState>>(
    private val viewModelClass: KClass<VM>,
    private val isExistingViewModel: Boolean,
    private val stateFactoryProvider: (MavericksStateFactory<VM, AfterDispatchingFragmentState>) -> VM,
    private val keyViewModelClass: KClass<VM>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    /**
     * This runs once per delegated property when the fragment instance is constructed, not when
     * the view model is read.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        val viewModelName = ViewModelClassName(keyViewModelClass)
        val delegateFactory = Mavericks.viewModelDelegateFactory
        // When isExistingViewModel is true, Mavericks expects the view model to already exist
        // instead of creating it through stateFactoryProvider.
        return delegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            viewModelName,
            AfterDispatchingFragmentState::class,
            isExistingViewModel,
            stateFactoryProvider
        )
    }

    /** [ViewModel] 클래스 객체를 [java.lang.Class.getName] 를 사용하여 생성된 문자열을 반환한다. */
    class ViewModelClassName(
        private val viewModelClass: KClass<*>
    ) : () -> String {

        /**
         * Returns the fully qualified Java name; for example, a nested class yields Outer$Inner
         * with its package prefix.
         */
        override fun invoke(): String = viewModelClass.java.name
    }
}
