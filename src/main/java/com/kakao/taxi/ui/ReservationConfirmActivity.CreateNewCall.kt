/*
 * Starts a new taxi call from the reservation screen by one of three routes: pet rides open the
 * pet flow, users ready for a business call pick regular or business in a dialog, and anyone else
 * gets the regular flow only if a current call exists. Coroutine cancellation propagates, and any
 * other failure becomes a default error toast.
 */
package com.kakao.taxi.ui

import app.biz2.MakeCallReadiness
import app.biz.dialog.createChooseNewCallTypeDialog
import com.kakao.taxi.TaxiPlugin
import app.norlario.ErrorHandlingObserver
import java.util.concurrent.CancellationException

/**
 * 새 호출 만들기 기능 람다
 */
class CreateNewCall(val activity: ReservationConfirmActivity) {

    suspend operator fun invoke() {
        try {
            // Readiness is fetched before the pet check, so a failure here shows the error toast
            // even for pet rides.
            val isReadyForCall =
                activity.bizRepository.isReadyForMakingBusinessCall(
                    "TAXI"
                ) == MakeCallReadiness.Ready
            val rideItemType = activity.currentCall?.rideItem?.rideItemType
            // The PET ride type wins over readiness, so pet rides never see the choice dialog.
            if (rideItemType == "PET") {
                activity.startActivity(
                    TaxiPlugin.instance.createIntent(
                        activity,
                        isFromPet = true
                    )
                )
            } else if (isReadyForCall) {
                createChooseNewCallTypeDialog(
                    activity,
                    TaxiPlugin.analytics,
                    mapOf("category" to "TAXI"),
                    {
                        activity.startActivity(
                            TaxiPlugin.instance.createIntent(
                                activity,
                            )
                        )
                    },
                    {
                        activity.startActivity(
                            TaxiPlugin.instance.getCreateBizCallActivityIntent(-1)
                        )
                    }
                ).show()
            } else {
                // Without a current call, nothing opens and no message appears.
                activity.currentCall ?: return
                activity.startActivity(
                    TaxiPlugin.instance.createIntent(
                        activity
                    )
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that the Throwable catch below does not swallow cancellation.
            throw e
        } catch (e: Throwable) {
            ErrorHandlingObserver.showDefaultErrorToast(
                e
            )
        }
    }
}
