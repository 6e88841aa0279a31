/*
 * An exception with no message or cause that adds no members.
 */
package com.kakao.wheel.presentation.viewmodel

class NoNeedToGetEstimatedFareException : Exception()
