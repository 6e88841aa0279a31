/*
 * Immutable single-field value wrapping the user_pass_id string of a pass.
 */
package com.brisavik.newbike.data.model

data class PassRefundDto(val user_pass_id: String)
