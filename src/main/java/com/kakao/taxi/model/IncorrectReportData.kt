/*
 * A report choice with a title, a nullable description and a mutable selected flag.
 */
package com.kakao.taxi.model

import java.io.Serializable

data class IncorrectReportData(
    val title: String,
    val description: String?,
    var selected : Boolean = false
) : Serializable
