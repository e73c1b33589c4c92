package ZallaNex;

public interface ITransmitterTool
{
    <_T_> void transmit(TransmitParameters<_T_> transmitParameters);
    void cancel(); // implementation should know what this means
}
