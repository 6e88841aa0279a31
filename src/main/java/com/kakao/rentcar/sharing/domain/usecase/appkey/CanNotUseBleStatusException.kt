/*
 * Exception subclass with no message or cause; only its type identifies it.
 */
package com.kakao.rentcar.sharing.domain.usecase.appkey

class CanNotUseBleStatusException : Exception()
