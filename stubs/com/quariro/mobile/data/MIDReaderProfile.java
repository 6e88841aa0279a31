// Stand-in for the ID-card reader SDK (com.quariro, not served by any registry): no recognition engine on this device.
package com.quariro.mobile.data;

import android.graphics.Rect;

/** The reader's settings, one shared instance the app and the reader code read and set. */
public class MIDReaderProfile {
    public static final int ENC_MODE_NONE = 0;
    public static final int ENC_MODE_SEED = 1;

    private static MIDReaderProfile instance;

    public static synchronized MIDReaderProfile getInstance() {
        if (instance == null) instance = new MIDReaderProfile();
        return instance;
    }

    public boolean DEBUGABLE = false;
    public boolean ENGINE_TEST_MODE = false;
    public boolean SAVE_IMAGE = false;
    public boolean SAVE_IMAGE_MODE = false;
    public boolean SAVE_IMAGE_ALL = false;
    public String SAVE_IMAGE_FOLDER = "";
    public boolean SET_USE_BEEP_SOUND = false;
    public boolean SET_USE_MANUAL_CROP = false;
    public boolean SET_USER_SCREEN_PORTRAIT = true;
    public boolean SET_FORCE_FIT_CAMERA_FULL_SCREEN = false;
    public boolean FIND_EDGE_ON_PREVIEW = true;
    public boolean FIND_EDGE_WITH_GUIDE_RECT = true;
    public boolean CAPTURE_GUIDE_ONLY = false;
    public boolean ONLY_CAPTURE_IMAGE_MODE = false;
    public boolean ALLOW_TO_RECOG_DIFFER_ORIENTATION = false;
    public boolean CHECK_PASSPORT_CHECKSUM = true;
    public boolean HAS_LICENSE_NUMBER_KR = true;
    public boolean IS_USE_FACEPRINT = false;
    public boolean ENLARGE_MASKING = false;
    public boolean SERIAL_NUMBER_MASKING = false;
    public boolean NEED_ENC_TEXT_DATA = false;
    public boolean NEED_ENC_IMAGE_DATA = false;
    public boolean USE_DEEP_LEARNING = false;
    public boolean USE_DEEP_LEARNING_AUTO_CROP = false;
    public int PASS_FRAMES_PER_USE = 1;
    public int PREVIEW_RECOG_FAIL_CNT_LIMIT = 0;
    public int IMAGE_ROTATE_DEGREE = 0;
    public int OCR_PAGEUTIL_MAX_CAND_REGION = 0;
    public int ORIGIN_IMAGE_CROP_THRESHOLD = 0;
    public int ISGRAY_CHECK_PIXEL_SPACING = 1;
    public int ENCRYPT_MODE_TYPE = ENC_MODE_NONE;
    public int COMPRESSION_QUALITY_FOR_RECOG_RESULT_IMAGE = 100;
    public float ISGRAY_DETERMINE_RATIO = 0f;
    public float MIN_ASPECT_RATIO = 0f;
    public float MAX_ASPECT_RATIO = Float.MAX_VALUE;
    public float THRESHOLDSRATIO_INNER = 0f;
    public String CRM_FILE_NAME = "";
    public String LEX_FILE_NAME = "";
    public String USE_FORM_LIST = "";
    public Rect CROP_POINT_RECT = new Rect();

    /** Forgets the encryption key material the profile holds (none on this device). */
    public void clearKey() {
    }
}
