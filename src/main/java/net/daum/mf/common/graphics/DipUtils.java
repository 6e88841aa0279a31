package net.daum.mf.common.graphics;

import android.content.Context;

/**
 * 이 클래스는 DIP단위를 Pixel로 변환 처리를 제공하는 클래스 입니다.
 */
public final class DipUtils {
	/**
	 * Density Int형 값
	 * Context로 부터 읽어들여서 값을 채웁니다.
	 * @see #init(Context)
	 */
	public static int density;
	/**
	 * DPI 값 비교를 위한 Scale float 값
	 * Context로 부터 읽어들여서 값을 채웁니다.
	 * @see #init(Context)
	 */
	public static float scale;
	
	/**
	 * Only the first init call takes effect, and later contexts are ignored.
	 */
	private static boolean initialized = false;
	
	/**
	 * DIP LOW 밀도 팩터
	 */
	public static final float LOW_DENSITY = 0.75f;
	/**
	 * DIP MEDIUM 밀도 팩터
	 */
	public static final float MEDIUM_DENSITY = 1.0f;
	/**
	 * DIP HIGH 밀도 팩터
	 */
	public static final float HIGH_DENSITY = 1.5f;
	/**
	 * DIP XHIGH 밀도 팩터
	 */
	public static final float XHIGH_DENSITY = 2.0f;
	
	/**
	 * 값 비교를 위한 Scale을 가져와 저장합니다.
	 * @param context Context
	 */
	public static void init(Context context) {
		if (initialized) {
			return;
		}
		DipUtils.scale = context.getResources().getDisplayMetrics().density;
		DipUtils.density = context.getResources().getDisplayMetrics().densityDpi;
		initialized = true;
	}
	
	/**
	 * init()함수를 호출하지 않았으면 예외 발생 시킴.
	 * @param x double
	 * @return DIP 값
	 * @exception RuntimeException 예외 처리
	 */
	private static double _convertDpiToPixel(double x) throws RuntimeException {
		// scale stays 0 until init runs, which is what this guard relies on.
		if (DipUtils.scale == 0.0f) {
			throw new RuntimeException("DipUtils.init(Context) must be called at least 1"); //$NON-NLS-1$
		}
		return x * scale;
	}
	/**
	 * LowDensity값으로 변환 한다.
	 * @param px DPI값
	 * @return DP값
	 * @exception RuntimeException 예외 처리
	 */
	public static int fromLowDensityPixel(int px) throws RuntimeException {
		// Adding 0.5 before the int cast rounds half up for non-negative results. For example, px
		// 30 from low density on a 2.0 screen gives 30 / 0.75 = 40, times 2.0 = 80.
		return (int) (_convertDpiToPixel((px) / LOW_DENSITY) + 0.5);
	}
	/**
	 * MidiumDensity값으로 변환 한다.
	 * @param px DPI값
	 * @return DP값
	 * @exception RuntimeException 예외 처리
	 */
	public static int fromMediumDensityPixel(int px) throws RuntimeException {
		return (int) (_convertDpiToPixel((px) / MEDIUM_DENSITY) + 0.5);
	}
	/**
	 * HighDensity값으로 변환 한다.
	 * @param px DPI값
	 * @return DP값
	 * @exception RuntimeException 예외 처리
	 */
	public static int fromHighDensityPixel(int px) throws RuntimeException {
		return (int) (_convertDpiToPixel((px) / HIGH_DENSITY) + 0.5);
	}
	/**
	 * XHighDensity값으로 변환 한다.
	 * @param px DPI값
	 * @return DP값
	 * @exception RuntimeException 예외 처리
	 */
	public static int fromXHighDensityPixel(int px) throws RuntimeException {
		// For example, 45 / 2.0 = 22.5, times 1.5 = 33.75, plus 0.5 = 34.25, which becomes 34.
		return (int) (_convertDpiToPixel(px / XHIGH_DENSITY) + 0.5);
	}
	
}
