/*
 * Property-delegate provider that lazily creates a ReturnZoneState view model for a fragment that
 * is also a MavericksView. It gives the Mavericks delegate factory the view-model class, a key
 * made from the key class's name, the state class, whether to use an existing view model, and the
 * state factory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.brisavik.newbike.presentation.searchdestination

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class ViewModelDelegate<T, VM : MavericksViewModel<ReturnZoneState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val stateFactory: (MavericksStateFactory<VM, ReturnZoneState>) -> VM,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Called once for each delegated property; the returned Lazy resolves the view model on first
     * access.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassNameLambda(keyClass),
            ReturnZoneState::class,
            forExistingViewModel,
            stateFactory,
        )
}
