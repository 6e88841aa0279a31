/*
 * Runs card recognition on either a camera preview frame or an already prepared RGB pixel array,
 * and reports the outcome through a ScanListener. Each start call stores the listener, rejects the
 * call if the recognizer's init state is 2 or 3, checks sharpness against the caller's blur
 * threshold, runs recognition into a four-slot string array and fills a fresh ScanResult2 from it.
 * The outcome is never returned: a message goes to ScanResultHandler, which reads the listener and
 * result fields at delivery time, so a newer call made before delivery changes what an earlier
 * message reports.
 */
package ocr.creditcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.selvasai.selvyocr.creditcard.recognizer.SelvyCreditCardRecognizer;

public class CreditCardScanner {
  public static final int ERROR_CODE_FILE_NOT_FOUND = 2;
  public static final int ERROR_CODE_IMAGE_BLUR = 4;
  public static final int ERROR_CODE_LICENSE_CHECK_FAILED = 3;
  /**
   * Only when both are set, with lengths 32 and 16, is the recognized number passed through the
   * recognizer's static a before being stored.
   */
  private byte[] encryptionKey = null;
  private byte[] encryptionIv = null;
  /**
   * Starts at 1 and is replaced by the recognizer's init result; a value of 2 or 3 makes both
   * start methods report that value as the error code.
   */
  private int state = 1;
  private static final int INDEX_VALID = 2;
  private static final int WHAT_RECOGNITION_ERR = 1;
  private static final int WHAT_RECOGNITION_SUCCESS = 2;
  private Context context;
  private SelvyCreditCardRecognizer recognizer;
  /**
   * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
   * constructs the scanner; that thread needs one, and all listener callbacks run on it.
   */
  private Handler handler = new ScanResultHandler(this);
  /**
   * Package-private so the handler can read them. Every start call sets listener, but result is
   * set only after the state check passes.
   */
  ScanListener listener;
  ScanResult2 result;

  public CreditCardScanner(Context context) {
    this.context = context;
    recognizer = SelvyCreditCardRecognizer.a();
    state = recognizer.a(context);
  }

  /**
   * Keeps the key and IV references as given; their lengths are checked only when a card is found.
   */
  public CreditCardScanner(Context context, byte[] encryptionKey, byte[] encryptionIv) {
    this(context);
    this.encryptionKey = encryptionKey;
    this.encryptionIv = encryptionIv;
  }

  /**
   * Preview frame --> RGB data
   *
   * @param preview 프리뷰 이미지 데이터
   * @param width 프리뷰 너비
   * @param height 프리뷰 높이
   * @param exifOrientation 방향
   * @param cropLeft 인식 크롭 영역 II
   * @param cropTop 인식 크롭 영역 II
   * @param cropRight 인식 크롭 영역 II
   * @param cropBottom 인식 크롭 영역 II
   * @param rgbOut RGB 데이터
   */
  private void convertPreviewToRgb(byte[] preview, int width, int height,
      int exifOrientation,
      int cropLeft, int cropTop, int cropRight, int cropBottom, int[] rgbOut) {
    recognizer.nCvtPreview2RGB(preview, width, height, exifOrientation, cropLeft, cropTop,
        cropRight, cropBottom, rgbOut);
  }

  /**
   * 문자열 복호화 메서드
   * @param encryptedStr : 암호화된 문자열
   * @param encKey : 복호화 키 (32바이트)
   * @param iv : 초기화 벡터 (16바이트)
   * @return 복호화된 문자열
   */
  public static String decrypt(String encryptedStr, byte[] encKey, byte[] iv) {
    // Returns the input unchanged when it is null or empty, when either array is null, or when the
    // key is not exactly 32 bytes or the IV not exactly 16; for example, a 24-byte key gives
    // encryptedStr back as is.
    return encryptedStr == null
        || encKey == null
        || iv == null
        || encryptedStr.length() == 0
        || encKey.length != 32
        || iv.length != 16 ? encryptedStr
        : SelvyCreditCardRecognizer.b(encryptedStr, encKey, iv);
  }

  // 블러 인식 여부 확인을 위해 사용합니다.
  public float getBlurValue(byte[] rgbArray, int width, int height) {
    // Null pixels or a non-positive size give 1.0 without calling the recognizer; unlike the start
    // methods, this measures a byte array through nGetBlurValue2.
    if (rgbArray == null || width <= 0 || height <= 0) {
      return 1.f;
    }
    return recognizer.nGetBlurValue2(rgbArray, width, height);
  }

  /**
   * status and elapsedMillis are private, so only the enclosing scanner can read them.
   */
  public class ScanResult2 {
    public Bitmap image;
    public String cardNumber;
    public String validYear;
    public String validMonth;
    public boolean isValidCardNumber;
    private int status;
    private long elapsedMillis;
  }

  /**
   * onError gets 1 when there is no input or no card is found, 4 for blur, or the init state 2 or
   * 3.
   */
  public interface ScanListener {
    void onFinish(ScanResult2 result);

    void onError(int errorCode);
  }

  public void release() {
    recognizer.finalize();
  }

  public void startRecognitionPreview(byte[] preview, int frameWidth, int frameHeight, Rect roi,
      int exifOrientation,
      float blurValue, ScanListener listener) {
    this.listener = listener;

    if (state == ERROR_CODE_FILE_NOT_FOUND || state == ERROR_CODE_LICENSE_CHECK_FAILED) {
      Message message = new Message();
      message.what = WHAT_RECOGNITION_ERR;
      message.arg1 = state;
      handler.sendMessage(message);
      return;
    }

    result = new ScanResult2();
    String[] ocrResult = new String[4];
    Message message = null;

    if (preview != null) {
      // The ROI is in frame coordinates, and the converter takes inclusive edges, so left 10 with
      // width 100 gives cropRight 109; it writes cropW*cropH pixels.
      int cropL = roi.left;
      int cropT = roi.top;
      int cropW = roi.width();
      int cropH = roi.height();

      int[] rgbPixels = new int[cropW * cropH];

      convertPreviewToRgb(preview, frameWidth, frameHeight,
          exifOrientation,
          cropL, cropT, cropL + cropW - 1, cropT + cropH - 1,
          rgbPixels);

      // Only a measured value strictly below blurValue passes: with a threshold of 0.5, a frame
      // measuring 0.5 is rejected with code 4, and a NaN on either side also fails because the
      // comparison is false.
      if (!(recognizer.nGetBlurValue(rgbPixels, cropW, cropH) < blurValue)) {
        message = new Message();
        message.what = WHAT_RECOGNITION_ERR;
        message.arg1 = ERROR_CODE_IMAGE_BLUR; //blur
        handler.sendMessage(message);
        return;
      }

      // The timing covers recognition, date parsing and bitmap creation.
      long startTime = System.currentTimeMillis();
      boolean found = recognizer.a(rgbPixels, cropW, cropH, ocrResult);

      if (found) {
        if (this.encryptionKey != null
            && this.encryptionIv != null
            && this.encryptionKey.length == 32
            && this.encryptionIv.length == 16) {
          result.cardNumber =
              SelvyCreditCardRecognizer.a(ocrResult[0], encryptionKey, encryptionIv);
        } else {
          result.cardNumber = ocrResult[0];
        }

        // The length check keeps the substring calls in range, because each pattern's indices fall
        // within its own length; for example, "MM/YY" with "08/27" gives month "08" and year "27",
        // and "YYYY/MM/DD" with "2027/08/15" gives "08" and "2027".
        if (ocrResult[1] != null
            && ocrResult[3] != null
            && ocrResult[1].length() >= ocrResult[3].length()) {
          switch (ocrResult[3]) {
            case "MM/YY":
              result.validMonth = ocrResult[1].substring(0, 2);
              result.validYear = ocrResult[1].substring(3, 5);
              break;
            case "MM/YYYY":
              result.validMonth = ocrResult[1].substring(0, 2);
              result.validYear = ocrResult[1].substring(3, 7);
              break;
            case "YYYY/MM":
            case "YYYY/MM/DD":
              result.validMonth = ocrResult[1].substring(5, 7);
              result.validYear = ocrResult[1].substring(0, 4);
              break;
            default:
              result.validMonth = "";
              result.validYear = "";
              break;
          }
        } else {
          result.validMonth = "";
          result.validYear = "";
        }

        // 카드의 경우 유효성 체크를 사용할 수 있습니다.
        result.isValidCardNumber = ocrResult[INDEX_VALID].equals("valid");

        // The bitmap is built from the cropped pixels, cropW wide with a row stride of cropW.
        Bitmap image = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.ARGB_8888);
        image.setPixels(rgbPixels, 0, cropW, 0, 0, cropW, cropH);
        result.image = image;

        long endTime = System.currentTimeMillis();
        result.elapsedMillis = endTime - startTime;

        // The message carries no payload because the handler reads the result field itself.
        result.status = 0;
        handler.sendEmptyMessage(WHAT_RECOGNITION_SUCCESS);
        return;
      } else {
        message = new Message();
        message.what = WHAT_RECOGNITION_ERR;
        message.arg1 = 1;
      }
    } else {
      message = new Message();
      message.what = WHAT_RECOGNITION_ERR;
      message.arg1 = 1;
    }
    // A shared send for the two code-1 failures: a null preview or no card found.
    handler.sendMessage(message);
  }

  /**
   * Follows the same flow as startRecognitionPreview, but for pixels already in RGB form, with no
   * conversion or cropping; setPixels needs at least width*height entries in cardRgbArray.
   */
  public void startRecognition(int[] cardRgbArray, int width, int height, float blurValue,
      ScanListener listener) {
    this.listener = listener;

    if (state == ERROR_CODE_FILE_NOT_FOUND || state == ERROR_CODE_LICENSE_CHECK_FAILED) {
      Message message = new Message();
      message.what = WHAT_RECOGNITION_ERR;
      message.arg1 = state;
      handler.sendMessage(message);
      return;
    }

    result = new ScanResult2();
    String[] ocrResult = new String[4];
    Message message = null;

    if (cardRgbArray != null) {

      if (!(recognizer.nGetBlurValue(cardRgbArray, width, height) < blurValue)) {
        message = new Message();
        message.what = WHAT_RECOGNITION_ERR;
        message.arg1 = ERROR_CODE_IMAGE_BLUR; //blur
        handler.sendMessage(message);
        return;
      }

      long startTime = System.currentTimeMillis();
      boolean found = recognizer.a(cardRgbArray, width, height, ocrResult);

      if (found) {
        if (this.encryptionKey != null
            && this.encryptionIv != null
            && this.encryptionKey.length == 32
            && this.encryptionIv.length == 16) {
          result.cardNumber =
              SelvyCreditCardRecognizer.a(ocrResult[0], encryptionKey, encryptionIv);
        } else {
          result.cardNumber = ocrResult[0];
        }

        // A missing date or pattern leaves validMonth and validYear empty; an unknown pattern leaves
        // them null.
        if (ocrResult[1] != null
            && ocrResult[3] != null
            && ocrResult[1].length() >= ocrResult[3].length()) {
          switch (ocrResult[3]) {
            case "MM/YY":
              result.validMonth = ocrResult[1].substring(0, 2);
              result.validYear = ocrResult[1].substring(3, 5);
              break;
            case "MM/YYYY":
              result.validMonth = ocrResult[1].substring(0, 2);
              result.validYear = ocrResult[1].substring(3, 7);
              break;
            case "YYYY/MM":
            case "YYYY/MM/DD":
              result.validMonth = ocrResult[1].substring(5, 7);
              result.validYear = ocrResult[1].substring(0, 4);
              break;
            default:
              break;
          }
        } else {
          result.validMonth = "";
          result.validYear = "";
        }
        // 카드의 경우 유효성 체크를 사용할 수 있습니다.
        result.isValidCardNumber = ocrResult[INDEX_VALID].equals("valid");
        // The bitmap copies the whole input array, not a crop.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.setPixels(cardRgbArray, 0, width, 0, 0, width, height);
        result.image = image;

        long endTime = System.currentTimeMillis();
        result.elapsedMillis = endTime - startTime;

        result.status = 0;
        handler.sendEmptyMessage(WHAT_RECOGNITION_SUCCESS);
        return;
      } else {
        message = new Message();
        message.what = WHAT_RECOGNITION_ERR;
        message.arg1 = 1;
      }
    } else {
      message = new Message();
      message.what = WHAT_RECOGNITION_ERR;
      message.arg1 = 1;
    }
    handler.sendMessage(message);
  }
}
