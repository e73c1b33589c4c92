/*
 * Declares an empty class with no fields, methods or constructor.
 */
package apiLevel15;

public class TestBase {

}
