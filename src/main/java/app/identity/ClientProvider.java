/*
 * Declares one accessor that returns a k_2 client to callers.
 */
package app.identity;

import t5.k_2;

public interface ClientProvider {
    k_2 getClient();
}
