/*
 * Three HTTP verbs a path generator can return from getMethod.
 */
package ZallaNex;

public enum TransmitMethod
{
    GET,
    POST,
    DELETE
}
