/*
 * Function that returns each message's id, typed as Any.
 */
package com.kakao.splyt.presentation.chat

import app.model.Message2

private object MessageIdSelector : Function1<Message2, Any> {
    public override fun invoke(message: Message2): Any {
        return message.id
    }
}
