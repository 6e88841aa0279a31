package net.daum.mf.common.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import net.daum.mf.common.net.impl.AbstractWebClient;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * WebClient(HTTP)을 통한 요청 기능 클래스
 *
 */
public class WebClient
{
	/**
	 * Every public method delegates to this single instance.
	 */
	protected AbstractWebClient webClient;

	/**
	 * This field is public and not final, so reassigning it changes getContentString() for every
	 * instance.
	 */
	public static String DEFAULT_CONTENTS_ENCODING = "utf-8";

	public WebClient()
	{
		// Each WebClient gets its own underlying client, so headers and timeouts are not shared
		// between instances.
		webClient = AbstractWebClient.newInstance();
	}

	/**
	 * 인자로 지정된 이름과 값으로 각각의 헤더를 메시지에 추가한다.
	 * 
	 * @param name 헤더 이름
	 * @param value 헤더 값
	 */
	public void addHeader(String name, String value)
	{
		webClient.addHeader(name, value);
	}

	/**
	 * 요청을 중단한다.
	 */
	public void cancel()
	{
		webClient.cancel();
	}

	/**
	 * Connection Timeout을 얻는다.
	 */
	public int getConnectionTimeout()
	{
		return  webClient.getConnectionTimeout();
	}

	/**
	 * 컨텐츠 길이를 반환하다.
	 * 
	 * @return 컨텐츠 길이 값
	 */
	public long getContentLength()
	{
		return webClient.getContentLength();
	}

	public String getContentString()
	{
		// The default encoding is read at call time, not captured at construction.
		return webClient.getContentString(DEFAULT_CONTENTS_ENCODING);
	}

	public String getContentString(String encode)
	{
		return webClient.getContentString(encode);
	}

	/**
	 * 인자로 지정된 이름과 일치하는 헤더 목록을 반환한다.
	 * 
	 * @param name 헤더 이름
	 * @return 헤더들
	 */
	public Header[] getHeaders(String name)
	{
		return webClient.getHeaders(name);
	}

	/**
	 * Socket Timeout을 얻는다.
	 */
	public int getSocketTimeout()
	{
		return webClient.getSocketTimeout();
	}

	/**
	 * Http Status code를 반환한다. @see
	 * http://www.w3.org/Protocols/rfc2616/rfc2616-sec10.html
	 * 
	 * @return HTTP Status Code 값
	 */
	public int getStatusCode()
	{
		return webClient.getStatusCode();
	}

	/**
	 * content를 stream으로 얻는다.
	 * 
	 * @return stream
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public InputStream openContentStream() throws IllegalStateException, IOException
	{
		return webClient.openContentStream();
	}

	/**
	 * GET 요청을 시작한다.
	 * 
	 * @param url 요청 대상 URL
	 * @return 요청 결과
	 * @throws SSLException
	 */
	public boolean requestGet(String url) throws SSLException
	{
		// This is the same as requestGetWithCookie with a null cookie.
		return webClient.requestGetWithCookie(url, null);
	}

	/**
	 * GET 요청을 시작하며 요청 헤더에 요청 인자 값으로 넘어온 쿠키 값을 설정하여 전송한다.
	 * 
	 * @param url 요청할 대상 URL
	 * @param cookie 쿠키
	 * @return 요청 결과
	 * @throws SSLException
	 */
	public boolean requestGetWithCookie(String url, String cookie) throws SSLException
	{
		return webClient.requestGetWithCookie(url, cookie);
	}

	/**
	 * HEAD 요청을 시작한다.
	 * 
	 * @param url 요청할 대상 URL
	 * @return 요청 결과
	 * @throws SSLException
	 */
	public boolean requestHead(String url) throws SSLException
	{
		return webClient.requestHead(url);
	}

	/**
	 * Name-Value Pair 및 Encoding 설정과 함께 POST 요청을 시작한다.
	 * 
	 * @param url 요청할 대상 URL
	 * @param params Name-Value Pair
	 * @param encoding 문자 조합 encoding
	 * @return 요청 결과
	 * @throws SSLException
	 */
	public boolean requestPost(String url, ArrayList<NameValuePair> params, String encoding) throws SSLException
	{
		return webClient.requestPost(url, params, encoding);
	}

	/**
	 * POST 요청을 시작한다.
	 * 
	 * @param url 요청할 대상 URL
	 * @param params Name-Value Pair
	 * @return 요청 결과
	 * @throws SSLException
	 */
	public boolean requestPost(String url, ArrayList<NameValuePair> params) throws SSLException
	{
		// A null encoding is passed, leaving the choice to the underlying client.
		return webClient.requestPost(url, params, null);
	}

	/**
	 * Connection Timeout을 설정한다.
	 * 
	 * @param timeout
	 */
	public void setConnectionTimeout(int timeout)
	{
		webClient.setConnectionTimeout(timeout);
	}

	/**
	 * 헤더를 설정한다.
	 * 
	 * @param name 헤더 이름
	 * @param value 헤더 값
	 */
	public void setHeader(String name, String value)
	{
		webClient.setHeader(name, value);
	}

	/**
	 * KeepAlive 설정
	 * 
	 * @param enable
	 */
	public void setKeepAlive(boolean enable)
	{
		webClient.setKeepAlive(enable);
	}

	/**
	 * Socket Timeout을 설정한다.
	 * 
	 * @param timeout
	 */
	public void setSocketTimeout(int timeout)
	{
		webClient.setSocketTimeout(timeout);
	}

	/**
	 * HTTP프로그램의 기본 식별자(User-Agent)를 설정한다.
	 * 
	 * @param userAgent
	 */
	public void setUserAgent(String userAgent)
	{
		webClient.setUserAgent(userAgent);
	}
}
