/*
 * Listens to a single invoker through a procedure listener installed in the constructor. Each kind
 * of change (state, procedure info, retrieved text, validation error, rating, symbol) is turned
 * into a string by InterpreterTransforms. That string is wrapped in a DeliveryPackage together
 * with a per-kind channel constant and the selected channel mask fixed at construction, and the
 * package is passed to every registered callback in the order they were added. Callbacks can be
 * registered and unregistered at any time outside delivery.
 */
package zenveTia;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to interpret IInvoker callbacks and notify a delegate of the interpreted results.
 *
 */
public class OutputInterpreterAdapter {

    /// <summary>
    /// a package used to pass along data from the invoker.
    /// </summary>
    public static class DeliveryPackage {
        /**
         * Only one of Text and Rating is set, depending on the constructor used. The other stays
         * null, so readers must check which one they were given.
         */
        public final ReadOnlyVar<String> Text;
        public final ReadOnlyVar<Rating> Rating;
        public final ReadOnlyVar<Integer> UpdateChannel;
        public final ReadOnlyVar<Integer> SelectedChannels;

        //is the update channel inside of the selected channels
        public boolean IsSelectedChannel(){
            final int mine = SelectedChannels.get();
            // Bitwise test of the channel against the mask. For example, channel 0b0100 with mask
            // 0b0110 gives 0b0100 > 0, which is true, while channel 0b0001 gives 0, which is
            // false. A null mask fails when it is unboxed.
            return (UpdateChannel.get() & mine) > 0;
        }

        public DeliveryPackage(final String text, final Integer the_channel, final Integer selected_channels){
            Text = new ReadOnlyVar<String>(text);
            UpdateChannel = new ReadOnlyVar<Integer>(the_channel);
            SelectedChannels = new ReadOnlyVar<Integer>(selected_channels);
            Rating = null;
        }

        public DeliveryPackage(final Rating text, final Integer the_channel, final Integer selected_channels){
            UpdateChannel = new ReadOnlyVar<Integer>(the_channel);
            SelectedChannels = new ReadOnlyVar<Integer>(selected_channels);
            Rating = new ReadOnlyVar<Rating>(text);
            Text = null;
        }
    }

    /// <summary>
    /// Callbacks
    /// </summary>
    public interface Callbacks {
        void onUpdate(final DeliveryPackage a_package);
    }

    /**
     * Duplicates are allowed, so a callback added twice is notified twice for each change.
     */
    ArrayList<Callbacks> myCallbacks = new ArrayList<Callbacks> ();
    InterpreterTransforms myInterpreterTransforms;
    private final IActionInvoker myActionInvoker;

    public OutputInterpreterAdapter(IActionInvoker start_listening_to, final int select_channels, InterpreterTransforms the_transforms){
        myInterpreterTransforms = the_transforms;
        myActionInvoker = start_listening_to;
        // The value returned by setProcedureListener is not kept.
        myActionInvoker.setProcedureListener(new DummyActionInvokerCallback(){
            @Override
            public void onProcedureStateChange(final IActionInvoker updated_invoker){
                final String transformed = myInterpreterTransforms.stringTransform(updated_invoker.getProcedureState());
                final DeliveryPackage a_package = new DeliveryPackage(transformed,
                        UPDATE_STATE,
                        select_channels);
                // Delivery happens on whatever thread the invoker uses to report the change.
                defaultTraversal(a_package);
            }

            @Override
            public void onProcedureInfoChange(final IActionInvoker updated_invoker){
                final String transformed = myInterpreterTransforms.stringTransform(updated_invoker.getProcedureInfo());
                final DeliveryPackage a_package = new DeliveryPackage(transformed,
                        UPDATE_INFO,
                        select_channels);
                defaultTraversal(a_package);
            }

            @Override
            public void onRetrieveInfo(final IActionInvoker updated_invoker){
                // Calls RetrieveInfo again on the invoker. Several level-23 wrappers call Invoke
                // inside RetrieveInfo, so for them this notification runs the invoker once more.
                final String transformed = myInterpreterTransforms.stringTransform(updated_invoker.RetrieveInfo());
                final DeliveryPackage a_package = new DeliveryPackage(transformed,
                        UPDATE_RETRIEVE,
                        select_channels);
                defaultTraversal(a_package);
            }

            @Override
            public void onValidationInfoChange(final IActionInvoker update_invoker){
                final String transformed = myInterpreterTransforms.stringTransform(update_invoker.ValidationError());
                final DeliveryPackage a_package = new DeliveryPackage(transformed,
                        UPDATE_VALIDATION_INFO,
                        select_channels);
                defaultTraversal(a_package);
            }

            @Override
            public void onRatingChange(final IActionInvoker updated_invoker){
                final String transformed = myInterpreterTransforms.stringTransform(updated_invoker.getRating());
                // The rating is converted to text first, so this package also uses the text
                // constructor and its Rating field stays null.
                final DeliveryPackage a_package = new DeliveryPackage(transformed,
                        UPDATE_RATING,
                        select_channels);
                defaultTraversal(a_package);
            }

            @Override
            public void onSymbolChange(final IActionInvoker updated_invoker){
                final String transformed = myInterpreterTransforms.stringTransform(updated_invoker.getSymbol());
                final DeliveryPackage a_package = new DeliveryPackage(transformed,
                        UPDATE_SYMBOL,
                        select_channels);
                defaultTraversal(a_package);
            }
        });
    }

    private void traverse(List<Callbacks> delegate, DeliveryPackage a_package) {
        // Iterates the live list, so a callback that adds or removes callbacks during delivery
        // makes the ArrayList iterator throw ConcurrentModificationException.
        for (Callbacks del : delegate)
            del.onUpdate(a_package);
    }

    private void defaultTraversal(final DeliveryPackage a_package) {
        traverse(myCallbacks, a_package);
    }

    /// <summary>
    /// Adds a callback method.
    /// </summary>
    /// <param name="method">The method token.</param>
    /// <returns>the added callback</returns>
    public Callbacks add(Callbacks method){
        myCallbacks.add(method);
        return method;
    }

    /// <summary>
    /// Removes a callback method.
    /// </summary>
    /// <param name="method">The method token.</param>
    /// <returns>bool value indecation of removal of successful</returns>
    public boolean remove(Callbacks method) {
        // Removes only the first matching entry; if the callback was added twice, it is still
        // notified once.
        return myCallbacks.remove(method);
    }

    /**
     * Equivalent to the constructor; the listener is installed immediately, so the invoker is
     * bound as soon as this returns.
     */
    public static OutputInterpreterAdapter Build(final IActionInvoker start_listening_to, final int select_channels, final InterpreterTransforms the_transforms){
        return new OutputInterpreterAdapter(start_listening_to, select_channels, the_transforms);
    }

    public IActionInvoker getInvoker(){return myActionInvoker; }
}
