/*
 * Handles error exchanges for any response type and iterates over error receivers.
 */
package ZallaNex;

public interface ITransmissionErrorReceiver extends Iterable<ITransmissionErrorReceiver>
{
    <_T_> void onReceive(ITransmissionErrorExchange<_T_> error);
}
