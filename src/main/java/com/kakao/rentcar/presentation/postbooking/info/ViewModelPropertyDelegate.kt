package com.kakao.rentcar.presentation.postbooking.info

import androidx.fragment.app.Fragment
import viewmodel.StateFactory
import viewmodel.StateViewModel
import viewmodel.ViewModelDelegateSource
import viewmodel.ViewModelDelegates
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Provides a lazily created view model for a fragment property, keyed by the name of [keyClass].
 */
internal class ViewModelPropertyDelegate(
    private val viewModelClass: KClass<*>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: (StateFactory<PostBookingMainState>) -> StateViewModel<PostBookingMainState>,
    private val keyClass: KClass<*>
) : ViewModelDelegateSource<Fragment, StateViewModel<PostBookingMainState>>() {

    /**
     * Called once when the fragment property is delegated; the returned Lazy provides the view
     * model on first access.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<StateViewModel<PostBookingMainState>> {
        // The key is keyClass's Java name, the same key PostBookingViewModelFactory uses when
        // given the same keyClass.
        return ViewModelDelegates.viewModelDelegateFactory.createLazyViewModel(
            thisRef = thisRef,
            property = property,
            viewModelClass = viewModelClass,
            keyFactory = { keyClass.java.name },
            stateClass = PostBookingMainState::class,
            forExistingViewModel = forExistingViewModel,
            viewModelFactory = viewModelFactory
        )
    }
}
