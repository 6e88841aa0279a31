/*
 * Maps an Agreement to a list row, and isChecked stays false even when agreed is true.
 */
package agreement

import com.kakao.t.library.user.data.model.remote.Agreement

fun Agreement.toAgreementItemVo(): AgreementItemVo {
    return AgreementItemVo(
        code = this.code,
        title = this.title,
        url = this.url,
        required = this.required,
        agreed = this.agreed
    )
}
