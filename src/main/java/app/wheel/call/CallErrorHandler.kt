package app.wheel.call

import app.resources8.StringIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.WheelCall
import java.util.concurrent.CancellationException

internal suspend fun DispatchingViewModel.callErrorHandler(
    callId: String,
    error: GatewayException,
) {
    // 취소는 전파하고 그 외 실패는 결과로 보관
    val result = try {
        Result.success(getCallUseCase(callId))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    // If the call cannot be fetched, the original gateway error is passed to the view.
    if (!result.isSuccess) {
        viewAction.value = DispatchingViewModel.ViewAction.HandleRetryCallApiException(error)
        return
    }
    val newCall = result.getOrThrow()
    // A different id, or no current call, replaces the call and shows a generic error.
    if (newCall.id != call?.id) {
        updateCall(newCall)
        viewAction.value = DispatchingViewModel.ViewAction.ShowToast(
            message = getString(StringIds.base_error_common),
        )
    } else if (newCall.status == WheelCall.Status.USER_WAITING ||
        newCall.status == WheelCall.Status.DRIVER_ARRIVED ||
        newCall.status == WheelCall.Status.DRIVING
    ) {
        viewAction.value = DispatchingViewModel.ViewAction.GoToPageWithCallStatus(newCall)
    } else {
        // Here the original gateway error also reaches the view.
        viewAction.value = DispatchingViewModel.ViewAction.HandleRetryCallApiException(error)
    }
}
