/*
 * Package-private contract that builds a non-null StaticLayout from non-null LayoutParams.
 */
package app.text;

import android.text.StaticLayout;

import org.jetbrains.annotations.NotNull;

interface LayoutFactory {
  @NotNull
  StaticLayout createLayout(@NotNull LayoutParams params);
}
