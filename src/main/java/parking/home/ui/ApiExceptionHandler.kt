package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

/**
 * API 예외 발생 시 리액션.
 */
internal class ApiExceptionHandler : suspend (VerticalApiException) -> Boolean {

    /**
     * 예외 핸들러 실행.
     * - 기본 리액션: 예외와 관계없이 항상 true 반환.
     */
    override suspend operator fun invoke(
        primaryButtonSource: VerticalApiException
    ): Boolean = true
}
