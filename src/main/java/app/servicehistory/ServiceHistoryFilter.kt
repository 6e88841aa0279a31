/*
 * Picks out service history records that count as expired, either because their last update is
 * over ninety days old or because their own expiry time has passed.
 */
package app.servicehistory

import com.kakao.t.library.servicehistory.data.dto.ServiceHistoryDto
import java.time.ZonedDateTime

private fun ServiceHistoryDto.defaultExpiredAt(): ZonedDateTime {
    return updatedAt.plusDays(3 * 30L)
}

private fun ServiceHistoryDto.isExpired(): Boolean {
    val now = ZonedDateTime.now()
    // The ninety-day limit applies first, so a record updated 100 days ago is expired even if its
    // expiredAt lies in the future.
    if (defaultExpiredAt().isBefore(now)) {
        return true
    }
    expiredAt?.let {
        return it.isBefore(now)
    }
    return false
}

internal fun List<ServiceHistoryDto>.filterExpired(): List<ServiceHistoryDto> {
    val expiredList: MutableList<ServiceHistoryDto> = arrayListOf()
    forEach {
        if (it.isExpired()) {
            expiredList.add(it)
        }
    }
    return expiredList
}
