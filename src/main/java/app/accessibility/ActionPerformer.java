/*
 * Declares one callback that takes a view and an argument object and returns a boolean. The nested
 * argument classes are implicitly public and static, are abstract, and declare no members, so any
 * data comes from their subclasses.
 */
package app.accessibility;

import android.view.View;

public interface ActionPerformer {
  boolean perform(View view, ActionArguments action);

  abstract class ActionArguments {
  }

  abstract class GranularityArguments extends ActionArguments {
  }

  abstract class HtmlElementArguments extends ActionArguments {
  }

  abstract class SelectionArguments extends ActionArguments {
  }

  abstract class TextArguments extends ActionArguments {
  }

  abstract class ScrollPositionArguments extends ActionArguments {
  }

  abstract class ProgressArguments extends ActionArguments {
  }

  abstract class WindowMoveArguments extends ActionArguments {
  }
}
