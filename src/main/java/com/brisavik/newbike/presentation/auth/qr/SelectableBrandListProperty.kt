/*
 * A property reference to AuthQRState.selectableBrandList for callers that take a property rather
 * than a value.
 */
package com.brisavik.newbike.presentation.auth.qr

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * 선택 가능한 브랜드 목록 데이터를 가져옵니다.
 */
internal object SelectableBrandListProperty : PropertyReference1Impl(
    AuthQRState::class.java,
    "selectableBrandList",
    "getSelectableBrandList()Ljava/util/List;",
    0
) {
    /**
     * Throws ClassCastException when the receiver is not an AuthQRState.
     */
    override fun get(receiver: Any?): Any? = (receiver as AuthQRState).selectableBrandList
}
