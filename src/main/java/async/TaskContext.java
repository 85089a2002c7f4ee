package async;

/**
 * The context of a cancelled waiter.
 */
public interface TaskContext {
}
