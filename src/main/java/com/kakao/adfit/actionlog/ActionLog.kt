package com.kakao.adfit.actionlog

/**
 * SDK 액션 로그 정보를 담는 클래스입니다.
 *
 * @property date 기준 일자 (한국 시간 기준)
 * @property sdkVersion SDK 버전 정보
 * @property counts `ActionKey`와 카운트의 매핑 정보
 *
 * @internal
 */
internal class ActionLog private constructor(
    val date: LogDate,
    val sdkVersion: String,
    val counts: ActionCountMap = ActionCountMap()
) {

    companion object {

        /**
         * 기본 SDK 버전을 이용한 [ActionLog]를 생성합니다.
         *
         * SDK 버전은 `3.15.6`이 사용됩니다.
         */
        fun createDefault(): ActionLog {
            return ActionLog(
                date = LogDate.today(),
                sdkVersion = "3.15.6"
            )
        }

        /**
         * 직접 지정한 SDK 버전을 이용한 [ActionLog]를 생성합니다.
         *
         * @param date 기준 일자 (한국 시간 기준)
         * @param sdkVersion SDK 버전 정보
         */
        fun create(date: LogDate, sdkVersion: String): ActionLog {
            return ActionLog(
                date = date,
                sdkVersion = sdkVersion,
            )
        }
    }

    /**
     * `ActionKey`와 카운트의 매핑을 위한 클래스입니다.
     *
     * [HashMap]의 제네릭 타입인 [ActionKey]와 [Int]를 고정시킨 하위 클래스입니다.
     * 저장되지 않은 키를 조회하면 `0`을 반환합니다.
     *
     * @see ActionKey
     */
    class ActionCountMap : HashMap<ActionKey, Int>() {

        /**
         * A key that was never stored reads as 0 instead of null, so it looks the same as a stored
         * 0. Use containsKey to tell the two apart.
         */
        override fun get(key: ActionKey): Int = super.get(key) ?: 0

        /**
         * `adUnitId` -> (`actionId` -> 카운트) 형태의 중첩 맵으로 변환합니다.
         */
        fun toNestedMap(): Map<String, Map<String, Int>> {
            val result = HashMap<String, HashMap<String, Int>>()
            for ((key, count) in entries) {
                // Groups flat keys by ad unit. For example, (u1, a)=2, (u1, b)=5 and (u2, a)=1
                // become {u1: {a: 2, b: 5}, u2: {a: 1}}.
                result.getOrPut(key.adUnitId) { HashMap() }[key.actionId] = count
            }
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ActionLog) return false

        // sdkVersion is left out, so two logs with the same date and counts are equal whatever
        // version they carry.
        return other.date == date && other.counts == counts
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal logs always hash the same.
        return date.hashCode() * 31 + counts.hashCode()
    }
}
