package app.error3

import com.kakao.tiara.ab.error.exception.TiaraABRuntimeException

/**
 * Error 처리를 위한 interface입니다.
 */
interface ErrorHandler {
    /**
     * The generic bound lets callers pass any TiaraABRuntimeException subtype without casting.
     */
    fun <T : TiaraABRuntimeException> handle(exception: T)
}
