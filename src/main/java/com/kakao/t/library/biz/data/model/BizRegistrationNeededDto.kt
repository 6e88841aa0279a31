/*
 * Holds one flag telling whether a business registration certificate must still be registered.
 */
package com.kakao.t.library.biz.data.model

data class BizRegistrationNeededDto(val need_to_register_business_registration_certificate: Boolean)
