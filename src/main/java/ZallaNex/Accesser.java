/*
 * Holds one package-private method, mai, whose body is empty.
 */
package ZallaNex;

public class Accesser
{
    void mai()
    {
    }
}
