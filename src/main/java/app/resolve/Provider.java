/*
 * Contract that produces an object for a given Request.
 */
package app.resolve;

import app.request.Request;

public interface Provider {
  Object provide(Request request);
}
