/*
 * Registers a conv order through the repository, then marks the order's store company as last used
 * and updates origin and destination search history from the request's optional fields. A mutex on
 * each instance rejects overlapping calls instead of queueing them, and it is released even when a
 * step fails.
 */
package com.kakao.logistics.domain.usecase

import activecount.ConvOrderRepository
import app.logistics.usecase.UpdateSearchHistoryAddressUseCase
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.domain.model.conv.ConvOrderRequest
import com.kakao.logistics.domain.model.conv.toConvOrderRequestDto
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import kotlinx.coroutines.sync.Mutex

class CreateLogisticsConvOrder(
    private val convOrderRepository: ConvOrderRepository,
    private val updateSearchHistoryToDatabase: UpdateSearchHistoryAddressUseCase,
) {
    /**
     * Thrown when another call on the same instance already holds the mutex.
     */
    class CreateLogisticsConvOrderLockedException(message: String) : IllegalStateException(message)

    private val mutex = Mutex()

    suspend operator fun invoke(convOrderRequest: ConvOrderRequest): ConvOrder {
        /**
         * tryLock returns false at once if the mutex is held, so a second concurrent call fails
         * rather than waiting.
         */
        if (!mutex.tryLock()) {
            throw CreateLogisticsConvOrderLockedException("logistics conv order create mutex already locked")
        }
        try {
            // The !! throws if the repository returns null, skipping the later updates.
            val logisticsConvOrder =
                convOrderRepository.registerOrder(convOrderRequest.toConvOrderRequestDto())!!
            // 주문에 성공한 매장을 최근 사용 매장으로 설정합니다.
            convOrderRepository.setLastUsedConvStore(
                convOrderRequest.serviceType,
                convOrderRequest.convStoreCompanyCode,
            )

            // 출발지 검색기록을 업데이트 합니다.
            convOrderRequest.`return`?.let {
                // Skipped when the request has no return details.
                updateSearchHistoryToDatabase(
                    it.toLogisticsSearchHistory(LogisticsSearchHistory.Target.ORIGIN),
                    it.detailAddress,
                    it.name,
                    it.phoneNumber,
                )
            }

            // 도착지 검색기록을 업데이트 합니다.
            convOrderRequest.toCustomerAttributes?.let {
                updateSearchHistoryToDatabase(
                    it.toLogisticsSearchHistory(LogisticsSearchHistory.Target.DESTINATION),
                    it.receiverDetailAddress,
                    it.receiverName,
                    it.receiverPhoneNumber,
                )
            }
            return logisticsConvOrder
        } finally {
            // Reached only after tryLock succeeded, because the locked exception is thrown before
            // the try block.
            mutex.unlock()
        }
    }
}
