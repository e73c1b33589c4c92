/*
 * Plain IReceiverExtra that holds each value in a private field with no validation or copying, so
 * the byte array and destination stay shared with the caller.
 */
package ZallaNex;

public class ReceiverExtra implements IReceiverExtra {

    private byte[] myData;
    /**
     * Network time in milliseconds; 0 until set.
     */
    private long myMs;
    private Throwable myIssue;
    /**
     * 0 until setStatusCode is called.
     */
    private int myStatus;
    /**
     * Null, not ErrorType.None, until setError is called.
     */
    private IReceiverExtra.ErrorType myErrorType;
    private IDestination myDest;

    @Override
    public void setData(byte[] rawData) {
        myData = rawData;
    }

    @Override
    public byte[] getData() {
        return myData;
    }

    @Override
    public void setMsNetworkTime(long milli) {
        myMs = milli;
    }

    @Override
    public long getMsNetworkTime() {
        return myMs;
    }

    @Override
    public void setIssue(Throwable t) {
        myIssue = t;
    }

    @Override
    public Throwable getIssue() {
        return myIssue;
    }

    @Override
    public void setError(IReceiverExtra.ErrorType type) {
        myErrorType = type;
    }

    @Override
    public IReceiverExtra.ErrorType getError() {
        return myErrorType;
    }

    @Override
    public void setStatusCode(int code) {
        myStatus = code;
    }

    @Override
    public int getStatusCode() {
        return myStatus;
    }

    @Override
    public void setDestination(IDestination destination) {
        myDest = destination;
    }

    @Override
    public IDestination getDestination() {
        return myDest;
    }
}
