/*
 * Forwards to the wrapped key provider and returns its key unchanged.
 */
package com.kakao.t.presentation.home.biz

class HomeStateKeyProvider(private val keyProvider: Function0<String>) :
    Function0<String>
{
    override fun invoke(): String {
        return this.keyProvider()
    }
}
