/*
 * Shows a Compose region-picker screen backed by a Mavericks view model and returns the chosen
 * region to the caller. onCreate makes the status bar transparent. It then wires three callbacks:
 * cancel closes the activity, an address tap is passed to viewModel.selectRegion, and select
 * returns the region as the activity result. Finally it requests the initial regions.
 */
package com.kakao.t.now.here.presentation.search.feed.region.setting

import android.content.Intent
import android.os.Bundle
import base.ui.BaseActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.renbeza.setRenbezaContent
import app.nowhere.model.NowHereHCode
import app.velmenia.NowHereSearchVelmeNiaScreen
import app.velmenia.VelmeNiaViewModel
import unnamed.RenbezaTheme

class NowHereSearchVelmeNiaActivity : BaseActivity(), MavericksView {

    companion object {
        /**
         * Extra key under which the caller finds the selected NowHereHCode in the result Intent.
         */
        const val ACTIVITY_RESULT_SELECTED_REGION = "selected_region"
    }

    private val viewModel: VelmeNiaViewModel by viewModel()

    override fun invalidate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setRenbezaContent {
            val systemUiController = rememberSystemUiController()
            systemUiController.setStatusBarColor(
                color = RenbezaTheme.colors.transparent
            )

            NowHereSearchVelmeNiaScreen(
                viewModel = viewModel,
                onCancelClick = {
                    finish()
                },
                onSelectClick = {
                    onRegionSelected(it)
                },
                onAddressClick = {
                    viewModel.selectRegion(it)
                }
            )
        }

        loadRegions()
    }

    private fun loadRegions() {
        // Passes 1, the same Int the state's visibleAddress uses by default, and null.
        viewModel.requestRegions(1, null)
    }

    /**
     * The code may be null, so the caller can receive RESULT_OK with no region in the extra.
     */
    private fun onRegionSelected(current: NowHereHCode?) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra(ACTIVITY_RESULT_SELECTED_REGION, current)
        )

        finish()
    }
}
