/*
 * Value object like the plain surrounding-text deletion command, but counted in code points. It
 * rejects negative lengths and compares by both lengths.
 */
package app.input;

/**
 * An {@link EditCommand} that deletes surrounding text around the cursor, measured in code points.
 */
public final class DeleteSurroundingTextInCodePointsCommand implements EditCommand {
  private final int lengthBeforeCursor;
  private final int lengthAfterCursor;


  public DeleteSurroundingTextInCodePointsCommand(int lengthBeforeCursor, int lengthAfterCursor) {
    this.lengthBeforeCursor = lengthBeforeCursor;
    this.lengthAfterCursor = lengthAfterCursor;

    // Negative lengths throw IllegalArgumentException naming both values, while (0, 0) passes.
    if (!(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0)) {
      String message = "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were "+ lengthBeforeCursor +" and "+ lengthAfterCursor +" respectively.";
      throw new IllegalArgumentException(message.toString());
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Only this exact class matches, so a DeleteSurroundingTextCommand with the same lengths is
    // not equal to it.
    if (!(other instanceof DeleteSurroundingTextInCodePointsCommand)) return false;
    DeleteSurroundingTextInCodePointsCommand command = (DeleteSurroundingTextInCodePointsCommand) other;
    if (lengthBeforeCursor != command.lengthBeforeCursor) return false;
    if (lengthAfterCursor != command.lengthAfterCursor) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // For (1, 0) the hash is 31 and for (0, 1) it is 1, so the order of the lengths matters.
    int result = lengthBeforeCursor;
    result = 31 * result + (lengthAfterCursor);
    return result;
  }

  @Override
  public String toString() {
    return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=" + lengthBeforeCursor + ", lengthAfterCursor=" + lengthAfterCursor + ')';
  }
}
