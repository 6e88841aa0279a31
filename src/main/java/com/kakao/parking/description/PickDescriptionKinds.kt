package com.kakao.parking.description

/** Which notes [DescriptionProvider.get] gives. */
object PickDescriptionKinds {

    /** The screen the notes are for. */
    enum class Screen {
        /** A pick made ahead, before the car enters (or while its car wash is in use). */
        PICKED_OR_IN_USE,
    }
}
