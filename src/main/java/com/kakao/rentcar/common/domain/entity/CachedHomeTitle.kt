/*
 * Holds three nullable title and subtitle pairs: jeju, delivery and sharing.
 */
package com.kakao.rentcar.common.domain.entity

/**
 * As a data class, instances compare by value and support copy.
 */
data class CachedHomeTitle(
    val jejuTitle: String?,
    val jejuSubtitle: String?,
    val deliveryTitle: String?,
    val deliverySubtitle: String?,
    val sharingTitle: String?,
    val sharingSubtitle: String?,
)
