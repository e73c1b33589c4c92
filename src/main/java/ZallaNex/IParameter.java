/*
 * A key and a value, both strings, with an active flag.
 */
package ZallaNex;

public interface IParameter
{
    String key();
    String value();
    boolean active();
}
