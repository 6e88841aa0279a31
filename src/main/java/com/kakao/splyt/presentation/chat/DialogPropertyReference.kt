/*
 * Exposes ChatState.dialog as a property reference. get casts its receiver to ChatState, so any
 * other receiver throws ClassCastException.
 */
package com.kakao.splyt.presentation.chat

import kotlin.jvm.internal.PropertyReference1Impl

// Reference to ChatState.dialog
private object DialogPropertyReference : PropertyReference1Impl(
    ChatState::class.java,
    "dialog",
    "getDialog()Lcom/kakao/splyt/presentation/chat/ChatDialog;",
    0
) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as ChatState).dialog
    }
}
