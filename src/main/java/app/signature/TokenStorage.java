/*
 * Interface to load a stored SignatureToken and to store one.
 */
package app.signature;

public interface TokenStorage {
    SignatureToken load();
    void store(SignatureToken token);
}
