package com.kakao.parking.presentation.home

import com.kakao.parking.data.model.RecentPick

/**
 * 입출차 기록의 차량 id를 꺼내는 기능
 */
internal object InOutLogCarIdMapper : (RecentPick) -> String {
    /**
     * Picks of the same car yield the same id string.
     */
    override fun invoke(it: RecentPick): String {
        return it.inOutLog.car.id
    }
}
