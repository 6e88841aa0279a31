/*
 * Lazy property delegate that gives CarListFragment a Mavericks view model with its state type
 * fixed to CarListState; nothing is built until the delegated property is first read.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.presentation.inbooking.carlist

import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class CarListViewModelDelegate<VM : MavericksViewModel<CarListState>>(
    private val viewModelClass: KClass<VM>,
    private val forExistingViewModel: Boolean,
    private val viewModelFactory: Function1<MavericksStateFactory<VM, CarListState>, VM>,
    private val keyClass: KClass<*>,
) : MavericksDelegateProvider<CarListFragment, VM>() {
    /**
     * The key lambda yields keyClass's Java class name, so delegates built with the same keyClass
     * resolve to the same stored view model within one owner.
     */
    public override fun provideDelegate(thisRef: CarListFragment, property: KProperty<*>): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef,
	property,
	viewModelClass,
	{ keyClass.java.name },
	CarListState::class,
	forExistingViewModel,
	viewModelFactory)
}
