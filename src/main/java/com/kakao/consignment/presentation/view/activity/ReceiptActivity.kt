/*
 * Shows the completed-ride receipt screen in Compose and drives it from the activity's current
 * call. The call is handed to a TaxiCompleteViewModel, whose navigation events the activity turns
 * into screen changes. A BizViewModel is seeded with the call's biz group id, and when it reports
 * an updated group, that group's biz pay init info is forwarded to the receipt view model.
 * newIntent stores the call under "call" in a Bundle attached as the "bundle" extra.
 */
package com.kakao.consignment.presentation.view.activity

import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import androidx.compose.ui.res.colorResource
import app.resources8.ColorResources
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.viewmodel.BizViewModel
import com.kakao.consignment.presentation.viewmodel.TaxiCompleteViewModel
import com.kakao.consignment.vertical.ConsignKoinComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.ImageDetail

class ReceiptActivity : ConsignBaseActivity(), ConsignKoinComponent, ScreenTrackable {

    override val screenName: String = "탁송_운행완료"
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Both view models come from Koin's viewModel delegate and are resolved on first access.
     */
    private val receiptViewModel: TaxiCompleteViewModel by viewModel()
    private val bizGroupViewModel: BizViewModel by viewModel()

    private fun observeNavigation(viewModel: TaxiCompleteViewModel) {
        viewModel.goToHome.observe(this) {
            goToHome()
        }
        viewModel.goToConsignHome.observe(this) { routeTaxi ->
            goToConsignHome(routeTaxi)
        }
        viewModel.showDetailImage.observe(this) {
            startActivity(ImagePagerActivity.newIntent(this, it!!.let(::ImageDetail)))
        }
    }

    private fun observeBizGroupUpdate(bizViewModel: BizViewModel) {
        // Updates that are null, or that carry no bizPayInitInfo, are ignored.
        bizViewModel.updateBizGroup.observe(this) {
            it?.bizPayInitInfo?.let { bizPayInitInfo ->
                receiptViewModel.updateBizPayInitInfo(bizPayInitInfo)
            }
        }
    }

    private fun applyCurrentBizGroup() {
        bizGroupViewModel.setBizGroup(
            bizGroup = null,
            groupId = currentCall?.bizGroupId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs even when there is no current call, in which case the group id passed is null.
        // The observers below register only when a call exists.
        applyCurrentBizGroup()
        currentCall?.let { currentCall ->
            receiptViewModel.init(currentCall)
            observeNavigation(receiptViewModel)
            observeBizGroupUpdate(bizGroupViewModel)
        }

        // The content is set whether or not init ran.
        setContent {
            Surface(color = colorResource(ColorResources.primary2)) {
                ReceiptContent(viewModel = receiptViewModel)
            }
        }
    }

    companion object {
        fun newIntent(context: Context, call: ConsignCall?): Intent {
            return Intent(context, ReceiptActivity::class.java).apply {
                // The call, which may be null, is nested in its own Bundle rather than put
                // directly on the Intent.
                val bundle = Bundle().apply {
                    putParcelable("call", call)
                }
                putExtra("bundle", bundle)
            }
        }
    }
}
