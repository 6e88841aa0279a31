/*
 * Wraps an SDK error as an exception carrying its message and flags codes meaning invalid route
 * options.
 */
package com.kakao.navi

import com.kakao.KakaoNaviSDK.SdkError

class SDKException(val sdkError: SdkError) : Exception(sdkError.errorMsg) {
    // 경로 옵션이 잘못되었음을 뜻하는 에러 코드들
    val isInvalidRouteOptionError: Boolean
        get() = arrayOf(
            "D720",
            "R126",
            "R127",
            "R128",
            "R129",
        ).contains(sdkError.errorCode)
}
