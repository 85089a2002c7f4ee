package app.resolve2;

import p4.w0_2;

/**
 * Pluggable resolver: accepts decides whether this hook handles an element, and resolve produces
 * the result for that element in a context.
 */
public interface ResolverHook {
    boolean accepts(w0_2 element);

    q5.d_2 resolve(w0_2 element, h5.i_2 context);
}
