package app.kakao

/**
 * Handles error during apiCall.
 *
 * If [handle] returns true, the error is handled, otherwise it's not.
 */
fun interface ErrorHandler {

    /**
     * do handle if the given error can be handled.
     *
     * @param throwable the error raised during the call
     */
    fun handle(throwable: Throwable): Boolean
}
