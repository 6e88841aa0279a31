/*
 * Declares an exception type with no message or cause, told apart only by its class.
 */
package com.kakao.t.now.here.presentation.manage.setting

class NowHereVelmeNiaException : Exception()
