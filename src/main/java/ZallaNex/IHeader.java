/*
 * Empty interface; implementing it requires no methods.
 */
package ZallaNex;

public interface IHeader
{

}
