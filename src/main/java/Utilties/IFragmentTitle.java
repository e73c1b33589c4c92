/*
 * Contract for any type that can supply a title string.
 */
package Utilties;

public interface IFragmentTitle {
    String getTitle();
}
