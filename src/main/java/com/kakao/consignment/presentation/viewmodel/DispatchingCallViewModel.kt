package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.data.dto.api.CancelCallDto
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.ConsignServiceItem
import com.kakao.consignment.domain.model.wrapper.ApiResultBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DispatchingCallViewModel {

    // ── 取消呼叫 ──

    class CancelCallResultHandler(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        /**
         * Success and failure each build a fresh action bound to the same call id.
         */
        operator fun invoke(builder: ApiResultBuilder<CancelCallDto>) {
            builder.onSuccess {
                CancelCallSuccessAction(viewModel, id)(it)
            }
            builder.onFailure {
                CancelCallFailureAction(viewModel, id)(it)
            }
        }
    }

    /**
     * 取消呼叫的 API 呼叫。
     */
    class CancelCallLoader(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        suspend operator fun invoke(): CancelCallDto =
            viewModel.cancelCallUseCase(id, null, null)
    }

    /**
     * 取消呼叫成功後的狀態更新動作。
     */
    class CancelCallSuccessAction(private val viewModel: DispatchingCallViewModel, private val id: String) {
        suspend operator fun invoke(dto: CancelCallDto) {
            // Navigation is signalled with the cancelled call's id, and the response body is not
            // read.
            viewModel.goToConsignHome.value = id
        }
    }

    /**
     * 取消呼叫失敗後的狀態更新動作。
     */
    class CancelCallFailureAction(private val viewModel: DispatchingCallViewModel, private val id: String) {
        suspend operator fun invoke(error: Throwable) {
            // A failed cancel does not leave the screen. The call is fetched again so the shown
            // state follows the server.
            viewModel.fetchCallState(id)
        }
    }

    // ── 取得呼叫狀態 ──

    /**
     * 取得呼叫的 API 呼叫。
     */
    class ConsignCallLoader(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        suspend operator fun invoke(): ConsignCall =
            viewModel.getCallUseCase(id)
    }

    /**
     * 取得呼叫成功後的狀態更新動作。
     */
    class ConsignCallSuccessAction(private val viewModel: DispatchingCallViewModel) {
        suspend operator fun invoke(call: ConsignCall) {
            viewModel.updateCall.value = call
            viewModel.applyCallStatus(call)
        }
    }

    class ConsignCallResultHandler(private val viewModel: DispatchingCallViewModel) {
        operator fun invoke(builder: ApiResultBuilder<ConsignCall>) {
            builder.onSuccess {
                ConsignCallSuccessAction(viewModel)(it)
            }
        }
    }

    // ── 更新狀態 ──

    /**
     * 更新呼叫狀態的 API 呼叫。
     */
    class ConsignCallRefetchLoader(
        private val viewModel: DispatchingCallViewModel,
        private val id: String
    ) {
        suspend operator fun invoke(): ConsignCall =
            viewModel.getCallUseCase(id)
    }

    /**
     * 更新呼叫狀態成功後的動作；金額更新中則略過。
     */
    class ConsignCallUpdateAction(private val viewModel: DispatchingCallViewModel) {
        suspend operator fun invoke(call: ConsignCall) {
            // The fetched call is dropped, not held back, so nothing from this poll is applied
            // later.
            if (viewModel.fareUpdating) return
            viewModel.updateCall(call)
        }
    }

    /**
     * No failure branch is registered, so a failed refetch changes nothing here.
     */
    class ConsignCallUpdateHandler (private val viewModel: DispatchingCallViewModel) {
        operator fun invoke(builder: ApiResultBuilder<ConsignCall>) {
            builder.onSuccess {
                ConsignCallUpdateAction(viewModel)(it)
            }
        }
    }

    // ── 取得預估行程 ──

    /**
     * 取得預估行程的 API 呼叫。
     */
    class ConsignServiceItemLoader(
        private val viewModel: DispatchingCallViewModel,
        private val call: ConsignCall
    ) {
        suspend operator fun invoke(): ConsignServiceItem =
            viewModel.getCallEstimatedRouteUseCase(call.id)
    }

    // ── 更新呼叫 ──

    /**
     * 等待至 5 秒後更新字幕。
     */
    class ConsignCallDelayedUpdate(
        private val elapsed: Long,
        private val viewModel: DispatchingCallViewModel,
        private val call: ConsignCall
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            // Waits only the rest of a 5-second window, e.g. elapsed 1200 gives 3800 ms. If
            // elapsed is 5000 or more, the delay is zero or negative and the subtitle updates at
            // once.
            delay(5000L - elapsed)
            viewModel.updateSubtitle(call)
        }
    }

}
