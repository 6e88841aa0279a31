package com.brisavik.newbike.domain.model

// 삐삐 호출 타입
enum class BeepType {
    /**
     * UNKNOWN stands for any type other than BEEP or LIGHT.
     */
    BEEP, LIGHT, UNKNOWN
}
