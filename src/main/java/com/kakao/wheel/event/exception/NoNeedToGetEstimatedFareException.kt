/*
 * Extends Exception rather than RuntimeException, so Java callers must catch or declare it.
 */
package com.kakao.wheel.event.exception

class NoNeedToGetEstimatedFareException : Exception()
