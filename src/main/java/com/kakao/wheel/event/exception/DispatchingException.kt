/*
 * Unchecked exception that carries no message and no cause.
 */
package com.kakao.wheel.event.exception

class DispatchingException : RuntimeException()
