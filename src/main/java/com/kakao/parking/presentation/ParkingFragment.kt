/*
 * A Koin-scoped base fragment that lazily builds a loading indicator, a dialog helper and an error
 * handler, and hands all three to a presenter through initializeViewModel. Building the error
 * handler also resolves the ParkingViewModel from this fragment's Koin scope.
 */
package com.kakao.parking.presentation

import app.module.KoinAware
import dialogs.ParkingDialog
import errorhandler.ErrorHandler
import errorhandler.ParkingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.scope.ScopeFragment

open class ParkingFragment : ScopeFragment(), KoinAware,
    ErrorHandlerOwner,
    DialogOwner,
    LoadingOwner {

    private val loadingLazy = lazy { LoadingIndicator(this) }
    override val loading: LoadingIndicator by loadingLazy

    private val dialogLazy: Lazy<ParkingDialog> = lazy { ParkingDialog(this) }
    override val dialog: ParkingDialog by dialogLazy

    private val errorHandlerLazy = lazy { ErrorHandler(this, parkingViewModel) }
    override val errorHandler: ErrorHandler by errorHandlerLazy

    private val parkingViewModelLazy: Lazy<ParkingViewModel> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    private val parkingViewModel by parkingViewModelLazy

    /**
     * Reading each property here creates it on first use, so the Koin lookup for the view model
     * runs during this call.
     */
    fun initializeViewModel(viewModel: ParkingPresenter) {
        viewModel.dialog = dialog
        viewModel.loading = loading
        viewModel.errorHandler = errorHandler
    }
}
