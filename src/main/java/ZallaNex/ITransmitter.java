/*
 * Sends requests, either as full parameters or as a path with a receiver; it also holds a tool and
 * supplies certificate pins.
 */
package ZallaNex;

import java.util.Collection;

public interface ITransmitter
{
    Collection<? extends ICertificatePin> genCertification();
    void setTool(ITransmitterTool tool);
    ITransmitterTool getTool();
    <_T_> void transmit(TransmitParameters<_T_> transmitParameters);
    <_T_> void transmit(IPathGeneratorTyped<_T_> path, IReceiver<_T_> receiver);
    <_T_> void transmit(IPathGenerator path, Class<_T_> clazz, IReceiver<_T_> receiver);
}
