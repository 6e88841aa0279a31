package com.brisavik.newbike.presentation.auth.qr

import app.auth.qr.AuthQRViewModel
import kotlin.reflect.KClass

/**
 * QR 인증 뷰 모델 클래스 이름을 키로 제공합니다.
 */
class ViewModelClassNameLambda(private val viewModelClass: KClass<AuthQRViewModel>) : () -> String {
    /**
     * Binary class name, so nested classes appear with a '$' separator.
     */
    override fun invoke(): String = viewModelClass.java.name
}
