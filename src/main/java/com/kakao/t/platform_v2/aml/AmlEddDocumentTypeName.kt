/*
 * Returns the ID-card label when the form's detail info is residence card info, otherwise the
 * driver's-license label.
 */
package com.kakao.t.platform_v2.aml

object AmlEddDocumentTypeName : (AmlEddState) -> String {
    override fun invoke(amlEddState: AmlEddState): String {
        return if (amlEddState.form.detailInfo is IdentityDocument.ResidenceCardInfo) {
            "주민등록증"
        } else {
            "운전면허증"
        }
    }
}
