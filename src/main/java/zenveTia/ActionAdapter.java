/*
 * Holds one process-wide IActionAdapter set through SetInstance. Its constructors run the abstract
 * Init, and the boolean form runs it only when asked.
 */
package zenveTia;

public abstract class ActionAdapter {

    private static IActionAdapter ourSingleton;

    public static void SetInstance(IActionAdapter instance) {
        ourSingleton = instance;
    }

    public static IActionAdapter getInstance() {
        return ourSingleton;
    }

    ActionAdapter() {
        Init();
    }

    ActionAdapter(boolean init) {
        if (init)
            Init();
    }

    abstract void Init();

}
