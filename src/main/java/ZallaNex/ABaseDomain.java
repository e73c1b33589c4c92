/*
 * Default domain that sends no headers, lets response listeners fire, and iterates as a
 * one-element collection holding itself; subclasses supply host and protocol.
 */
package ZallaNex;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public abstract class ABaseDomain implements IDomain
{
    @Override
    public Collection<? extends IParameter> genHeaders()
    {
        return Collections.emptyList();
    }

    @Override
    public boolean triggerResponseListeners()
    {
        return true;
    }

    @Override
    public abstract String getDomain();

    @Override
    public abstract String getProtocol();

    @NonNull
    @Override
    public Iterator<IDomain> iterator()
    {
        return Collections.singleton((IDomain)this).iterator();
    }
}
