/*
 * Stand-in for the car-sharing plug vendor's BLE SDK (a device SDK no registry serves). It builds
 * the plug's command strings from their parameters, but no plug is ever in radio range here:
 * {@link #plugKeyInit} answers "711" (terminal not found), so the app controls the car through
 * the server instead of the phone key.
 */
package com.digiparts;

import android.content.Context;

public class PlugControlApi {
    private static final String API_VERSION = "stand-in-1";
    private String deviceNumber;

    /** Result code of the key set-up: "711" = no such terminal nearby; "702" = no auth key. */
    public String plugKeyInit(Context context, String deviceNumber, String authKey) {
        this.deviceNumber = deviceNumber;
        if (authKey == null || authKey.isEmpty()) return "702";
        return "711";
    }

    /** The advertised BLE name of the plug set up last, or null before any set-up. */
    public String getBLEName() {
        return deviceNumber == null ? null : "PLUG_" + deviceNumber;
    }

    public String getApiVersion() {
        return API_VERSION;
    }

    public String getControlCmdDoorM(int action, int mode) {
        return command("D", action, mode);
    }

    public String getControlCmdHornM(int action, int count, int onTime, int offTime) {
        return command("H", action, count, onTime, offTime);
    }

    public String getControlCmdHazardM(int action, int count) {
        return command("L", action, count);
    }

    public String getAuthCommand() {
        return command("A", deviceNumber == null ? 0 : deviceNumber.length());
    }

    private static String command(String type, int... values) {
        StringBuilder builder = new StringBuilder("$").append(type);
        for (int value : values) builder.append(',').append(value);
        return builder.append('#').toString();
    }
}
