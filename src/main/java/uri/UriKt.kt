package uri

import android.net.Uri
import timber.log.Timber

/**
 * 기존 url 문자열에 파라메터 값을 추가한 후, 기존 url의 host 부분과 동일한지 확인한다.
 */
fun Uri.isSafeToAppend(query: String): Boolean {
    return try {
        Uri.parse("$this$query").host == host
    } catch (t: Throwable) {
        // Any parse failure counts as unsafe.
        Timber.w(t)
        false
    }
}
