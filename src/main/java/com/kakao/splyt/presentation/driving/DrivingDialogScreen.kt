/*
 * Shows whichever dialog the driving view model's state currently names, and sends each dialog's
 * button presses back to that view model. The state's dialog value is matched by type. Closing a
 * dialog sets it to None, and the next recomposition then draws nothing. Claims move through
 * steps: SelectClaim opens either EvveNia or ConfirmClaim, and each of those logs the claim before
 * asking the view model to send it. NotSupportingChat draws nothing here; it calls the host's
 * callback and then clears the dialog.
 */
package com.kakao.splyt.presentation.driving

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import com.kakao.splyt.presentation.driving.DrivingState2.ConfirmClaim
import com.kakao.splyt.presentation.driving.DrivingState2.ConfirmNumber
import com.kakao.splyt.presentation.driving.DrivingState2.DriverDetail
import com.kakao.splyt.presentation.driving.DrivingState2.FareInfo
import com.kakao.splyt.presentation.driving.DrivingState2.EvveNia
import com.kakao.splyt.presentation.driving.DrivingState2.NewDriverAssigned
import com.kakao.splyt.presentation.driving.DrivingState2.None
import com.kakao.splyt.presentation.driving.DrivingState2.NotSupportingChat
import com.kakao.splyt.presentation.driving.DrivingState2.SelectClaim
import com.kakao.t.library.core.compose.LifecycleEventEffect
import app.claim.dialog2.ClaimConfirmDialog
import app.claim.dialog2.ClaimDialog
import app.claim.dialog2.ConfirmNumberDialog
import app.claim.dialog2.DriverDetailDialog
import driving.DrivingAnalyticsLogger
import driving.DrivingTiara
import com.airbnb.mvrx.compose.collectAsState
import app.model.SelectionMode
import evvenia.EvveNiaDialog
import app.ui.compose.ProductFareDetailDialog

@Composable
fun DrivingDialogScreen(
    drivingViewModel: DrivingViewModel,
    showNotSupportingChatDialog: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered with no keys, so the same lambda lives across recompositions and every dialog
    // gets one stable close callback.
    val dismiss = remember { { drivingViewModel.setDialog(None) } }
    // Collecting the state makes this screen recompose whenever the dialog value changes, which is
    // what swaps one dialog for another.
    val dialog = drivingViewModel.collectAsState(DrivingState::dialog).value

    when (dialog) {
        is FareInfo -> {
            ProductFareDetailDialog(
                productImageUrl = dialog.productImageUrl,
                productTitle = dialog.productTitle,
                productDescription = dialog.productDescription,
                deposits = dialog.deposits,
                fareRule = dialog.fareRule,
                isAvailable = dialog.willApplyCoupon,
                estimatedPrice = dialog.estimatedPrice,
                onDismissRequest = dismiss,
                onPositiveButtonClick = dismiss
            )
        }
        is DriverDetail -> {
            // isFound is false for the plain driver detail, while the reassignment case below
            // passes true to the same dialog.
            DriverDetailDialog(
                status = dialog.status,
                driver = dialog.driver,
                isFound = false,
                onCloseClick = dismiss
            )
        }
        is NewDriverAssigned -> {
            // 배차 변경 대화상자도 상세 기사 정보를 보여 주는 대화상자를 유형만 바꿔 표시합니다.
            LaunchedEffect(Unit) { DrivingAnalyticsLogger.onOpenNewDriverAssignedDialog(dialog.bookingSrl) }
            DriverDetailDialog(
                status = dialog.status,
                driver = dialog.driver,
                isFound = true,
                onCloseClick = {
                    DrivingAnalyticsLogger.onCloseNewDriverAssignedDialog(dialog.bookingSrl)
                    dismiss()
                }
            )
            // 화면이 재개될 때 배차 변경 시각을 저장합니다.
            LifecycleEventEffect { event ->
                when (event) {
                    // The saved value is the dialog's createdAt, not the current time, so each
                    // resume while the dialog is open stores the same value again.
                    Lifecycle.Event.ON_RESUME -> drivingViewModel.saveReassignedTime(dialog.createdAt)
                    else -> Unit
                }
            }
        }

        is SelectClaim -> {
            ClaimDialog(
                claims = dialog.claimList,
                onClaimSelected = {
                    when (it.questionType) {
                        // MULTI opens the EvveNia dialog and NONE opens the confirm step, both
                        // keeping the booking id; any other mode leaves the claim list open as it
                        // is.
                        SelectionMode.MULTI -> drivingViewModel.setDialog(EvveNia(it, dialog.bookingSrl))
                        SelectionMode.NONE -> drivingViewModel.setDialog(ConfirmClaim(it, dialog.bookingSrl))
                        else -> Unit
                    }
                },
                onDismissRequest = dismiss
            )
        }
        is ConfirmClaim -> {
            ClaimConfirmDialog(
                claim = dialog.claim,
                onConfirm = {
                    val questions = dialog.claim.questionId to arrayOf(it.answerId)
                    DrivingTiara.sendClaim(questions.first.toString(), dialog.bookingSrl.toString())
                    drivingViewModel.requestSendClaims(questions, dialog.bookingSrl)
                },
                onDismissRequest = dismiss
            )
        }

        is EvveNia -> {
            EvveNiaDialog(
                claim = dialog.claim,
                onSendEvveNiaClick = {
                    DrivingTiara.sendClaim(it.first.toString(), dialog.bookingSrl.toString())
                    dismiss()
                    drivingViewModel.requestSendClaims(it, dialog.bookingSrl)
                },
                onCloseClick = dismiss
            )
        }

        is NotSupportingChat -> {
            // Keyed on Unit, this runs once each time the case enters composition, and setting
            // None removes it again, so the callback fires once per request.
            LaunchedEffect(Unit) {
                showNotSupportingChatDialog()
                dismiss()
            }
        }

        is ConfirmNumber -> {
            ConfirmNumberDialog(
                dialog.status,
                dialog.plateNumber,
                dialog.confirmNumber,
                dismiss
            )
        }

        else -> Unit
    }
}
