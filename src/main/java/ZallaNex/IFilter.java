/*
 * Single check deciding whether a filter package is of interest.
 */
package ZallaNex;

public interface IFilter
{
    boolean interested(IFilterPackage filterPackage);
}
