/*
 * Property reference for AmlEddState.ocrResultApplied, whose getter returns an AmlEddForm; get
 * casts its receiver to AmlEddState.
 */
package com.kakao.t.platform_v2.aml

import kotlin.jvm.internal.PropertyReference1Impl

internal object OcrResultAppliedProperty : PropertyReference1Impl(
    AmlEddState::class.java,
    "ocrResultApplied",
    "getOcrResultApplied()Lcom/kakao/t/platform_v2/aml/AmlEddForm;",
    0
) {
    override operator fun get(receiver: Any?): Any? = (receiver as AmlEddState).ocrResultApplied
}
