// Stand-in for the card OCR engine (com.selvasai.selvyocr, a native library no registry serves). It
// runs like the engine on a device with its licence in place: frames are converted and their
// sharpness measured for real, but it reads no card digits, so every frame ends as "nothing
// recognized" and the user falls back to entering the card. Number encryption is AES-256-CBC.
package com.selvasai.selvyocr.creditcard.recognizer;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SelvyCreditCardRecognizer {
    private static final SelvyCreditCardRecognizer INSTANCE = new SelvyCreditCardRecognizer();

    /** The engine instance. */
    public static SelvyCreditCardRecognizer a() {
        return INSTANCE;
    }

    /** Loads the engine: 1 = ready. */
    public int a(Context context) {
        return 1;
    }

    /** Recognition of a card in an RGB frame; no digits are read here, so nothing is found. */
    public boolean a(int[] rgb, int width, int height, String[] out) {
        return false;
    }

    /** NV21 preview (rotation ignored) to ARGB for the crop [left..right] x [top..bottom]. */
    public void nCvtPreview2RGB(byte[] yuv, int width, int height, int orientation,
            int left, int top, int right, int bottom, int[] out) {
        int i = 0;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                int luma = yuv[y * width + x] & 0xff;
                out[i++] = 0xff000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
    }

    /** Blur of an ARGB frame: 1 minus the mean luminance step between neighbours (0 = sharp, 1 = flat). */
    public float nGetBlurValue(int[] rgb, int width, int height) {
        if (width < 2 || height < 1) return 1f;
        long sum = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 1; x < width; x++) {
                sum += Math.abs(luma(rgb[y * width + x]) - luma(rgb[y * width + x - 1]));
            }
        }
        float mean = sum / (float) ((width - 1) * height) / 255f;
        return 1f - Math.min(1f, mean * 8f);
    }

    /** The same for packed RGB bytes (3 a pixel). */
    public float nGetBlurValue2(byte[] rgb, int width, int height) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length && i * 3 + 2 < rgb.length; i++) {
            argb[i] = ((rgb[i * 3] & 0xff) << 16) | ((rgb[i * 3 + 1] & 0xff) << 8) | (rgb[i * 3 + 2] & 0xff);
        }
        return nGetBlurValue(argb, width, height);
    }

    /** Releases the engine (nothing held natively here). */
    public void finalize() {
    }

    /** Encrypts a recognized number (AES-256-CBC, Base64). */
    public static String a(String plain, byte[] key, byte[] iv) {
        return crypt(Cipher.ENCRYPT_MODE, plain, key, iv);
    }

    /** Decrypts a number encrypted with {@link #a(String, byte[], byte[])}. */
    public static String b(String encrypted, byte[] key, byte[] iv) {
        return crypt(Cipher.DECRYPT_MODE, encrypted, key, iv);
    }

    private static String crypt(int mode, String text, byte[] key, byte[] iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int luma(int argb) {
        return (((argb >> 16) & 0xff) * 3 + ((argb >> 8) & 0xff) * 6 + (argb & 0xff)) / 10;
    }
}
