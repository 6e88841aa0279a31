// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** Result of a map key check: the token and whether the key is valid. */
public class MapAuthToken {
    private final String token;
    private final boolean valid;

    public MapAuthToken(String token, boolean valid) {
        this.token = token;
        this.valid = valid;
    }

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        return valid;
    }
}
