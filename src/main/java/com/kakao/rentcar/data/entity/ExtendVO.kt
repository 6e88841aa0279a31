package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.Extend

// 반납시간 연장 가능 여부 및 연장 옵션
data class ExtendVO(
    val is_able: Boolean,
    val extensions: List<InfoVO>?,
    val unable_error_code: Int?,   // 연장 불가 사유 에러 코드
    val error_message: String?
) {
    data class InfoVO(
        val dropoff_datetime: String, // 연장 후 새 반납 일시
        val hour: Int,  // 추가 합산 시간
        val price: Int  // 연장 가격
    ) {
        /**
         * Field-for-field copy into the domain type; keep both in step.
         */
        fun toInfo() = Extend.Info(
            dropoffDatetime = dropoff_datetime,
            hour = hour,
            price = price
        )
    }

    /**
     * A null extensions list stays null rather than becoming empty; other fields copy unchanged.
     */
    fun toExtend() = Extend(
        isAble = is_able,
        extensions = extensions?.map { it.toInfo() },
        unableErrorCode = unable_error_code,
        errorMessage = error_message
    )
}
