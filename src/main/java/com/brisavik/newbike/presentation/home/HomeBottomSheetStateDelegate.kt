/*
 * Lets a Mavericks fragment obtain its HomeBottomSheetState view model through property
 * delegation. provideDelegate passes Mavericks the view model and state classes, a key supplier
 * built from nameClass and the creation function, and returns the Lazy it gets back.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class HomeBottomSheetStateDelegate<T, VM : MavericksViewModel<HomeBottomSheetState>>(
    private val viewModelClass: KClass<VM>,
    private val existingViewModel: Boolean,
    private val factory: (MavericksStateFactory<VM, HomeBottomSheetState>) -> VM,
    private val nameClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    public override operator fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        // Nothing is built here: the Lazy looks up the view model on the first read of the
        // property, and existingViewModel is forwarded unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            HomeBottomSheetStateClassName(nameClass),
            HomeBottomSheetState::class,
            existingViewModel,
            factory
        )
    }
}
