package com.brisavik.newbike.data.model

// 비정상 주차 사진 모델
data class AbnormalAlteLioDTO(
    val parking_img_id: Int
)
