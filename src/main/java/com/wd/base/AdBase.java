/*
 * Abstract ad unit built on AdapterBase. Subclasses supply showing, availability checks,
 * consent-form handling and teardown, and report progress through the loaded and ready flags that
 * the public getters expose.
 */
package com.wd.base;

import android.app.Activity;

import com.wd.adapter.AdapterBase;
import callbacks.AdCallback;

public abstract class AdBase extends AdapterBase {

  /**
   * The constructor clears loaded and shown; ready starts false only by Java field default, and
   * shown has no getter here.
   */
  protected boolean loaded, shown, ready;

  public boolean getReady() {
    return ready;
  }

  public boolean getLoaded() {
    return loaded;
  }

  abstract public void show(final Activity activity, final int index, final AdCallback callback);

  abstract public boolean isAvailable();

  abstract public boolean isConsentFormAvailable();

  abstract public boolean isConsentObtained();

  abstract public void showConsentForm(final Activity activity, final int index, final AdCallback callback);

  abstract public void destroy();

  public AdBase() {
    loaded = false;
    shown = false;
  }
}
