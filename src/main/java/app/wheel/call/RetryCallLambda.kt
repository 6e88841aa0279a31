package app.wheel.call

import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.WheelCall

/**
 * 재시도 요청 콜백. 텍스트가 있으면 [DispatchingViewModel.requestRetryCall] 로 전달하고,
 * 빈/null 텍스트일 때는 재시도 진행 상태를 리셋.
 */
internal class RetryCallLambda(
    private val viewModel: DispatchingViewModel,
    private val retryKind: Int?,
    private val callId: String?,
    private val retryType: WheelCall.RetryType?,
    private val estimation: Estimation?,
    private val upCallType: DispatchingViewModel.UpCallType?,
) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        // Null and empty text are treated alike, so no retry request is sent.
        if (text.isNullOrEmpty()) {
            viewModel.retryInProgress = false
            return
        }
        // The remaining arguments are the ones fixed at construction, not read from the view model
        // at call time.
        viewModel.requestRetryCall(retryKind, text, callId, retryType, estimation, upCallType ?: return)
    }
}
