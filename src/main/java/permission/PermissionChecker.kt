package permission

import io.reactivex.Single

interface PermissionChecker {
    fun checkEssentials(): Boolean
    fun check(permissions: List<String>): Boolean

    // 권한 요청 화면으로 이동
    fun navigateToPermissionRequest()

    // 권한 요청
    fun request(permissions: List<String>): Single<PermissionResult>

    /**
     * Outcome of a request. DO_NOT_ASK_AGAIN means the user blocked further prompts.
     */
    enum class PermissionResult {
        GRANTED,//권한을 모두 부여받음
        NOT_GRANTED,//권한을 모두 부여받지 않음
        DO_NOT_ASK_AGAIN//다시 묻지않기 설정됨
    }
}
