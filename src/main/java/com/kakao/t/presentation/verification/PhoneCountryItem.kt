/*
 * Holds a country name paired with its integer code as an immutable value.
 */
package com.kakao.t.presentation.verification

data class PhoneCountryItem(val countryName: String, val code: Int)
