/*
 * Permit contract: acquire with a completion Request, release, and a readable count.
 */
package util.sync;

import async.Request;

public interface Permit {
    Object acquire(Request completion);

    void release();

    int getPermits();
}
