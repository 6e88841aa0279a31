/*
 * Maps each car option to a string resource and turns it into a localized label only when it is
 * displayed. Each constant keeps its resource ID private, so callers get text only through
 * getDisplayName, which needs a Context and reads the string for that Context's current
 * configuration.
 */
package com.kakao.rentcar.rental.domain.entity

import android.content.Context
import app.resources6.StringIds

/**
 * displayNameRes holds a StringIds resource ID rather than text, so a label is looked up on each
 * call and follows the Context it is given.
 */
enum class CarOption(
    private val displayNameRes: Int
) {
    /**
     * Blank lines separate groups of related options. Declaration order sets each ordinal and the
     * order of values(), so inserting a constant shifts every later ordinal.
     */
    CLEANING(StringIds.rentcar_option_cleaning),
    FREE_EV_CHARGE(StringIds.rentcar_option_free_ev_charge),

    /**
     * Paired constants such as FISHING_GEAR and NO_FISHING_GEAR are separate values with their own
     * labels, and nothing in this enum stops both from being used together.
     */
    FISHING_GEAR(StringIds.rentcar_option_fishing_gear),
    NO_FISHING_GEAR(StringIds.rentcar_option_no_fishing_gear),

    PET_FRIENDLY(StringIds.rentcar_option_pet_friendly),
    NO_PET(StringIds.rentcar_option_no_pet_friendly),

    MANUAL_GEAR(StringIds.rentcar_option_manual_gear),

    REAR_CAMERA(StringIds.rentcar_option_rear_camera),
    REAR_SENSOR(StringIds.rentcar_option_rear_sensor),
    AROUND_VIEW(StringIds.rentcar_option_around_view),

    NAVIGATION(StringIds.rentcar_option_navigation),
    DASH_CAM(StringIds.rentcar_option_dash_cam),

    BLUETOOTH(StringIds.rentcar_option_bluetooth),
    APPLE_CARPLAY(StringIds.rentcar_option_apple_carplay),
    ANDROID_AUTO(StringIds.rentcar_option_android_auto),

    COOLED_SEAT(StringIds.rentcar_option_cooled_seat),
    HEATED_SEAT(StringIds.rentcar_option_heated_seat),
    HEATED_HANDLE(StringIds.rentcar_option_heated_handle),

    LANE_DEPARTURE_WARNING_SYSTEM(StringIds.rentcar_option_ldws),
    FORWARD_COLLISION_AVOIDANCE_ASSIST(StringIds.rentcar_option_fca),

    SUNROOF(StringIds.rentcar_option_sunroof),
    SMART_KEY(StringIds.rentcar_option_smart_key),

    DRIVER_AIRBAG(StringIds.rentcar_option_driver_airbag),
    PASSENGER_AIRBAG(StringIds.rentcar_option_passenger_airbag),

    FOUR_WHEEL_DRIVE(StringIds.rentcar_option_four_wheel_drive),
    AUTO_SLIDING_DOOR(StringIds.rentcar_option_auto_sliding_door),

    AUTO_GEAR(StringIds.rentcar_option_auto_gear),

    LARGE_REFRIGERATOR(StringIds.rentcar_option_large_refrigerator),
    SMART_TV(StringIds.rentcar_option_smart_tv),
    MICROWAVE(StringIds.rentcar_option_microwave),
    WALL_MOUNTED_AIR_CONDITIONER(StringIds.rentcar_option_wall_mounted_air_conditioner),
    BLUETOOTH_AUDIO(StringIds.rentcar_option_bluetooth_audio),

    AWNING(StringIds.rentcar_option_awning),
    DOOR_LOCK(StringIds.rentcar_option_door_lock),
    PRIVATE_SUNSHADING(StringIds.rentcar_option_private_sunshading),
    INSULATION(StringIds.rentcar_option_insulation),
    HEATED_MAT(StringIds.rentcar_option_heated_mat),
    STAIN_RESISTANT_SOFA(StringIds.rentcar_option_stain_resostamt_sofa),
    BABY_CAR_SEAT_BRACKET(StringIds.rentcar_option_baby_car_seat_bracket),

    CERAMIC_SINK(StringIds.rentcar_option_ceramic_sink),
    FIXED_TOILET(StringIds.rentcar_option_fixed_toilet),
    IRON_PHOSPHATE_BATTERY(StringIds.rentcar_option_iron_phosphate_battery),
    FRESHWATER_TANK(StringIds.rentcar_option_freshwater_tank),
    WASTEWATER_TANK(StringIds.rentcar_option_wastewater_tank),
    SOG_TOILET_VENTILATION_SYSTEM(StringIds.rentcar_option_sog_toilet_ventilation_system),

    ROOFTOP_TENT(StringIds.rentcar_option_rooftop_tent),
    OUTDOOR_SHOWER(StringIds.rentcar_option_outdoor_shower),
    REFRIGERATOR(StringIds.rentcar_option_refrigerator),
    /**
     * The semicolon ends the constant list and is required before members can be declared in the
     * enum body.
     */
    ;

    /**
     * Calls Context.getString with the stored ID. An ID with no matching string resource throws
     * Resources.NotFoundException on this call, not when the enum is loaded.
     */
    fun getDisplayName(context: Context): String = context.getString(displayNameRes)
}
