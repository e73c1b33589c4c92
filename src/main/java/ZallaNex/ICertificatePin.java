package ZallaNex;

/**
 Domain specific certificate pins: a hostname and the pins for it.
 */
public interface ICertificatePin {
    String genHostname();
    String[] genPins();
}
