/*
 * Converts a remote notice to Notice2 by renaming each snake_case field to camelCase, without
 * changing any value.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.Notice2

fun NoticeDto.toNotice() =
    Notice2(
        id = id,
        tabType = tab_type,
        title = title,
        createdAt = created_at,
        createdOn = created_on,
        isNew = is_new,
    )
