/*
 * Immutable single-field value holding a detail_landing_url string.
 */
package com.brisavik.newbike.data.model

data class PassRetroactiveVo(val detail_landing_url: String)
