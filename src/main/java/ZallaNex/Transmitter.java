package ZallaNex;

public class Transmitter {

}
