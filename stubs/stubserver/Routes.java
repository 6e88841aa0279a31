/*
 * Part of the stand-in back-end server (see StubServer): one part's endpoints, listed in
 * META-INF/services/stubserver.Routes.
 */
package stubserver;

public interface Routes {
    void register(StubServer server);
}
