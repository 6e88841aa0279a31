package com.kakao.t.library.placesearch.ui

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import app.mavericks.MavericksViewModel
import app.mavericks.StateFactory
import app.mavericks.ViewModelDelegateBase
import mavericks.ViewModelDelegates

/**
 * Property delegate that lazily supplies the container view model to a fragment.
 */
class ViewModelDelegate(
    private val viewModelClass: KClass<*>,
    private val useExisting: Boolean,
    private val function: Function1<StateFactory<MavericksViewModel<SearchResultContainerState>, SearchResultContainerState>, MavericksViewModel<SearchResultContainerState>>,
    private val keyClass: KClass<*>,
) : ViewModelDelegateBase<Fragment, Lazy<MavericksViewModel<SearchResultContainerState>>>() {

    /**
     * Uses the same key as StateViewModelFactory, the Java name of keyClass. Creation is handed to
     * function, and useExisting is passed through.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ) = ViewModelDelegates.viewModelDelegateFactory.createLazyViewModel(
        thisRef = thisRef,
        property = property,
        viewModelProperty = viewModelClass,
        keyFactory = { keyClass.java.name },
        stateClass = SearchResultContainerState::class,
        useExisting = useExisting,
        viewModelFactory = function
    )
}
