/*
 * Maps each face-match screen state to a string resource id: Idle, Init and Direction each return
 * a fixed id from StringIds, while Error carries whatever id its caller supplies.
 */
package com.kakao.t.platform_v2.facematch

import app.resources8.StringIds

sealed interface FaceMatchMessage {
    val messageId: Int

    data object Idle : FaceMatchMessage {
        private val idleMessageId: Int = StringIds.lib_platform_face_match_error_stare

        override val messageId: Int
            get() = idleMessageId
    }

    data object Init : FaceMatchMessage {
        private val initMessageId: Int = StringIds.lib_platform_face_match_state_init

        override val messageId: Int
            get() = initMessageId
    }

    data object Direction : FaceMatchMessage {
        private val directionMessageId: Int = StringIds.lib_platform_face_match_state_direction

        override val messageId: Int
            get() = directionMessageId
    }

    /**
     * Being a data class, two Error values with the same id compare equal.
     */
    data class Error(override val messageId: Int) : FaceMatchMessage
}
