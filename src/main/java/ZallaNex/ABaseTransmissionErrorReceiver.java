/*
 * Error receiver base that leaves handling to subclasses and iterates as a one-element collection
 * holding only itself.
 */
package ZallaNex;

import java.util.Collections;
import java.util.Iterator;

public abstract class ABaseTransmissionErrorReceiver implements ITransmissionErrorReceiver
{
    @Override
    public abstract <_T_> void onReceive(ITransmissionErrorExchange<_T_> exchange);

    @Override
    public Iterator<ITransmissionErrorReceiver> iterator() {
        return Collections.singleton((ITransmissionErrorReceiver)this).iterator();
    }
}
