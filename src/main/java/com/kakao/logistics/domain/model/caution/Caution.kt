package com.kakao.logistics.domain.model.caution

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Caution 도메인 모델
 */
@Parcelize
data class Caution(
    val type: String,
    val info: String,
    val caption: String?
): Parcelable
