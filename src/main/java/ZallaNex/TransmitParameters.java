/*
 * Bundles what one transmission needs in public mutable fields: extras, extra fields and queries,
 * destination, response class, receiver, error receiver and error exchange. ITransmitter and
 * ITransmitterTool take it, and ITransmissionErrorExchange exposes original and current instances.
 */
package ZallaNex;

import java.util.Collection;

public class TransmitParameters<_T_>
{
    public IReceiverExtra pReceiverExtras;
    public Collection<? extends IParameter> pAdditionalFields;
    public Collection<? extends IParameter> pAdditionalQueries;
    public IDestination pDestination;
    public Class<_T_> pClazz;
    public IReceiver<_T_> pReceiver;
    public ITransmissionErrorReceiver pErrorReceiver;
    public ITransmissionErrorExchange<_T_> pExchange;

    public TransmitParameters(
            IReceiverExtra pReceiverExtras,
            Collection<? extends IParameter> pAdditionalFields,
            Collection<? extends IParameter> pAdditionalQueries,
            IDestination pDestination,
            Class<_T_> pClazz,
            IReceiver<_T_> pReceiver,
            ITransmissionErrorReceiver pErrorReceiver,
            ITransmissionErrorExchange<_T_> exchange)
    {
        this.pReceiverExtras = pReceiverExtras;
        this.pAdditionalFields = pAdditionalFields;
        this.pAdditionalQueries = pAdditionalQueries;
        this.pDestination = pDestination;
        this.pClazz = pClazz;
        this.pReceiver = pReceiver;
        this.pErrorReceiver = pErrorReceiver;
        this.pExchange = exchange;
    }

    /**
     * Shallow copy: both objects share the same extras, collections, destination, receivers and
     * exchange, so changes made inside the extras show in both, while reassigning a field in one
     * does not.
     */
    public TransmitParameters(TransmitParameters<_T_> para)
    {
        this.pReceiverExtras = para.pReceiverExtras;
        this.pAdditionalFields = para.pAdditionalFields;
        this.pAdditionalQueries = para.pAdditionalQueries;
        this.pDestination = para.pDestination;
        this.pClazz = para.pClazz;
        this.pReceiver = para.pReceiver;
        this.pErrorReceiver = para.pErrorReceiver;
        this.pExchange = para.pExchange;
    }
    /**
     * Leaves every field null for callers that assign the public fields later.
     */
    public TransmitParameters()
    {

    }
}
