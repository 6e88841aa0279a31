/*
 * Defines an unchecked exception that carries no message and no cause.
 */
package com.kakao.wheel.constants

class ShowPaymentException : RuntimeException()
