/*
 * Supplies a lazily created Mavericks view model with PickInProgressState for a fragment property.
 * The stored classes, flag and initial-state factory go to Mavericks' view model delegate factory.
 * The file-level opt-in covers the Mavericks APIs marked InternalMavericksApi.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.parking.presentation.pick

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelDelegate<T, VM : MavericksViewModel<PickInProgressState>> : MavericksDelegateProvider<T, VM>
        where T : Fragment, T : MavericksView {
    private val viewModelClass: KClass<VM>
    /**
     * Passed to Mavericks unchanged.
     */
    private val existingViewModel: Boolean
    private val initialStateFactory: (MavericksStateFactory<VM, PickInProgressState>) -> VM
    /**
     * Only this class feeds the lookup key; viewModelClass is passed separately as the view model
     * class.
     */
    private val viewModelKeyClass: KClass<VM>

    constructor(
        viewModelClass: KClass<VM>,
        existingViewModel: Boolean,
        initialStateFactory: (MavericksStateFactory<VM, PickInProgressState>) -> VM,
        viewModelKeyClass: KClass<VM>
    ) : super() {
        this.viewModelClass = viewModelClass
        this.existingViewModel = existingViewModel
        this.initialStateFactory = initialStateFactory
        this.viewModelKeyClass = viewModelKeyClass
    }

    /**
     * Runs once when a property is declared with by on this provider. The returned Lazy defers
     * creation until the property is first read.
     */
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        // The view model is keyed by its class name
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelClassName(viewModelKeyClass),
            PickInProgressState::class,
            existingViewModel,
            initialStateFactory
        )
    }
}
