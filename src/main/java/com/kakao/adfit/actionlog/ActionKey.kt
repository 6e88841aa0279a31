package com.kakao.adfit.actionlog

/**
 * 광고 액션 로그에서 식별자 키로 사용되는 클래스입니다.
 *
 * 광고 액션 로그는 `AdUnitId`와 `ActionId`의 조합으로 식별됩니다.
 *
 * @internal
 */
internal data class ActionKey(val adUnitId: String, val actionId: String) {

    /**
     * Only the readable form changes; equality and hashing still come from both data class fields.
     */
    override fun toString(): String = "Action(adUnitId=$adUnitId, actionId=$actionId)"
}
