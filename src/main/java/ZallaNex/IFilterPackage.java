package ZallaNex;

/**
 * Interface IFilterPackage
 * Marker interface for the data
 * passed to IFilter.interested
 */
public interface IFilterPackage
{
}
