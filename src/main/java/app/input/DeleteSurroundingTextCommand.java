/*
 * Value object holding how many units to delete before and after the cursor. Construction rejects
 * negative lengths, and equality and hashing use both lengths.
 */
package app.input;

/**
 * An {@link EditCommand} that deletes surrounding text around the cursor.
 */
public final class DeleteSurroundingTextCommand implements EditCommand {
  private final int lengthBeforeCursor;
  private final int lengthAfterCursor;


  public DeleteSurroundingTextCommand(int lengthBeforeCursor, int lengthAfterCursor) {
    this.lengthBeforeCursor = lengthBeforeCursor;
    this.lengthAfterCursor = lengthAfterCursor;

    // The fields are set before this check, but the thrown exception means no instance with a
    // negative length is ever returned. Zero on both sides is allowed.
    if (!(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0)) {
      String message = "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were "+ lengthBeforeCursor +" and "+ lengthAfterCursor +" respectively.";
      throw new IllegalArgumentException(message.toString());
    }
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DeleteSurroundingTextCommand)) return false;
    DeleteSurroundingTextCommand command = (DeleteSurroundingTextCommand) other;
    if (lengthBeforeCursor != command.lengthBeforeCursor) return false;
    if (lengthAfterCursor != command.lengthAfterCursor) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The hash is 31 times the before-length plus the after-length, so (2, 3) gives 65.
    int result = lengthBeforeCursor;
    result = 31 * result + (lengthAfterCursor);
    return result;
  }

  @Override
  public String toString() {
    return "DeleteSurroundingTextCommand(lengthBeforeCursor=" + lengthBeforeCursor + ", lengthAfterCursor=" + lengthAfterCursor + ')';
  }
}
