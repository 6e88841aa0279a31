package com.kakao.splyt.domain.model

/**
 * Java serialization writes enum constants by name, so renaming one breaks previously serialized
 * data.
 */
enum class RollingType {
    DEFAULT, // 기본
    IMAGE, // 이미지
}
