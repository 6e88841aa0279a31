/*
 * Shows the GarriVex management screen: the activity has no extras or logic of its own, and only
 * sets a themed Compose tree and hands its Koin-provided view model to the route. The same view
 * model instance is also returned to the base activity through getViewModel.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.design.typography.TDesignTheme
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import parking.garrivex.manage.ParkingGarriVexManageScreenRoute
import parking.garrivex.manage.ParkingGarriVexManageViewModel
import ui.dialog.LockScreen

class ParkingGarriVexManageActivity : ParkingBaseActivity() {

    companion object {

        /**
         * Builds a bare explicit intent, so the screen needs no arguments from the caller.
         */
        fun newInstance(context: Context): Intent {
            return Intent(context, ParkingGarriVexManageActivity::class.java)
        }
    }

    /**
     * ViewModel
     */
    private val screenViewModel by viewModel<ParkingGarriVexManageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initUi()
    }

    /**
     * UI 초기화
     */
    private fun initUi() {
        setContentWith {
            TDesignTheme {
                // Composed before the route inside the same theme, so the route is placed after it
                // in the tree.
                LockScreen(1)

                // 메인 화면 진입
                ParkingGarriVexManageScreenRoute(screenViewModel)
            }
        }
    }

    /**
     * Returns the lazily created view model that the route also uses.
     */
    override fun getViewModel(): ParkingGarriVexManageViewModel = screenViewModel
}
