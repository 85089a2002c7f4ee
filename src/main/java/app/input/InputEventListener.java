/*
 * Callback contract that receives key events, editor actions and batches of edit commands.
 */
package app.input;

import android.view.KeyEvent;

import java.util.List;

public interface InputEventListener {

  void onKeyEvent(KeyEvent event);

  void onEditorAction(int action);

  void onEditCommands(List commands);
}
