/*
 * Shows the screen for a call that ended as a no-show, with its title and message text, "report"
 * and "close" menus and a confirm button, all driven by NoShowViewModel. User actions go to the
 * view model, and its LiveData events come back through observers that show toasts and dialogs, or
 * clear the active call and go home. onActivityCreate must hand the current call to the view model
 * before those observers are bound. The call reaches this activity inside a nested Bundle built by
 * newIntent.
 */
package com.kakao.wheel.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.common.CanceledContentView
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import compose.common.TopBar
import compose.common.TopMenu
import app.ui.common.VerticalSpace
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.extension.removeWheelActiveCall
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources8.ColorResources
import app.resources8.StringIds
import ui.theme2.TextAppearance
import ui.theme2.applyWarning
import app.ui.util.toast
import app.ui.util.showSafely
import app.wheel.call.NoShowViewModel

class NoShowActivity : BaseCallFlowActivity() {

    private val viewModel by viewModel<NoShowViewModel>()

    /**
     * Each observer is tied to this activity's lifecycle, so calling this twice would register
     * duplicates and show every toast or dialog twice; it is called only once, from
     * onActivityCreate.
     */
    private fun bindViewModel(viewModel: NoShowViewModel) {
        viewModel.showToast.observe(this) { resId ->
            toast(resId)
        }
        viewModel.showToastString.observe(this) { message ->
            toast(message)
        }
        // The stored active call for this id is removed before navigating, so the home screen no
        // longer finds it.
        viewModel.removeAndGoWheelHome.observe(this) { wheelId ->
            removeWheelActiveCall(wheelId)
            goToWheelHome()
        }
        // With cancelable(false), this dialog closes only through its confirm button.
        viewModel.showReportDialog.observe(this) {
            standardDialog {
                icon(ImageSource.IconStyle.InfoIcon)
                message(StringIds.wheel_noshow_report_dialog)
                positiveButton {
                    text(StringIds.base_confirm)
                }
                cancelable(false)
            }.show()
        }
        // The emitted GatewayException decides which text the result dialog shows.
        viewModel.showFakeReportDialog.observe(this) {
            showReportResult(it)
        }
    }

    /**
     * The default text is chosen first and replaced only when the HTTP code is 409. Every other
     * code, such as 500, keeps the default text.
     */
    private fun showReportResult(e: GatewayException) {
        var message = getString(StringIds.wheel_canceled_by_driver_report_success)
        // 409: the no-show has already been reported
        if (e.httpCode == 409) {
            message = getString(StringIds.wheel_canceled_by_driver_reported_already)
        }

        standardDialog {
            icon(ImageSource.IconStyle.InfoIcon)
            message(message)
            positiveButton {
                text(StringIds.base_confirm)
            }
        }.showSafely()
    }

    /**
     * Both texts start as "", so the first composition shows empty strings until the LiveData
     * emits.
     */
    @Composable
    fun NoShowView(viewModel: NoShowViewModel, modifier: Modifier = Modifier) {

        val title = viewModel.titleText.observeAsState("")
        val message = viewModel.messageText.observeAsState("")

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Both menu actions only call the view model; any visible result comes back through
            // the observers in bindViewModel.
            TopBar(
                listOf(
                    TopMenu(getString(StringIds.wheel_report)) {
                        viewModel.report()
                    },
                    TopMenu(getString(StringIds.wheel_close)) {
                        viewModel.navigateToWheelHome()
                    },
                ),
            )

            VerticalSpace(20.dp)

            // The title gets warning styling, and the body is the view model's message followed by
            // a fixed second line.
            CanceledContentView(
                title.value.applyWarning(),
                listOf(
                    message.value,
                    stringResource(StringIds.wheel_no_show_message_2)
                ),
            )

            // The weighted spacer takes up the leftover height, which pushes the confirm button to
            // the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // The button is a clickable Column marked with Role.Button for accessibility, and it
            // does the same thing as the close menu.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp)
                    .height(68.dp)
                    .background(
                        color = colorResource(ColorResources.primary1),
                        shape = RoundedCornerShape(4.dp),
                    )
                    .clickable(
                        role = androidx.compose.ui.semantics.Role.Button,
                        onClick = { viewModel.navigateToWheelHome() },
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(StringIds.base_confirm),
                    color = colorResource(ColorResources.primary2),
                    textAlign = TextAlign.Center,
                    style = TextAppearance.headline,
                )
            }
        }
    }

    /**
     * init runs before the observers are bound. When currentCall is null, both are skipped, but
     * setContent still runs and the screen shows the initial empty strings.
     */
    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)

        currentCall?.run {
            viewModel.init(this)
            bindViewModel(viewModel)
        }

        setContent {
            Surface(
                color = colorResource(ColorResources.primary2),
            ) {
                NoShowView(viewModel = viewModel)
            }
        }
    }

    companion object {
        /**
         * The call is put in its own Bundle, which is stored under KEY_BUNDLE. A null call is
         * allowed and is stored as null.
         */
        fun newIntent(context: Context, call: WheelCall?): Intent {
            return Intent(context, NoShowActivity::class.java).apply {
                Bundle().run {
                    putParcelable(WheelBaseActivity.KEY_CALL, call)
                    putExtra(WheelBaseActivity.KEY_BUNDLE, this)
                }
            }
        }
    }
}
