/*
 * Contract for a domain plus a path generator with extra query parameters; it builds a URL string
 * through onBuild and iterates over destinations.
 */
package ZallaNex;

import java.util.Collection;

public interface IDestination extends Iterable<IDestination>
{
    void setAdditionalQueries(Collection<? extends IParameter> additionalParameters);
    Collection<? extends IParameter> getAdditionalQueries();
    void setDomain(IDomain domain);
    IDomain getDomain();
    void setPathGenerator(IPathGenerator pathGenerator);
    IPathGenerator getPathGenerator();
    String build();
    boolean triggerResponseListeners();
    String onBuild(IDomain domain, IPathGenerator pathGenerator);
}
