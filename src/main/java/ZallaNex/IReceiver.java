/*
 * Gets decoded data or a failure, and iterates over receivers.
 */
package ZallaNex;

public interface IReceiver<_T_> extends Iterable<IReceiver<_T_>> {
    void onReceive(_T_ data, IReceiverExtra extras);
    void onFailed(IReceiverExtra extras);
    boolean active();
}
