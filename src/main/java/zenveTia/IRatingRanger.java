/*
 * Declares an empty generic interface over T that has no methods.
 */
package zenveTia;

public interface IRatingRanger<T>
{
}
