/*
 * An exception that passes its required message straight to Exception's constructor.
 */
package com.kakao.t.library.core.util.exception

class UnsupportedEnumException(message : String) : Exception(message)
