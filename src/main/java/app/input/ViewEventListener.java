/*
 * Callback contract for a view being attached or detached and for its window token.
 */
package app.input;

import android.os.IBinder;
import android.view.View;

public interface ViewEventListener {

  void onViewAttached(View view);

  void onWindowToken(IBinder windowToken);

  void onViewDetached(View view);
}
