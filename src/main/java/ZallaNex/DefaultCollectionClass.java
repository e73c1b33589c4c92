/*
 * Generic ArrayList subclass that adds no fields, methods or behaviour.
 */
package ZallaNex;

import java.util.ArrayList;

public class DefaultCollectionClass<_T_> extends ArrayList<_T_> {}
