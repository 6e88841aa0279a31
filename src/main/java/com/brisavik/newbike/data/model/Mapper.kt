/*
 * Converts a raw pass-list response into domain pass content by mapping each entry to a thumbnail
 * and keeping the outdated-pass flag.
 */
package com.brisavik.newbike.data.model

import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.MyPassContent
import com.brisavik.newbike.domain.model.MyPassThumbnail
import com.brisavik.newbike.domain.model.PassType
import dateutil.PassDateUtil

fun UserPassVO.toMyPassContent(): MyPassContent {
    val thumbnails = data.map {
        // valueOf needs an exact enum constant name, so one unknown type or device string throws
        // and fails the whole conversion.
        MyPassThumbnail(
            it.id,
            PassType.valueOf(it.type),
            it.name,
            it.description,
            it.remain_count,
            PassDateUtil.isValidPass(it.expiration_dt),
            PassDateUtil.toPassDateFormatString(it.expiration_dt),
            it.available_device_types.map { deviceType -> Device.Type.valueOf(deviceType) },
            it.is_used
        )
    }
    return MyPassContent(thumbnails, has_outdated_pass)
}
