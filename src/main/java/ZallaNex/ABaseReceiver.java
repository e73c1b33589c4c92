/*
 * Receiver base that stays active, ignores failures, leaves onReceive to subclasses, and iterates
 * as a one-element collection holding itself.
 */
package ZallaNex;

import java.util.Collections;
import java.util.Iterator;

public abstract class ABaseReceiver<_T_> implements IReceiver<_T_>
{
    @Override
    public boolean active()
    {
        return true;
    }

    @Override
    public void onFailed(IReceiverExtra extra)
    {
    }

    @Override
    public abstract void onReceive(_T_ data, IReceiverExtra extras);

    @Override
    public Iterator<IReceiver<_T_>> iterator()
    {
        return Collections.singleton((IReceiver<_T_>)this).iterator();
    }
}
