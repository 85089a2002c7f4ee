/*
 * A yes-or-no test on one element; removeIfMatching in PersistentListFactory drops the elements it
 * accepts.
 */
package functions;

public interface PredicateFunction {
    boolean test(Object element);
}
