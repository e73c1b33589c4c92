/*
 * Supplies host, protocol and headers, and iterates over domains.
 */
package ZallaNex;

import java.util.Collection;

public interface IDomain extends Iterable<IDomain>
{
    String getDomain();
    String getProtocol();
    Collection<? extends IParameter> genHeaders();
    boolean triggerResponseListeners();
}
