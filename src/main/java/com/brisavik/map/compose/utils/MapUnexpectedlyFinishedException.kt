/*
 * Plain Exception subclass that carries only the message passed in by the caller.
 */
package com.brisavik.map.compose.utils

class MapUnexpectedlyFinishedException(message: String) : Exception(message)
