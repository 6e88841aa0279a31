package com.kakao.splyt.domain.model

/**
 * Who wrote a message: the rider or the driver.
 */
enum class WRITER { RIDER, DRIVER }
