package com.kakao.taxi.constant;

/**
 * Fixed values of the app.
 */
public final class AppConstants {

    /** Minutes after pickup during which the driver's details and rating stay open in the history. */
    public static final int PERIOD_DRIVER_INFO = 60 * 24;

    /** How often the dispatching screen shows its next tip, in ms. */
    public static final long TIP_UPDATE_RATE = 5000L;

    /** When set, an owed payment does not hold the home screen back from calling (for tests). */
    public static boolean ignoreFailedPayment = false;

    private AppConstants() {
    }
}
