/*
 * Copies a remote Agreement's code, required flag, title and URL into VerticalUserAgreement
 * unchanged.
 */
package app.parking.mapper

import app.parking.model.VerticalUserAgreement
import com.kakao.t.library.user.data.model.remote.Agreement

fun Agreement.toNavi(): VerticalUserAgreement {
    return VerticalUserAgreement(
        code = code,
        required = required,
        title = title,
        url = url
    )
}
