/*
 * Single-method listener; implementations should check the WDList for null before reading it.
 */
package callbacks;

import com.wd.model.WDList;

/**
 * Gets the list of remote data once it is loaded; the list may be null.
 */
public interface DataListener {
    void onResult(WDList list);
}
