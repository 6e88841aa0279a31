/*
 * Gives binder clients access to a ServiceBridge, which may be null.
 */
package droidx.service;

public interface ServiceProvider {
    ServiceBridge getService();
}
