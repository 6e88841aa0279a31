/*
 * Shows a full-screen notice that the current consignment call was ended by an administrator, with
 * a report action in the top bar and a confirm button at the bottom. In onCreate the activity
 * hands the call from currentCall to ForcedEndViewModel, subscribes to its toast and navigation
 * LiveData, and then sets the Compose content. Taps flow into the view model through report and
 * close. Its results flow back through observeViewModel as toasts or a move to the consignment
 * home. newIntent nests the call in a Bundle stored under the extra key "bundle".
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import app.ui.common.CanceledContentView
import app.ui.common.VerticalSpace
import app.ui.util.toast
import app.ui.theme2.TextAppearance
import app.ui.style.applyWarning
import analytics2.ScreenTrackable
import analytics2.ScreenType
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.viewmodel.ForcedEndViewModel
import androidx.activity.compose.setContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources8.ColorResources
import app.resources8.StringIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.shape.RoundedCornerShape

class TerminatedByAdminActivity : BaseCallFlowActivity(), ScreenTrackable {
    /**
     * The getter builds a new single-item set on each read, so this screen is tracked only for
     * TIARA.
     */
    override val supportingScreenTypes get() = setOf(ScreenType.TIARA)

    override val screenName = "탁송_운행강제종료"

    /**
     * The Koin viewModel delegate resolves the instance lazily on first access, and the instance
     * is scoped to this activity, so it survives configuration changes.
     */
    private val viewModel: ForcedEndViewModel by viewModel()

    companion object {

        // The call is stored under "call" inside an inner Bundle rather than directly on the
        // Intent, so anything reading it must unwrap "bundle" first.
        fun newIntent(context: Context, call: ConsignCall?): Intent {
            val intent = Intent(context, TerminatedByAdminActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("call", call)
            intent.putExtra("bundle", bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no current call, initialization and observation are skipped. The screen is still
        // set below, but no toast or navigation is ever observed.
        currentCall?.let {
            viewModel.init(it)
            observeViewModel(viewModel)
        }

        setContent {
            Surface(color = colorResource(id = ColorResources.primary2)) {
                TerminatedByAdminView(viewModel = viewModel)
            }
        }
    }

    /**
     * with(viewModel) lets the LiveData fields be used bare. The activity is the lifecycle owner,
     * so callbacks run only while it is active and are removed when it is destroyed. Calling this
     * twice would register duplicate observers.
     */
    private fun observeViewModel(viewModel: ForcedEndViewModel) = with(viewModel) {
        showToastString.observe(this@TerminatedByAdminActivity) { str ->
            this@TerminatedByAdminActivity.toast(str)
        }

        // The emitted message is forwarded unchanged to goToConsignHome.
        removeAndGoConsignHome.observe(this@TerminatedByAdminActivity) { msg ->
            goToConsignHome(msg)
        }
    }

    @Composable
    fun TerminatedByAdminView(viewModel: ForcedEndViewModel) {
        // Remembered so the same source survives recomposition. Paired with indication = null
        // below, the report text reacts to taps without a ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // Tapping report leaves this screen in place. Only close, through the view model, can lead
        // to navigation.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { },
                    actions = {
                        Text(
                            text = stringResource(id = StringIds.consign_report),
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = { viewModel.report() },
                                ),
                            color = colorResource(id = ColorResources.neutral1),
                        )
                    },
                    backgroundColor = colorResource(id = ColorResources.primary2),
                    elevation = 0.dp,
                )
            },
            bottomBar = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                        .height(52.dp)
                        .background(
                            color = colorResource(id = ColorResources.primary1),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .clickable { viewModel.close() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The whole 52dp rounded column is the click target and keeps the default
                    // ripple, unlike the report text.
                    Text(
                        text = stringResource(id = StringIds.base_confirm),
                        color = colorResource(id = ColorResources.primary2),
                        style = TextAppearance.headline,
                        textAlign = TextAlign.Center,
                    )
                }
            },
        ) { innerPadding ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(innerPadding),
            ) {
                // Adds a fixed 20dp gap between the app bar padding and the content.
                VerticalSpace(height = 20.dp)
                // The title gets warning styling from applyWarning. The message uses the
                // activity's getString rather than stringResource, and it is wrapped as a one-item
                // list.
                CanceledContentView(
                    title = stringResource(id = StringIds.consign_terminated_by_admin_title).applyWarning(),
                    messageList = listOf(getString(StringIds.consign_terminated_by_admin_msg)),
                )
            }
        }
    }
}
