package app.request;

/**
 * A request to resolve or provide.
 */
public interface Request {
}
