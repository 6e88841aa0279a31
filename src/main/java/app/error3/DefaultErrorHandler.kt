package app.error3

import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException

/**
 * Every exception is dropped here, so choose another handler where failures must surface.
 */
class DefaultErrorHandler : ErrorHandler{

    /**
     * 예외를 별도로 처리하지 않고 무시합니다.
     *
     */
    override fun <T : TiaraABRuntimeException> handle(exception: T) {

    }
}
