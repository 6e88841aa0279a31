/*
 * Defines an unchecked exception type that carries no message or cause.
 */
package com.kakao.navi.util

class UserDeclinedException : RuntimeException()
