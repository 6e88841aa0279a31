/*
 * Carries one flag saying whether a business registration certificate still must be registered.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class BizRegistrationNeededDto(
    val need_to_register_business_registration_certificate: Boolean
)
