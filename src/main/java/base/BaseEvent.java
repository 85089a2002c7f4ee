/*
 * Both hooks do nothing here; subclasses with state override them.
 */
package base;

/**
 * Base of the pooled data objects: clear() resets the fields, recycle() hands the object back.
 */
public class BaseEvent {
    public void clear() {
    }

    public void recycle() {
    }
}
