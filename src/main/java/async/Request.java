package async;

import kotlin.coroutines.Continuation;

/**
 * Where a suspended lock or acquire resumes: a coroutine continuation.
 */
public interface Request extends Continuation<Object> {
}
