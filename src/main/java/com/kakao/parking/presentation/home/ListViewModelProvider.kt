package com.kakao.parking.presentation.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ListViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * With an activity owner, fragments share one ParkingHomeSharedViewModel; an existing instance
     * is reused, and parameters then go unused.
     */
    override fun invoke() = fragment.getViewModel(
        qualifier,
        state,
        owner,
        ParkingHomeSharedViewModel::class,
        parameters
    )
}
