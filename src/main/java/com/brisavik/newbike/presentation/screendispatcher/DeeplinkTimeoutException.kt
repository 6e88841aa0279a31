/*
 * Exception with no message or cause, recognised only by its class.
 */
package com.brisavik.newbike.presentation.screendispatcher

class DeeplinkTimeoutException : Exception()
