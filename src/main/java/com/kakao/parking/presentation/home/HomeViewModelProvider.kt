/*
 * Resolves ParkingHomeViewModel through Koin into the store of whatever ViewModelOwner the owner
 * lambda returns. Because of this, one provider can hand out fragment- or activity-scoped
 * instances depending on the owner passed in. Creation extras come from the store owner when it
 * has a default factory, and otherwise from the fragment.
 */
package com.kakao.parking.presentation.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import viewmodel.ParkingHomeViewModel

class HomeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // owner is called again on every invoke. resolveViewModel returns the instance already
        // held in that store for this class and qualifier, and it creates one only on the first
        // request.
        val storeOwner = owner().storeOwner
        // The view model lives in the given owner's store, made by the fragment's Koin scope.
        return resolveViewModel(
            ParkingHomeViewModel::class,
            storeOwner.viewModelStore,
            extras = (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
