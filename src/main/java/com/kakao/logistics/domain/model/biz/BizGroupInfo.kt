/*
 * Parcelable holder of a group id and call reason, passable through Bundles.
 */
package com.kakao.logistics.domain.model.biz

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BizGroupInfo(
    val id: String,
    val callReason: String,
): Parcelable
