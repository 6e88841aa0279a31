/*
 * Enumerates the 27 my-info menu entries, from avatar and profile through account, support, terms
 * and version items to the ID card.
 */
package app.home.info

enum class MyInfoMenuItem {
    AVATAR,
    PROFILE,
    POINT,
    COUPON,
    GRADE,
    BADGE,
    COMPANY_INFO,
    COMPANY_REG_INFO,
    REPORT_LOCATION,
    NOTICE,
    NOW_HERE,
    HISTORY,
    MEMBERSHIP,
    PAYMENT_METHOD,
    FAMILY_ACCOUNT,
    VEHICLE,
    FAVORITE_PLACE,
    EVENT_NOTIFICATION,
    LANGUAGE,
    CUSTOMER_CENTER,
    FAQ,
    TERMS,
    VERSION,
    BUSINESS_PROFILE,
    QASTATION,
    SERVICE_INQUIRY,
    ID_CARD
}
