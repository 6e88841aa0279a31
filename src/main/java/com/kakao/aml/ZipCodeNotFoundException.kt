/*
 * Signals that no zip code was found for a search result, which it carries; equality and hash use
 * only that result, so two instances for the same result compare equal.
 */
package com.kakao.aml

import com.kakao.t.library.core.model.SearchResultItem

class ZipCodeNotFoundException(val result: SearchResultItem) :
  Exception("zipcode for ${result.title} not found") {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as ZipCodeNotFoundException
    return result == other.result
  }

  override fun hashCode(): Int = result.hashCode()
}
