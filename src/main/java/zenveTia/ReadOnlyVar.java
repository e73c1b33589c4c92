package zenveTia;

/**
 * Read only access to the variable passed in the constructor.
 * @param <_T_> type of the held value
 */
public final class ReadOnlyVar<_T_> {
    private _T_ myVal;

    /**
     * Stores the reference without copying it, so a mutable value can still change elsewhere.
     */
    public ReadOnlyVar(final _T_ val){
        myVal = val;
    }

    public _T_ get(){
        return myVal;
    }
}
