/*
 * Makes a transmitter, and a tool from a given transmitter.
 */
package ZallaNex;

public interface ITransmitterAbstractFactoryProducers
{
    ITransmitterTool produceTransmitterTool(ITransmitter transmitter);
    ITransmitter produceTransmitter();
}
