package ZallaNex;

/**
 * The exchange a tool hands its error receivers for one failed transmission. Unless a receiver
 * cancels or retries it, the tool fails it once they all had it: every receiver then gets
 * onFailed.
 */
public class TransmissionErrorExchange<_ReturnType_> implements ITransmissionErrorExchange<_ReturnType_>
{
    private final TransmitParameters<_ReturnType_> myParameters;
    private final ITransmitterTool myTool;
    private boolean myHandled = false;

    public TransmissionErrorExchange(TransmitParameters<_ReturnType_> parameters, ITransmitterTool tool)
    {
        myParameters = parameters;
        myTool = tool;
    }

    @Override
    public TransmitParameters<_ReturnType_> getOriginalParamaters()
    {
        return myParameters;
    }

    @Override
    public TransmitParameters<_ReturnType_> getCurrentParameters()
    {
        return myParameters;
    }

    /**
     * The tool does not know which transmitter it serves.
     */
    @Override
    public ITransmitter getTransmitter()
    {
        return null;
    }

    @Override
    public ITransmitterTool getTransmitterTool()
    {
        return myTool;
    }

    @Override
    public IReceiverExtra getReceiverExtras()
    {
        return myParameters.pReceiverExtras;
    }

    /**
     * Sends the original parameters again; the tool builds the URL anew, so it reads the current
     * token.
     */
    @Override
    public void retry()
    {
        myHandled = true;
        TransmitParameters<_ReturnType_> again = new TransmitParameters<_ReturnType_>(myParameters);
        again.pReceiverExtras = null;
        myTool.transmit(again);
    }

    @Override
    public void cancel()
    {
        myHandled = true;
    }

    @Override
    public void failed(IReceiverExtra iReceiverExtra)
    {
        myHandled = true;
        for (IReceiver<_ReturnType_> receiver : myParameters.pReceiver)
        {
            if (receiver.active())
                receiver.onFailed(iReceiverExtra);
        }
    }

    /**
     * Fails the exchange unless a receiver cancelled or retried it.
     */
    public void failUnlessHandled()
    {
        if (!myHandled)
            failed(myParameters.pReceiverExtras);
    }
}
