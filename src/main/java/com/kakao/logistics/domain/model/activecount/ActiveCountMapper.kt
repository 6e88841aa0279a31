/*
 * Maps a remote ActiveCountDto to the domain ActiveCount, copying both fields unchanged.
 */
package com.kakao.logistics.domain.model.activecount

import com.kakao.logistics.data.source.remote.model.ActiveCountDto

fun ActiveCountDto.toActiveCount(): ActiveCount =
    ActiveCount(
        activesCount = actives_count,
        isOrderAble = is_orderable,
    )
