package app.input;

/**
 * An edit to the text being typed.
 */
public interface EditCommand {
}
