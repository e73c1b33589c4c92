package ZallaNex;

import java.util.Collection;

/**
 * Interface ITransmitterStructure
 * An ITransmitter that also supplies the
 * domain, receiver extras, additional queries
 * and error receiver used for its transmissions.
 */
public interface ITransmitterStructure extends ITransmitter
{
    IDomain genDomain();
    IReceiverExtra genReceiverExtra();
    Collection<? extends IParameter> genAdditionalQueries();
    ITransmissionErrorReceiver genErrorReceiver();
}
