package com.kakao.taxi.model

/**
 * 택시, 블랙택시, 펫택
 *
 */
enum class TaxiServiceKind {
    /**
     * Declaration order fixes ordinal and compareTo, so reordering changes both.
     */
    TAXI, BLACK, PET
}
