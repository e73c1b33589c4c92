/*
 * Carries response metadata through getter and setter pairs: raw bytes, network time in
 * milliseconds, a throwable, an error category, status code and destination.
 */
package ZallaNex;

public interface IReceiverExtra {

    public enum ErrorType { None, Auth, NoConnection, Network, Timeout, Server }

    void setData(byte[] rawData);
    byte[] getData();

    void setMsNetworkTime(long milli);
    long getMsNetworkTime();

    void setIssue(Throwable t);
    Throwable getIssue();

    void setError(ErrorType type);
    ErrorType getError();

    void setStatusCode(int code);
    int getStatusCode();

    void setDestination(IDestination destination);
    IDestination getDestination();
}
