/*
 * Shared camera-module settings: resolution widths and pixel-count limits, device model strings
 * for per-model workarounds, orientation modes, sensor sensitivity levels and motion thresholds,
 * plus a few mutable static switches. DEBUGABLE is copied from the profile singleton once, when
 * the class initializes, so later profile changes do not reach it.
 */
package com.quariro.mobile.camera.module;

import com.quariro.mobile.data.MIDReaderProfile;

/**
 * The Class CameraConstants.
 */
public class CameraConstants {

    public static final String TAG = "ML_CAMERA";

	/** The Constant Message Types. */
	public static final int MSG_SUFACE_DESTROYED = 1;

	public static final int DECODE_MAX_RESOLUTION = 4915200;

	/** The Constant DEFAULT_CAMERA_MODE. */
	public static final MLCameraMode DEFAULT_CAMERA_MODE = MLCameraMode.LANDSCAPE_FIXED_MODE;

    /** The Constant DEBUGABLE. */
    public static boolean DEBUGABLE = MIDReaderProfile.getInstance().DEBUGABLE;

    /** The Constant DEFAULT_PICTURE_SIZE_MAX_WIDTH. */
    public static final int DEFAULT_PICTURE_SIZE_MAX_WIDTH = 2048;

    /** The Constant DEFAULT_PREVIEW_SIZE_MAX_WIDTH. */
    public static final int DEFAULT_PREVIEW_SIZE_MAX_WIDTH = 2048;

    /** The Constant Resolution. used for choosing resolution */
    public final static class Resolution {

        /** The res0.3. */
        public static final int RES_0_3M = 640;

        /** The res0.7. */
        public static final int RES_0_7M = 1024;

        /** The res1.2. */
        public static final int RES_1_2M = 1280;

        /** The res2. */
        public static final int RES_2M = 1920;

        /** The res3. */
        public static final int RES_3M = 2048;

        /** The res5. */
        public static final int RES_5M = 2560;

        /** The res8. */
        public static final int RES_8M = 3264;

        /** The res13. */
        public static final int RES_13M = 4208;

        public static final int PICTURE_ELEMENT = 2000000;

        /** The Constant PICTURE_MIN_ELEMENT. */
        public static final int PICTURE_MIN_ELEMENT = 900000;

        /** The Constant PICTURE_MAX_ELEMENT. */
        public static final int PICTURE_MAX_ELEMENT = 8000000;

        public static final int PICTURE_MAX_ELEMENT_UNDER_LOLLIPOP = 3000000;

    }

    /**
     * FindEdgePointsTask compares Model_LG_NEXUS_5X with Build.MODEL lowercased, so entries used
     * in that way must be written in lowercase to match.
     */
    public final static class Device {
        /** Device Model */
        public static final String MODEL_SAMSUNG_ZFLIP3 = "SM-F711N";
        public static final String Model_PIXEL_2_XL = "pixel 2 xl";
        public static final String Model_NEXUS_6 = "nexus 6";
        public static final String Model_LG_NEXUS_5X = "nexus 5x";
        public static final String Model_XIAOMI_MIi_A1 = "mi a1";
    }

	/** The Constant Camera Mode */
	public enum MLCameraMode {
		/**
		 * FindEdgePointsTask rotates detected corners only in PORTRAIT_FIXED_MODE;
		 * CameraPreviewTexture picks 4:3 for landscape and not-fixed modes and 3:4 for portrait.
		 */
		NOT_FIXED_MODE,
		LANDSCAPE_FIXED_MODE,
		PORTRAIT_FIXED_MODE
	}

	/** Camera Options */
	public static final String PREF_SENSOR_LEVEL = "pref_sensor_level";

	public enum SensitiveLevel {
		SENSITIVE_NONE,
		SENSITIVE_LEVEL_1,
		SENSITIVE_LEVEL_2,
		SENSITIVE_LEVEL_3,
		SENSITIVE_LEVEL_4,
		SENSITIVE_LEVEL_5
	}

	public static final float DEFAULT_SPEED_THRESHOLD = 30f;
	public static final float DEFAULT_DISTANCE_THRESHOLD = 1.5f;
	public static final float DEFAULT_DISTANCE_THRESHOLD_Z = 0.5f;
	public static final long DEFAULT_ACC_CHECK_INTERVAL = 500L;
	public static final long DEFAULT_ACC_CHECK_INTERVAL2 = 100L;
	public static final long DEFAULT_SIDE_CHECK_INTERVAL = 500L;

	public enum SensorSide {
		AMBIGUOUS,
		TOP_UP,
		LEFT_UP,
		RIGHT_UP,
		BOTTOM_UP
	}

    /**
     * These switches are public, static and non-final, so any caller can change them at runtime
     * for the whole process.
     */
    public static boolean USE_HIGH_QUALITY_CAMERA = false;

    public static boolean MAINTAIN_PREVIEW_ASPECT_RATIO = false;

    public static boolean SHOW_TOAST_MESSGE = true;

    public static boolean IS_USE_DEFAULT_PREVIEW_RESOLUTION = false;

	/**
     * Instantiates a new camera constants.
     */
    protected CameraConstants() {
	}
	
}
