/*
 * Lambda that takes no arguments, does nothing and returns Unit.
 */
package com.kakao.logistics.feature.order.routemap

internal val NoOpAction = { }
