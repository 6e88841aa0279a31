/*
 * Maps an after-text-change event to the edited text, giving an empty string when the event
 * carries no editable.
 */
package com.kakao.t.presentation.view.activity

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Function

internal object EditableToStringMapper : Function<TextViewAfterTextChangeEvent, String> {
    override fun apply(t: TextViewAfterTextChangeEvent): String = t.editable?.toString() ?: ""
}
