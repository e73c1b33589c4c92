/*
 * Holds four observable strings, each starting empty, so that views bound to them through data
 * binding redisplay whenever a value is set.
 */
package Utilties;

import android.databinding.ObservableField;

public class CommonActionBindingPresenter {
    public ObservableField<String> info = new ObservableField<>("");
    public ObservableField<String> status = new ObservableField<>("");
    public ObservableField<String> action = new ObservableField<>("");
    public ObservableField<String> stater = new ObservableField<>("");
}
