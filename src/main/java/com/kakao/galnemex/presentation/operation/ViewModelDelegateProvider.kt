/*
 * Builds a lazy Mavericks view model delegate for a fragment property, with the state class fixed
 * to OperationState. provideDelegate hands the property, the view model class, a
 * ViewModelClassNameProvider key built from keyClass, the existing-model flag and the initializer
 * to Mavericks' viewModelDelegateFactory.
 */
package com.kakao.galnemex.presentation.operation

import androidx.fragment.app.Fragment

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModel

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class ViewModelDelegateProvider<T, VM : MavericksViewModel<OperationState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val initializer: (MavericksStateFactory<VM, OperationState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Returns a Lazy, so the view model is only resolved on first access. When
     * forExistingViewModel is true, the factory looks up an existing view model instead of
     * creating one.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        ViewModelClassNameProvider(keyClass),
        OperationState::class,
        forExistingViewModel,
        initializer
    )
}
