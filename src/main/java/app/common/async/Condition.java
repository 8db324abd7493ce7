/*
 * A callback polled by ConditionWaiter, where check reports whether the awaited state has been
 * reached.
 */
package app.common.async;

public interface Condition {
    boolean check();
}
