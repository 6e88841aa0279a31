/*
 * Mapper that ignores its input and returns null for every item.
 */
package com.kakao.splyt.presentation.chat

private object NullMapper : Function1<Any?, Nothing?> {
    public override fun invoke(item: Any?): Nothing? {
        return null
    }
}
