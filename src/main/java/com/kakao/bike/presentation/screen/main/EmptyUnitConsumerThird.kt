/*
 * RxJava consumer that returns at once for every emitted value.
 */
package com.kakao.bike.presentation.screen.main

class EmptyUnitConsumerThird<T> : io.reactivex.functions.Consumer<Unit> {
    override fun accept(t: Unit?) = Unit
}
