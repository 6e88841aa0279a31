/*
 * Replaces HttpClient's connection reuse rule. A connection is kept only if the response body has
 * a delimited length and the Connection header, or the Proxy-Connection header when there is no
 * Connection header, carries an explicit Keep-Alive token with no Close token. A response without
 * those headers is not reused, even on HTTP/1.1.
 */
package net.daum.mf.common.net;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpConnection;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.ProtocolVersion;
import org.apache.http.TokenIterator;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * HttpClient 생성시에 Connection 전략(keep alive strategy)
 *
 */
public class DaumAppHttpClient extends DefaultHttpClient
{
	/**
	 * DefaultHttpClient calls this hook to get the reuse strategy for its connections.
	 */
	@Override
	protected ConnectionReuseStrategy createConnectionReuseStrategy()
	{
		return new KeepAliveStrategy();
	}

	private static class KeepAliveStrategy extends DefaultConnectionReuseStrategy
	{
		@Override
		public boolean keepAlive(HttpResponse response, HttpContext context)
		{
			if (response == null)
			{
				throw new IllegalArgumentException("HTTP response may not be null.");
			}

			if (context == null)
			{
				throw new IllegalArgumentException("HTTP context may not be null.");
			}

			// 만약 Connection이 생성되있는데 Open이 아닐경우는 그냥 Close
			HttpConnection conn = (HttpConnection) context.getAttribute("http.connection");// NOSONAR
			// A connection that is already closed cannot be reused.
			if (conn != null && !conn.isOpen())
			{
				return false;
			}

			// Parse the "Content-Length" header to determine the message length
			HttpEntity entity = response.getEntity();// NOSONAR
			ProtocolVersion protocolVersion = response.getStatusLine().getProtocolVersion();// NOSONAR
			if (entity != null)
			{
				long contentLength = entity.getContentLength();// NOSONAR
				// With no known length, the body ends only when the connection closes. This is the
				// case unless the body is chunked over a version above HTTP/1.0. Example: an
				// HTTP/1.0 response without Content-Length returns false.
				if (contentLength < 0 && (!entity.isChunked() || protocolVersion.lessEquals(HttpVersion.HTTP_1_0)))
				{
					return false;
				}
			}

			// Check for the "Connection" header.
			HeaderIterator hit = response.headerIterator("Connection");// NOSONAR
			if (!hit.hasNext())
			{
				hit = response.headerIterator("Proxy-Connection");// NOSONAR
			}

			if (hit.hasNext())
			{
				try
				{
					// Keep Alive가 있으면 유지
					TokenIterator ti = createTokenIterator(hit);
					boolean keepalive = false;// NOSONAR
					// Tokens are compared without regard to case. A Close token ends the scan at
					// once, so "keep-alive, close" gives false.
					while (ti.hasNext())
					{
						String token = ti.nextToken();
						if ("Close".equalsIgnoreCase(token))
						{
							return false;
						}
						else if ("Keep-Alive".equalsIgnoreCase(token))
						{
							keepalive = true;
						}
					}
					if (keepalive)
					{
						return true;
					}
				}
				catch (ParseException px)// NOSONAR ignore
				{
					// invalid connection header means no persistent connection
				}
			}
			// Reached when there is no header, no Keep-Alive token, or an unparsable header.
			return false;
		}
	}
}
