/*
 * Single-method callback that takes a value of type P and returns R.
 */
package Utilties;

public interface Passable<R, P> {
    public R process(P parameter);
}
