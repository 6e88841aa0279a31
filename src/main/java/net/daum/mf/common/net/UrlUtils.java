package net.daum.mf.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class UrlUtils
{
	private UrlUtils()
	{
	}

	/**
	 * @param param
	 *            디코딩할 파라메터 문자열
	 * @return Param이 디코딩된 문자열
	 */
	public static String decode(String param)
	{
		if (param == null)
		{
			return null;
		}

		String str = "";// NOSONAR
		try
		{
			str = URLDecoder.decode(param, "UTF-8");
		}
		catch (UnsupportedEncodingException ignored) { }// NOSONAR
		// An unsupported charset yields "" rather than null. A malformed % escape raises
		// IllegalArgumentException from URLDecoder.
		return str;
	}

	/**
	 * @param param
	 *            인코딩할 파라메터 문자열
	 * @return Param이 인코딩된 문자열
	 */
	public static String encode(String param)
	{
		return encode(param, "UTF-8");
	}

	/**
	 * @param param
	 *            인코딩할 파라메터 문자열
	 * @param encoding
	 *            인코딩 방식
	 * @return Param이 인코딩된 문자열
	 */
	public static String encode(String param, String encoding)
	{
		if (param == null)
		{
			return null;
		}

		String str = "";// NOSONAR
		try
		{
			// replaceAll("\\+", "%20") : Replace + to %20
			str = URLEncoder.encode(param, encoding).replaceAll("\\+", "%20");
		}
		catch (UnsupportedEncodingException ignored) { }// NOSONAR
		// An unsupported encoding yields "" rather than null.
		return str;
	}
}
