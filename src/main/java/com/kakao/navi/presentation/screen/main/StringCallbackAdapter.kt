package com.kakao.navi.presentation.screen.main

/** Adapts a String callback to Function1<String?, Unit>. */
internal class StringCallbackAdapter(
    private val callback: Function1<String?, Unit>
) : Function1<String?, Unit> {

    /**
     * A null name reaches the wrapped callback as null, unchanged.
     */
    override fun invoke(name: String?) {
        callback(name)
    }
}
