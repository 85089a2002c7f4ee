/*
 * A clickable text span that, on click, sends its fixed action id to its host with a new Bundle
 * holding its own span id under one key. The clicked view is ignored.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilitySpan extends ClickableSpan {
  public AccessibilitySpan(int spanId, SpanHost host, int actionId) {
    super();
    this.spanId = spanId;
    this.host = host;
    this.actionId = actionId;
  }

  @Override
  public void onClick(View view) {
    Bundle arguments = new Bundle();
    arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
    host.performAction(actionId, arguments);
  }

  private final int spanId;
  private final SpanHost host;
  private final int actionId;
}
