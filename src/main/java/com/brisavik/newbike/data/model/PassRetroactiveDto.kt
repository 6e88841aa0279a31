/*
 * Immutable single-field value wrapping a trip_id string, compared by value.
 */
package com.brisavik.newbike.data.model

data class PassRetroactiveDto(val trip_id: String)
