package com.kakao.mdrt.data.model.remote

import domain.Notice

/**
 * Straight field copy; only the names change from snake_case to camelCase.
 */
fun NoticeDto.toNotice() =
    Notice(
        id = id,
        tabType = tab_type,
        title = title,
        createdAt = created_at,
        createdOn = created_on,
        isNew = is_new,
    )
