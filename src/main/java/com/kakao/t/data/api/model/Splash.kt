package com.kakao.t.data.api.model

/**
 * A splash screen the server may hand out; [Align] says where its promotional image sits.
 */
class Splash {
    enum class Align {
        TOP, MIDDLE, BOTTOM, MATCH
    }
}
