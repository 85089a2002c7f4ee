/*
 * A Resolvable that turns a Request into a result object.
 */
package app.mapping;

import app.core.Resolvable;
import app.request.Request;

public interface Resolver extends Resolvable {
  Object resolve(Request request);
}
