package com.kakao.rentcar.sharing.data.entity

data class WalkingVO(
        val routes: List<WalkingRouteVO>
) {
    /**
     * Read summary only when isResultSuccess is true, since any nonzero result_code means failure.
     */
    data class WalkingRouteVO(
            val result_code: Long,
            val summary: Summary

    ) {
        data class Summary(
                val duration: Long,
                val distance: Long
        )
        // result_code가 0이면 경로계산이 정상적으로 수행 된 것.
        val isResultSuccess: Boolean
            get() = result_code == 0L
        // 그 외에는 경로계산이 실패한 것.
    }
}
