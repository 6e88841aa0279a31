/*
 * Runs one HTTP request at a time and keeps what came back. Callers set headers, timeouts,
 * keep-alive and the user agent, then issue a GET with an optional cookie, a HEAD or a form POST.
 * They then read the status, headers and body of the last exchange through the getters.
 * newInstance returns the nested implementation: each request method builds a request and passes
 * it to execute, which applies the stored headers, records the request so cancel can abort it, and
 * buffers the whole body. Every new request first clears the previous response.
 */
package net.daum.mf.common.net.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;

import net.daum.mf.common.net.DaumAppHttpClient;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The HTTP client behind {@link net.daum.mf.common.net.WebClient}: one request at a time, keeping the last
 * response (status, headers, body) for the getters. {@link #newInstance()} gives the Apache HttpClient one.
 */
public abstract class AbstractWebClient {

    /**
     * Each call creates a new client, so headers, timeouts and the last response are never shared
     * between instances.
     */
    public static AbstractWebClient newInstance() {
        return new HttpClientWebClient();
    }

    /**
     * addHeader appends, so the same name can be sent several times; setHeader leaves exactly one
     * header of that name.
     */
    public abstract void addHeader(String name, String value);

    public abstract void setHeader(String name, String value);

    public abstract void cancel();

    public abstract int getConnectionTimeout();

    public abstract void setConnectionTimeout(int timeout);

    public abstract int getSocketTimeout();

    public abstract void setSocketTimeout(int timeout);

    public abstract void setKeepAlive(boolean enable);

    public abstract void setUserAgent(String userAgent);

    public abstract long getContentLength();

    public abstract String getContentString(String encoding);

    public abstract Header[] getHeaders(String name);

    public abstract int getStatusCode();

    public abstract InputStream openContentStream() throws IllegalStateException, IOException;

    /**
     * In the nested implementation, true means an exchange completed, whatever its status code.
     * False means another I/O failure, and TLS failures are thrown.
     */
    public abstract boolean requestGetWithCookie(String url, String cookie) throws SSLException;

    public abstract boolean requestHead(String url) throws SSLException;

    public abstract boolean requestPost(String url, ArrayList<NameValuePair> params, String encoding) throws SSLException;

    /** Runs requests with {@link DaumAppHttpClient}. */
    private static final class HttpClientWebClient extends AbstractWebClient {
        private final DaumAppHttpClient client = new DaumAppHttpClient();
        /**
         * Headers kept here are copied onto every later request, not just the next one, until they
         * are replaced.
         */
        private final List<Header> headers = new ArrayList<>();
        private boolean keepAlive = true;
        private HttpRequestBase currentRequest;
        private HttpResponse response;
        private byte[] content;

        @Override
        public void addHeader(String name, String value) {
            headers.add(new BasicHeader(name, value));
        }

        @Override
        public void setHeader(String name, String value) {
            // The loop walks backwards so that removing an entry does not shift the indices still
            // to be visited. The match ignores case, so "accept" and "Accept" both go before the
            // one new header is added.
            for (int i = headers.size() - 1; i >= 0; i--) {
                if (headers.get(i).getName().equalsIgnoreCase(name)) headers.remove(i);
            }
            addHeader(name, value);
        }

        @Override
        public synchronized void cancel() {
            if (currentRequest != null) currentRequest.abort();
        }

        /**
         * Timeouts and the user agent live in the client's shared params, so they apply to every
         * later request on this client.
         */
        private HttpParams params() {
            return client.getParams();
        }

        @Override
        public int getConnectionTimeout() {
            return HttpConnectionParams.getConnectionTimeout(params());
        }

        @Override
        public void setConnectionTimeout(int timeout) {
            HttpConnectionParams.setConnectionTimeout(params(), timeout);
        }

        @Override
        public int getSocketTimeout() {
            return HttpConnectionParams.getSoTimeout(params());
        }

        @Override
        public void setSocketTimeout(int timeout) {
            HttpConnectionParams.setSoTimeout(params(), timeout);
        }

        @Override
        public void setKeepAlive(boolean enable) {
            keepAlive = enable;
        }

        @Override
        public void setUserAgent(String userAgent) {
            params().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        }

        @Override
        public long getContentLength() {
            // This is the size of the buffered body, not the Content-Length header. It is -1
            // before any request, after a failure, or when the response had no entity.
            return content == null ? -1 : content.length;
        }

        @Override
        public String getContentString(String encoding) {
            if (content == null) return null;
            try {
                // A null encoding is read as UTF-8. An unsupported name falls back to the
                // platform's default charset instead of failing.
                return new String(content, encoding == null ? "utf-8" : encoding);
            } catch (UnsupportedEncodingException e) {
                return new String(content);
            }
        }

        @Override
        public Header[] getHeaders(String name) {
            return response == null ? new Header[0] : response.getHeaders(name);
        }

        @Override
        public int getStatusCode() {
            return response == null ? -1 : response.getStatusLine().getStatusCode();
        }

        @Override
        public InputStream openContentStream() throws IllegalStateException, IOException {
            if (content == null) throw new IllegalStateException("no content");
            // Each call returns a new stream over the same buffered bytes, so the body can be read
            // more than once.
            return new java.io.ByteArrayInputStream(content);
        }

        private boolean execute(HttpRequestBase request) throws SSLException {
            for (Header header : headers) request.addHeader(header);
            // This comes after the stored headers, so it replaces any stored "Connection" header
            // with the keep-alive choice.
            request.setHeader("Connection", keepAlive ? "Keep-Alive" : "Close");
            synchronized (this) {
                currentRequest = request;
            }
            // Clearing before the call makes a failed request report no response (status -1, null
            // body, no headers) rather than the previous one.
            response = null;
            content = null;
            try {
                response = client.execute(request);
                HttpEntity entity = response.getEntity();
                content = entity == null ? null : EntityUtils.toByteArray(entity);
                return true;
            } catch (SSLException e) {
                throw e;
            } catch (IOException e) {
                // If reading the body fails after the response arrived, response stays set while
                // content is null. getStatusCode can then report a code even though the request
                // returned false.
                return false;
            } finally {
                synchronized (this) {
                    // Clearing the request here stops a later cancel from aborting a request that
                    // has already finished.
                    currentRequest = null;
                }
            }
        }

        @Override
        public boolean requestGetWithCookie(String url, String cookie) throws SSLException {
            HttpGet get = new HttpGet(url);
            // With a null cookie no Cookie header is set here, though a stored "Cookie" header is
            // still added by execute.
            if (cookie != null) get.setHeader("Cookie", cookie);
            return execute(get);
        }

        @Override
        public boolean requestHead(String url) throws SSLException {
            // A HEAD response has no body, so getContentLength usually gives -1 afterwards.
            return execute(new HttpHead(url));
        }

        @Override
        public boolean requestPost(String url, ArrayList<NameValuePair> params, String encoding) throws SSLException {
            HttpPost post = new HttpPost(url);
            // A null params list sends a POST without a body. A null encoding uses the form
            // entity's default charset.
            if (params != null) {
                try {
                    post.setEntity(encoding == null ? new UrlEncodedFormEntity(params) : new UrlEncodedFormEntity(params, encoding));
                } catch (UnsupportedEncodingException e) {
                    // execute is never reached here, so the response and body of the previous
                    // request stay readable.
                    return false;
                }
            }
            return execute(post);
        }
    }
}
