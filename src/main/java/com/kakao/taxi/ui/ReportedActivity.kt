/*
 * Shows the reported-state screen for the current call in Compose. It loads the call by its id
 * through a Mavericks ReportedStateViewModel. When the done button is pressed, it returns to taxi
 * home with the chosen business group.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.taxi.call.ReportedStateViewModel
import com.kakao.taxi.model.BizGroup
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.viewmodel.ReportedState
import ui.compose.ReportedCompose

class ReportedActivity : CallStatusActivity() {

    companion object {
        fun newIntent(context: Context, call: TaxiCall): Intent {
            return Intent(context, ReportedActivity::class.java).putExtra("call", call)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContent {
            val stateViewModel: ReportedStateViewModel =
                com.airbnb.mvrx.compose.mavericksViewModel<ReportedStateViewModel, ReportedState>()

            // Runs on every composition of this block and passes an empty id when there is no
            // current call.
            stateViewModel.getCall(currentCall?.id ?: "")

            ReportedCompose(
                context = this@ReportedActivity,
                reportedVm = stateViewModel,
                onClickDoneButton = { group: BizGroup?, isBizCall: Boolean ->
                    goToTaxiHome(
                        bizId = group?.id ?: "",
                        bizUseCode = group?.useReason ?: "",
                        isShowBizSelector = isBizCall,
                    )
                }
            )
        }
    }
}
