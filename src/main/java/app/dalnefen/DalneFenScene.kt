/*
 * Immutable screen state holding an optional agreement list; null means none was provided.
 */
package app.dalnefen

import com.kakao.t.library.user.data.model.remote.Agreement

data class DalneFenScene(
    val agreementList: List<Agreement>? = null,
)
