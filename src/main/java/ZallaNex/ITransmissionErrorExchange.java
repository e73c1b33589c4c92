/*
 * Gives an error handler the original and current parameters, transmitter, tool and extras, and
 * lets it retry, cancel or mark the transmission failed.
 */
package ZallaNex;

public interface ITransmissionErrorExchange<_ReturnType_>
{
    TransmitParameters<_ReturnType_> getOriginalParamaters();
    TransmitParameters<_ReturnType_> getCurrentParameters();
    ITransmitter getTransmitter();
    ITransmitterTool getTransmitterTool();
    IReceiverExtra getReceiverExtras();

    void retry();
    void cancel();
    void failed(IReceiverExtra iReceiverExtra);
}
