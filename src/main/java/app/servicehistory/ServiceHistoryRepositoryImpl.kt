/*
 * Stores service history entries through the DAO, converting entities to and from DTOs, and sends
 * an analytics event when a card is created, updated or removed. Reading all entries also deletes
 * the expired ones from storage and returns only the rest. add checks whether an entry already
 * exists so it can log either a creation or an update.
 */
package app.servicehistory

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.crypto.PlainText
import app.servicehistory.dao.ServiceHistoryDao
import com.kakao.t.library.servicehistory.data.dto.ServiceHistoryDto

internal class ServiceHistoryRepositoryImpl(
    private val dao: ServiceHistoryDao,
    private val analyticsAdapter: AnalyticsAdapter,
) : ServiceHistoryRepository {

    override suspend fun add(serviceHistory: ServiceHistory) {
        // Existence is checked before the insert so that the insert cannot affect which event is
        // logged.
        val isNewEntry = !dao.contains(PlainText(serviceHistory.id), serviceHistory.productCode)
        dao.insert(serviceHistory.toDto())
        if (isNewEntry) {
            logCardCreated(serviceHistory)
        } else {
            logCardUpdated(serviceHistory)
        }
    }

    override suspend fun remove(serviceHistoryList: List<ServiceHistory>) {
        removeDtoList(serviceHistoryList.map { it.toDto() })
    }

    private suspend fun removeDtoList(serviceHistoryDtoList: List<ServiceHistoryDto>) {
        dao.delete(*serviceHistoryDtoList.toTypedArray())
    }

    override suspend fun getAll(): List<ServiceHistory> {
        val all = dao.getAll()
        val expiredList = all.filterExpired()
        // Matching relies on DTO equality and keeps the DAO's order.
        val notExpiredList = all.filter { !expiredList.contains(it) }
        if (expiredList.isNotEmpty()) {
            expiredList.forEach {
                // Index counts positions in the full list, including entries that have not
                // expired, so only expired cards among the first ten rows are logged.
                val index = all.indexOf(it)
                if (index < 10) {
                    logCardRemoved(it, index)
                }
            }
            // Expired rows are deleted only after logging, so every getAll call also purges
            // storage.
            removeDtoList(expiredList)
        }
        return notExpiredList.map { it.toEntity() }
    }

    override suspend fun remove(serviceHistory: ServiceHistory) {
        dao.delete(serviceHistory.toDto())
    }

    override suspend fun removeAll() {
        dao.deleteAll()
    }

    override suspend fun update(serviceHistory: ServiceHistory) {
        dao.update(serviceHistory.toDto())
        // Unlike add, update always logs an update event.
        logCardUpdated(serviceHistory)
    }

    //region statistics
    private fun logCardCreated(data: ServiceHistory) {
        logEvent(
            action = "홈_메인_최근본서비스_카드_생성",
            props = mapOf("product_name" to data.productCode)
        )
    }

    private fun logCardRemoved(data: ServiceHistoryDto, rowIndex: Int) {
        logEvent(
            action = "홈_메인_최근본서비스_카드삭제",
            props = mapOf(
                "product_name" to data.productCode,
                "ordnum" to (rowIndex + 1).toString()
            )
        )
    }

    private fun logCardUpdated(data: ServiceHistory) {
        logEvent(
            action = "홈_메인_최근본서비스_카드_업데이트",
            props = mapOf(
                "product_name" to data.productCode
            )
        )
    }

    private fun logEvent(
        action: String,
        props: Map<String, String>,
    ) {
        // All three card events share the same section.
        analyticsAdapter.logTiara(
            AnalyticsEvent.Action(
                parameters = props,
                eventName = action,
                section = "홈_메인",
            )
        )
    }
    //endregion
}
