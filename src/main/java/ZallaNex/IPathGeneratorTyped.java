/*
 * Adds only a type parameter naming the response type.
 */
package ZallaNex;

public interface IPathGeneratorTyped<_ReturnType_> extends IPathGenerator
{

}
