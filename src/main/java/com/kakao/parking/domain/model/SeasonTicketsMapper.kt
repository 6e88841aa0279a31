/*
 * Splits one raw list of season ticket entries into the four lists of SeasonTickets: the untouched
 * input, valid tickets ordered by urgency, newly issued ones and past ones. Each filter reads the
 * clock separately, so a ticket right at a boundary may be judged against slightly different
 * moments. An expired ticket lands only in history.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexKind
import com.kakao.parking.data.model.GarriVexState
import app.result2.Mapper
import java.util.Calendar

class SeasonTicketsMapper: Mapper<List<GarriVex>, SeasonTickets> {

    override fun mapOf(payload: List<GarriVex>): SeasonTickets {
        return SeasonTickets(
            tickets = payload,
            validTickets = getSortedValidSeasonTickets(payload),
            newBillTickets = getNewBillSeasonTickets(payload),
            historyTickets = getHistorySeasonTickets(payload)
        )
    }


    /***
     * 유효한 정기권을 만료 임박(7일 이하), 그 외 사용 중, 시작 전 순서로 묶어 반환
     */
    private fun getSortedValidSeasonTickets(rawSeasonTickets: List<GarriVex>): List<GarriVex> {
        val groupedTickets = mutableListOf<GarriVex>()
        // First group: running tickets (paid or in progress, already started, not expired) with
        // under 7 full days left; a ticket starting exactly now counts as started.
        val ticketsByWeek = rawSeasonTickets
            .filter {
                (
                    it.state == GarriVexState.IN_PAYMENT ||
                        it.state == GarriVexState.IN_PROGRESS
                ) &&
                    it.expiredAt.time > System.currentTimeMillis() &&
                    it.startAt.time <= System.currentTimeMillis() &&
                    it.is7daysOrLess
            }

        groupedTickets.addAll(ticketsByWeek)

        // Second group: the same running tickets with more time left, plus any running SHORT_TERM
        // ticket whatever its remaining time.
        val ticketsByDate = rawSeasonTickets
            .filter {
                (
                    it.state == GarriVexState.IN_PAYMENT ||
                        it.state == GarriVexState.IN_PROGRESS
                ) &&
                    it.expiredAt.time > System.currentTimeMillis() &&
                    it.startAt.time <= System.currentTimeMillis() &&
                    !it.is7daysOrLess
            }

        groupedTickets.addAll(ticketsByDate)

        // Third group: tickets that have not started yet, with no days-left test, so they keep
        // input order.
        val ticketsByFuture = rawSeasonTickets
            .filter {
                (
                    it.state == GarriVexState.IN_PAYMENT ||
                        it.state == GarriVexState.IN_PROGRESS
                ) &&
                    it.expiredAt.time > System.currentTimeMillis() &&
                    it.startAt.time > System.currentTimeMillis()
            }

        groupedTickets.addAll(ticketsByFuture)

        return groupedTickets.toList()
    }

    /**
     * 유효한 회차들 중 7일 이하로 남은 회차들
     * #1. 남은 유효기간 계산 : 만료 시각과 현재 시각의 차이를 일 단위로 계산함.
     * #2. 타입이 Short Term인 경우만 7일 이하로 남은 회차로 카운트하지 않음.
     */
    private val GarriVex.is7daysOrLess: Boolean
        get() {
            // Integer division truncates to whole days, so 6 days 23 hours left gives 6 and passes
            // the <= 6 test, while exactly 7 days gives 7 and fails.
            val remainingDaysToExpire = (expiredAt.time - System.currentTimeMillis()) / (1000 * 60 * 60 * 24)
            return remainingDaysToExpire <= 6 &&
                this.kind != GarriVexKind.SHORT_TERM
        }

    /**
     * 새로 발행되어(SEASON_INIT) 아직 만료되지 않은 정기권 회차 목록
     */
    fun getNewBillSeasonTickets(rawSeasonTickets: List<GarriVex>): List<GarriVex> {
        // Keeps only SEASON_INIT entries whose expiry is still ahead, in input order.
        val newBillSeasonTickets = rawSeasonTickets.filter {
            it.state == GarriVexState.SEASON_INIT &&
                it.expiredAt.time > System.currentTimeMillis()
        }
        return newBillSeasonTickets
    }

    // 이전 내역 필터, 만료되었거나 결제 취소/환불된 데이터들
    fun getHistorySeasonTickets(rawSeasonTickets: List<GarriVex>): List<GarriVex> {
        val historySeasonTickets = mutableListOf<GarriVex>()
        // A ticket is history when its expiry is before now or it was cancelled or refunded; one
        // expiring at exactly this millisecond still counts as current.
        rawSeasonTickets.forEach { garriVex ->
            if (!(
                    garriVex.expiredAt.time >= Calendar.getInstance().timeInMillis &&
                        garriVex.state != GarriVexState.PAY_CANCEL &&
                        garriVex.state != GarriVexState.PAY_REFUND
                    )
            ) {
                historySeasonTickets.add(garriVex)
            }
        }

        return historySeasonTickets
    }
}
