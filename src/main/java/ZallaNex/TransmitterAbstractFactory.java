/*
 * Builds transmitters from a producers object and keeps default producers in a lazily created
 * static instance.
 */
package ZallaNex;

public class TransmitterAbstractFactory {

    private ITransmitterAbstractFactoryProducers myProducers;

    public ITransmitter produceTransmitter(ITransmitterAbstractFactoryProducers producers)
    {
        // The tool is produced from the finished transmitter and then set on it, so the returned
        // transmitter already holds its tool.
        ITransmitter transmitter = producers.produceTransmitter();
        ITransmitterTool tool = producers.produceTransmitterTool(transmitter);
        transmitter.setTool(tool);
        return transmitter;
    }

    public void setDefault(ITransmitterAbstractFactoryProducers producers)
    {
        myProducers = producers;
    }

    public ITransmitter produceDefault()
    {
        return produceTransmitter(myProducers);
    }

    /** Singleton **/
    private static TransmitterAbstractFactory ourInstance;

    public static void setSingleton(ITransmitterAbstractFactoryProducers producers)
    {
        // Created on the first call; later calls only replace the default producers.
        if(ourInstance == null)
            ourInstance = new TransmitterAbstractFactory();
        ourInstance.setDefault(producers);
    }
    public static ITransmitter getDefault()
    {
        // Throws NullPointerException unless setSingleton ran first; each call asks the producers
        // again instead of caching a transmitter.
        return ourInstance.produceDefault();
    }

}
