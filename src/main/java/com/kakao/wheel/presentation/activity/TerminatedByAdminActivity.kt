/*
 * Shows a screen telling the user that their wheel call was ended by an administrator, with a
 * report action and a button back to the wheel home. onActivityCreate takes currentCall,
 * initializes the view model with it and subscribes to its view actions before setting the Compose
 * content. The home button only asks the view model to navigate. The view model replies with a
 * NavigateHome action, which the observer turns into goToWheelHome. Without a current call,
 * neither initialization nor the observer happens, so nothing here reacts to view actions.
 */
package com.kakao.wheel.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import app.ui.common.CanceledContentView
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import compose.common.TopBar
import compose.common.TopMenu
import app.ui.common.VerticalSpace
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.kakao.taxi.R
import app.wheel.call.WheelTerminatedViewModel
import ui.theme2.applyWarning

class TerminatedByAdminActivity : BaseCallFlowActivity() {

    companion object {
        /**
         * The call may be null and is stored in the bundle as given.
         */
        fun newIntent(context: Context, call: WheelCall?): Intent =
            Intent(context, TerminatedByAdminActivity::class.java).apply {
                // The call is passed inside a nested bundle stored under KEY_BUNDLE
                putExtra(WheelBaseActivity.KEY_BUNDLE, Bundle().apply {
                    putParcelable(WheelBaseActivity.KEY_CALL, call)
                })
            }
    }

    private val viewModel: WheelTerminatedViewModel by viewModel()

    /**
     * Observing with this activity as lifecycle owner delivers actions only while it is active and
     * drops the observer when it is destroyed.
     */
    private fun observeViewAction(viewModel: WheelTerminatedViewModel) {
        viewModel.viewAction.observe(this) {
            when (it) {
                is WheelTerminatedViewModel.ViewAction.NavigateHome -> {
                    goToWheelHome()
                }
            }
        }
    }

    @Composable
    fun TerminatedByAdminView(viewModel: WheelTerminatedViewModel, modifier: Modifier = Modifier) {
        // The Column fills the screen and pads for the navigation bar, so the bottom button stays
        // above the system bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBar(
                listOf(
                    TopMenu(getString(R.string.wheel_report)) {
                        viewModel.report()
                    }
                )
            )

            VerticalSpace(20.dp)
            // The two message strings are joined with a space into a single list entry, so the
            // view receives one paragraph.
            CanceledContentView(
                stringResource(R.string.wheel_terminated_by_admin_title).applyWarning(),
                listOf(getString(R.string.wheel_terminated_by_admin_msg_1) + " " + getString(R.string.wheel_terminated_by_admin_msg_2))
            )
            // The weighted spacer takes all leftover height, pushing the home button to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))

            RenbezaButtons.PrimaryH52(
                onClick = {
                    viewModel.navigateToWheelHome()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp, 20.dp)
            ) {
                Text(text = stringResource(R.string.wheel_go_home))
            }
        }
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)

        // The view model is initialized and observed only when a call is present.
        currentCall?.let {
            viewModel.init(it)
            observeViewAction(viewModel)
        }

        // Content is set whether or not a call was found.
        setContent {
            Surface(color = colorResource(R.color.primary2)) {
                TerminatedByAdminView(viewModel)
            }
        }
    }
}
