/*
 * Defines the two grouping values for actions, TEST and FACTS.
 */
package Utilties;

public enum ActionGrouping {
    TEST, FACTS
}
