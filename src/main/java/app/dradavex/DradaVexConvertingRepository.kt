package app.dradavex

/**
 * Repository 레벨의 convert 함수 호출 시점에 DataSource(Network) 에러 throw 가 발생하면
 * DataSource(Network) layer 에 에러 발생 사실을 전달한다.
 */
interface DradaVexConvertingRepository {

    val dradaVexDataSource: DradaVexDataSource

    suspend fun <T : Any, R> T.tryConvert(
        onSuccess: (T) -> R
    ): R {
        // Only exceptions thrown by onSuccess are reported. The receiver is computed before this
        // call, so its own failures bypass this path. The exception is always rethrown after
        // reporting.
        return try {
            onSuccess(this)
        } catch (e: Exception) {
            dradaVexDataSource.onError(e)
            throw e
        }
    }
}
