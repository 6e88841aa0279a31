package com.brisavik.newbike.presentation.riding

import app.riding.RidingViewModel
import app.usecase5.ServiceAreaType
import com.brisavik.newbike.domain.model.CompletePreCheck

/**
 * 스마트락 종료 사전 점검 결과 수집기.
 *
 * 종료 사전 점검 결과를 받아 종료 지역 유형에 따라 스마트락 종료를 요청하거나
 * 안내 다이얼로그를 표시합니다.
 *
 * @property viewModel 종료 요청 및 상태 관리 ViewModel.
 * @property fragment 알림 다이얼로그 표시를 위한 RidingFragment 인스턴스.
 */
internal class CompletePreCheckCollector(
    private val viewModel: RidingViewModel,
    private val fragment: RidingFragment,
) {
    /**
     * Every branch that ends the trip sends the same tripId and check result. Dialog branches send
     * it only after the user confirms.
     */
    suspend operator fun invoke(checkResult: CompletePreCheck) {
        val state = viewModel.awaitState()
        val agreeEndType = state.trip?.agreeEndType
        val servicedCheckType = checkResult.endAreaType

        // 이미 동의한 종료 유형과 종료 지역 유형이 같으면 별도 안내 없이 바로 종료를 요청합니다.
        if (agreeEndType == servicedCheckType) {
            viewModel.requestCloseSmartLock(fragment.args.tripId, checkResult)
            return
        }

        // Reached only when the area type differs from the agreed one. For example, if
        // NO_SERVICE_AREA was agreed but the result is TOWING_AREA, the towing dialog shows.
        when (checkResult.endAreaType) {
            ServiceAreaType.SERVICE_AREA -> {
                // 서비스 지역일 경우 바로 종료 요청을 보냅니다.
                viewModel.requestCloseSmartLock(fragment.args.tripId, checkResult)
            }

            ServiceAreaType.NO_SERVICE_AREA -> {
                // 서비스 지역 밖일 경우 확인 다이얼로그를 표시한 뒤 종료를 요청합니다.
                fragment.showCompletePreCheckDialog(checkResult) {
                    viewModel.requestCloseSmartLock(fragment.args.tripId, checkResult)
                }
            }

            ServiceAreaType.TOWING_AREA -> {
                // 견인 구역일 경우 안내 다이얼로그를 표시한 뒤 종료를 요청합니다.
                fragment.showCompleteDialog {
                    viewModel.requestCloseSmartLock(fragment.args.tripId, checkResult)
                }
            }

            // UNKNOWN and NOT_USE close at once with no dialog, the same as SERVICE_AREA.
            ServiceAreaType.UNKNOWN -> {
                viewModel.requestCloseSmartLock(fragment.args.tripId, checkResult)
            }

            ServiceAreaType.NOT_USE -> {
                viewModel.requestCloseSmartLock(fragment.args.tripId, checkResult)
            }

            else -> {
            }
        }
    }
}
