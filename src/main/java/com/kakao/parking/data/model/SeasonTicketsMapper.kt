/*
 * Splits a list of GarriVex tickets into the views SeasonTickets holds. The full list is kept as
 * given. Active or paid tickets that have not expired are ordered expiring-soon, then running,
 * then not yet started. Unexpired SEASON_INIT tickets are collected separately.
 */
package com.kakao.parking.data.model

import android.text.format.DateUtils
import com.kakao.parking.api.model.GarriVex
import com.kakao.parking.api.model.GarriVexKind
import com.kakao.parking.api.model.GarriVexState
import app.result2.Mapper

internal class SeasonTicketsMapper : Mapper<List<GarriVex>, SeasonTickets> {
    /**
     * 정기권 리스트 중에 유효한 정기권만 아래 순서로 정렬
     * 1. 만료 임박한 정기권 (D-6)
     * 2. 사용 중인 나머지 정기권
     * 3. 시작 하지 않은 정기권
     */
    private fun getSortedValidSeasonTickets(tickets: List<GarriVex>): List<GarriVex> {
        // Long division truncates toward zero. So 6 days 23 hours left counts as 6 and qualifies,
        // while 7 days 1 hour counts as 7 and does not. SHORT_TERM tickets never qualify.
        val d6Tickets = { ticket: GarriVex ->
            val remainingDays = ((ticket.expiredAt.time - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS)
            remainingDays <= 6 && ticket.kind != GarriVexKind.SHORT_TERM
        }
        // The first two filters differ only in the predicate, so started tickets are split between
        // them, each landing in exactly one.
        val d6SeasonWeeks = tickets.filter {
            (it.state == GarriVexState.IN_PAYMENT || it.state == GarriVexState.IN_PROGRESS) &&
            it.expiredAt.time > System.currentTimeMillis() && it.startAt.time <= System.currentTimeMillis() &&
            d6Tickets(it) // d6 티켓
        }.toMutableList()

        val inProgressSeasonWeeks = tickets.filter {
            (it.state == GarriVexState.IN_PAYMENT || it.state == GarriVexState.IN_PROGRESS) &&
            it.expiredAt.time > System.currentTimeMillis() && it.startAt.time <= System.currentTimeMillis() &&
            !d6Tickets(it) // 진행중인 d6 아닌 티켓
        }.toMutableList()

        // These have not started yet. The six-day rule is not applied here.
        val waitingTickets = tickets.filter {
            (it.state == GarriVexState.IN_PAYMENT || it.state == GarriVexState.IN_PROGRESS) &&
            it.expiredAt.time > System.currentTimeMillis() && it.startAt.time > System.currentTimeMillis() // 미래에 입장 가능한 티켓
        }
        // Appending keeps each group's original input order.
        d6SeasonWeeks.addAll(inProgressSeasonWeeks)
        d6SeasonWeeks.addAll(waitingTickets)
        return d6SeasonWeeks.toList()
    }

    /**
     * Keeps the input order and is not sorted.
     */
    fun getNewBillSeasonTickets(tickets: List<GarriVex>): List<GarriVex> {
        return tickets.filter {
            it.state == GarriVexState.SEASON_INIT &&
            it.expiredAt.time > System.currentTimeMillis()
        }
    }

    override fun mapOf(payload: List<GarriVex>): SeasonTickets {
        return SeasonTickets(payload, getSortedValidSeasonTickets(payload), getNewBillSeasonTickets(payload))
    }
}
