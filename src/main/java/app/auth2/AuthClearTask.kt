package app.auth2

/**
 * AuthSession.logout calls clear even when the provider's logout throws.
 */
interface AuthClearTask {
    /**
     * 로그아웃(실패 포함)시 인증관련 처리가 필요한 곳에 사용
     * */
    fun clear()
}
