/*
 * Lists three activity lifecycle states, with none for creation or destruction.
 */
package constant;

public enum ActivityState {
    Resume, Pause, Stop
}
