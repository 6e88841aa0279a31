package com.kakao.wheel.presentation.fragment


/**
 * 새 PostDispatchComponent 인스턴스를 생성해 제공합니다.
 */
internal object PostDispatchComponentProvider : () -> PostDispatchComponent {

    /**
     * Each call creates a fresh component; nothing is cached here.
     */
    override fun invoke(): PostDispatchComponent = PostDispatchComponent()
}
