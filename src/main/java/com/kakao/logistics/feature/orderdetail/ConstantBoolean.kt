/*
 * Wraps a fixed Boolean as a suspend call that returns it unchanged.
 */
package com.kakao.logistics.feature.orderdetail

class ConstantBoolean(private val value: Boolean) {
    suspend operator fun invoke(): Boolean {
        return value
    }
}
