/*
 * Payment guide as four section lists; only prepay_clauses uses PrepayClauseDto instead of
 * PayGuideContentDto.
 */
package com.kakao.splyt.data.model.remote

public data class PayGuideDto(
    public val fare_infos: List<PayGuideContentDto>,
    public val prepay_warnings: List<PayGuideContentDto>,
    public val prepay_infos: List<PayGuideContentDto>,
    public val prepay_clauses: List<PrepayClauseDto>,
)
