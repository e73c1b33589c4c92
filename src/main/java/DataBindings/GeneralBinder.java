/*
 * Data-binding adapters that connect CommonActionView cards, and the three solution cards inside a
 * TroubleshootingCardGroupView, to action invokers. Most adapters ask the shared interaction
 * manager for an IInteraction wrapping a button or status view. They set which update kinds it
 * ignores or reacts to, attach the invoker as action or displayer, and register the interaction
 * for UI refresh. A few adapters write text, visibility or click listeners straight onto the
 * views. The interaction manager must be set before those adapters run, since they dereference it
 * directly, and because the adapters are instance methods, data binding reaches them through a
 * GeneralBinder instance.
 */
package DataBindings;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.Button;

import zenveTia.IActionInvoker;
import zenveTia.IActionInvokerCallbacks;
import zenveTia.IInteraction;
import zenveTia.IInteractionManager;
import zenveTia.OutputInterpreterAdapter;

import com.telvelix.fpdiagnostics.CommonActionView;
import com.telvelix.fpdiagnostics.TroubleshootingCardGroupView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;

public class GeneralBinder {
    private IInteractionManager myInteractionManager;
    /**
     * Supplies the context on demand rather than holding one; read only through getContext.
     */
    private Callable<Context> myContext;
    public void setInteractionManager(IInteractionManager interaction_manager){
        myInteractionManager = interaction_manager;
    }
    public void setContext(Callable<Context> context){
        myContext = context;
    }
    /**
     * Calls the supplier on each request. It returns null when no supplier was set or the supplier
     * throws, because the exception, including the NullPointerException from a missing supplier,
     * is caught and printed.
     */
    public Context getContext(){
        Context output = null;
        try {
            output = myContext.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
    public IInteractionManager getInteractionManager(){
        return myInteractionManager;
    }

    // Initialize the button's action and status
    @BindingAdapter(value = {"app:invoker"})
    public void commonActionCardBind(
            CommonActionView solution, IActionInvoker actionInvoker
    ){
        // With a single attribute, the same invoker both runs from the button and fills the status
        // view.
        commonActionCardBinder(
                solution, actionInvoker, actionInvoker // Sets both
        );
    }

    // Initialize the button's action and status
    @BindingAdapter(value = {"app:invoker", "app:displayer"})
    public void commonActionCardBind(
            CommonActionView solution, IActionInvoker actionInvoker, IActionInvoker displayInvoker
    ){
        commonActionCardBinder(
                solution, actionInvoker, displayInvoker // Sets both
        );
    }


    // Hides the action button when there is no action invoker
    public void commonActionCardBinder(
            CommonActionView solution,
            IActionInvoker actionInvoker,
            IActionInvoker displayInvoker
    ){

        // The two halves are independent. A null action invoker hides the button but still lets a
        // display invoker fill the status, and a null display invoker leaves the status view's
        // visibility as the layout set it.
        if (actionInvoker != null) {
            IInteraction button = getInteractionManager().genInteraction(
                    solution.getBinding().actionButton
            );
            // The button is told to ignore the retrieve, colour and procedure-info update kinds;
            // the status interaction below adds no ignore flags.
            button.addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECTION_IGNORE_COLOR | IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);
            button.addInvoker(actionInvoker);
            // Registration comes after the invoker is attached, so the manager receives an
            // interaction that is already fully configured.
            getInteractionManager().addRefreshUi(button);
        }
        else{
            solution.getBinding().actionButton.setVisibility(View.GONE);
        }


        if (displayInvoker != null) {
            IInteraction status = getInteractionManager().genInteraction(
                    solution.getBinding().status
            );
            // The status view is only made visible when a display invoker exists, and default text
            // is turned off for it.
            solution.getBinding().status.setVisibility(View.VISIBLE);
            status.setUseDefaultText(false);
            status.addDisplayer(displayInvoker);
            getInteractionManager().addRefreshUi(status);
        }
    }

    // Initialize only the status
    @BindingAdapter(value = {"app:displayer"})
    public void commonActionCardDisplayerBind(
            CommonActionView solution, IActionInvoker actionInvoker
    ){
        // Passing null as the action invoker routes through the branch that hides the button, so
        // only the status is wired.
        commonActionCardBinder(
                solution, null, actionInvoker
        );
    }

    @BindingAdapter(value={"app:info_retriever"})
    public void commonActionBind(CommonActionView commonActionView, IActionInvoker for_retrieval){
        // Unlike the displayer binding, this status interaction ignores procedure-info updates and
        // subscribes to UPDATE_RETRIEVE. A null invoker leaves the view untouched.
        if (for_retrieval != null) {
            IInteraction status = getInteractionManager().genInteraction(commonActionView.getBinding().status);
            commonActionView.getBinding().status.setVisibility(View.VISIBLE);
            status.addIgnoreUpdateFlags(IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);
            status.addUpdateFlags(IActionInvokerCallbacks.UPDATE_RETRIEVE);
            status.setUseDefaultText(false);
            status.addDisplayer(for_retrieval);
            getInteractionManager().addRefreshUi(status);
        }
    }

    // Each binding takes the invoker and the targets of the CommonActionView
    // (action button, information, status) that display its output
    @BindingAdapter(value = {"app:getIntResult_invoker", "app:getIntResult_targets"})
    public void commonActionGetIntResult(CommonActionView commonActionView,
                                         IActionInvoker actionInvoker,
                                         EnumSet<? extends CommonActionView.Target> target)
    {
        // The raw EnumSet cast lets the wildcard set reach a parameter typed EnumSet<Target>. The
        // set is only read with contains, so the unchecked cast changes nothing at runtime. These
        // three adapters differ only in the update flag they pass.
        SetCommonActionViewInvokerCallback(commonActionView, 16,
                actionInvoker, (EnumSet) target);
    }

    @BindingAdapter(value = {"app:retrieveInfo_invoker", "app:retrieveInfo_targets"})
    public void commonActionRetrieveInfo(CommonActionView commonActionView,
                                         IActionInvoker actionInvoker,
                                         EnumSet<? extends CommonActionView.Target> target)
    {
        SetCommonActionViewInvokerCallback(commonActionView, 4,
                actionInvoker, (EnumSet) target);
    }

    @BindingAdapter(value = {"app:procedureInfo_invoker", "app:procedureInfo_targets"})
    public void commonActionProcedureInfo(CommonActionView commonActionView,
                                          IActionInvoker actionInvoker,
                                          EnumSet<? extends CommonActionView.Target> target)
    {
        SetCommonActionViewInvokerCallback(commonActionView, 2,
                actionInvoker, (EnumSet) target);
    }

    // Helper method for setting the callbacks for the given CommonActionView
    private void SetCommonActionViewInvokerCallback(CommonActionView commonActionView,
                                                    int CallbackFlag,
                                                    IActionInvoker actionInvoker,
                                                    EnumSet<CommonActionView.Target> target)
    {
        // Each selected view gets its own interaction, with the caller's flag added and the valid,
        // retrieve and procedure-info kinds ignored. An empty target set yields no views and so no
        // interactions.
        List<View> views = getTargets(commonActionView, target);
        for (View view : views) {
            IInteraction interaction = getInteractionManager().genInteraction(view);
            interaction.addUpdateFlags(CallbackFlag);
            interaction.addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_VALID | IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);

            interaction.setUseDefaultText(false);
            interaction.addDisplayer(actionInvoker);
            getInteractionManager().addRefreshUi(interaction);
        }
    }

    /**
     * Builds the list in the fixed order action button, information, status, whatever set is
     * given; for example {STATUS, ACTION} gives [actionButton, status]. The set must not be null.
     */
    public static List<View> getTargets(CommonActionView view,
                                    EnumSet<CommonActionView.Target> targets){
        ArrayList<View> out = new ArrayList<View>();

        if (targets.contains(CommonActionView.Target.ACTION)) {
            out.add(view.getBinding().actionButton);
        }
        if (targets.contains(CommonActionView.Target.INFO)) {
            out.add(view.getBinding().information);
        }
        if (targets.contains(CommonActionView.Target.STATUS)) {
            out.add(view.getBinding().status);
        }

        return out;
    }

    // Initialize the button's action and status
    @BindingAdapter(value = {"app:invoker"})
    public void troubleshootCardBind1(
            TroubleshootingCardGroupView view, IActionInvoker actionInvoker
    ){
        // Unlike commonActionCardBinder, this binding never hides the button and leaves default
        // text on for the status. The one invoker drives both views of the first solution card.
        IInteraction button = getInteractionManager().genInteraction(
                view.getBinding().solution1.getBinding().actionButton
        );
        button.addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_RETRIEVE | IInteraction.CONNECTION_IGNORE_COLOR | IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);
        button.addInvoker(actionInvoker);
        getInteractionManager().addRefreshUi(button);
        IInteraction status = getInteractionManager().genInteraction(
                view.getBinding().solution1.getBinding().status
        );
        view.getBinding().solution1.getBinding().status.setVisibility(View.VISIBLE);
        status.addDisplayer(actionInvoker);
        getInteractionManager().addRefreshUi(status);
    }

    @BindingAdapter(value={"app:interpreter"})
    public void troubleshootCardAcitonBind1OutputAdapter(
            TroubleshootingCardGroupView view, OutputInterpreterAdapter output
    ){
        // The button is captured as a final local so the anonymous callback can write to it when
        // updates arrive later.
        final Button action1 = view.getBinding().solution1.getBinding().actionButton;
        output.add(new OutputInterpreterAdapter.Callbacks(){
            @Override
            public void onUpdate(OutputInterpreterAdapter.DeliveryPackage package_){
                // Packages for any channel other than the selected one are dropped without
                // touching the button.
                boolean flag = package_.IsSelectedChannel();
                if (!flag) {
                    return;
                }

                // A package with no Text holder sets null, which a TextView shows as empty text.
                String output = package_.Text == null ? null : package_.Text.get();
                action1.setText(output);
            }
        });
        // Triggering only after add ensures the new callback is already registered when the
        // invoker fires.
        output.getInvoker().triggerCallbacks();
    }

    @BindingAdapter(value={"app:interpreter2"})
    public void troubleshootCardAcitonBind2OutputAdapter(
            TroubleshootingCardGroupView view, OutputInterpreterAdapter output
    ){
        // Same as the first-solution adapter, but writes to the second solution card's button.
        final Button action2 = view.getBinding().solution2.getBinding().actionButton;
        output.add(new OutputInterpreterAdapter.Callbacks(){
            @Override
            public void onUpdate(OutputInterpreterAdapter.DeliveryPackage package_){
                boolean flag = package_.IsSelectedChannel();
                if (!flag) {
                    return;
                }

                String output = package_.Text == null ? null : package_.Text.get();
                action2.setText(output);
            }
        });
        output.getInvoker().triggerCallbacks();
    }

    @BindingAdapter(value={"app:interpreter3"})
    public void troubleshootCardAcitonBind3OutputAdapter(
            TroubleshootingCardGroupView view, OutputInterpreterAdapter output
    ){
        // Same as the first-solution adapter, but writes to the third solution card's button.
        final Button action3 = view.getBinding().solution3.getBinding().actionButton;
        output.add(new OutputInterpreterAdapter.Callbacks(){
            @Override
            public void onUpdate(OutputInterpreterAdapter.DeliveryPackage package_){
                boolean flag = package_.IsSelectedChannel();
                if (!flag) {
                    return;
                }

                String output = package_.Text == null ? null : package_.Text.get();
                action3.setText(output);
            }
        });
        output.getInvoker().triggerCallbacks();
    }

    @BindingAdapter(value={"app:in_action3"})
    public void troubleshootCardActionBind3(
            TroubleshootingCardGroupView view, IActionInvoker invoker
    ){
        IInteraction button = getInteractionManager().genInteraction(
                view.getBinding().solution3.getBinding().actionButton
        );
        // Unlike the other button bindings, this one ignores the valid kind instead of retrieve,
        // and it attaches no status displayer.
        button.addIgnoreUpdateFlags(IInteraction.CONNECTION_IGNORE_VALID | IInteraction.CONNECTION_IGNORE_COLOR | IInteraction.CONNECITON_IGNORE_PROCEDURE_INFO);
        button.addInvoker(invoker);
        getInteractionManager().addRefreshUi(button);
    }


    // Initialize the button's action and status
    @BindingAdapter(value = {"app:invoker", "app:displayer"})
    public void troubleshootCardBind1(
            TroubleshootingCardGroupView group_view, IActionInvoker actionInvoker, IActionInvoker displayInvoker
    ){
        // Reuses commonActionCardBinder for the first nested solution card, so a null action
        // invoker hides that card's button.
        commonActionCardBinder(
                group_view.getBinding().solution1, actionInvoker, displayInvoker // Sets both
        );
    }

    // Initialize the button's action and status
    @BindingAdapter(value = {"app:invoker2", "app:displayer2"})
    public void troubleshootCardBind2(
            TroubleshootingCardGroupView group_view, IActionInvoker actionInvoker, IActionInvoker displayInvoker
    ){
        // Same wiring for the second nested solution card.
        commonActionCardBinder(
                group_view.getBinding().solution2, actionInvoker, displayInvoker // Sets both
        );
    }

    // Initialize the button's action and status
    @BindingAdapter(value = {"app:invoker3", "app:displayer3"})
    public void troubleshootCardBind3(
            TroubleshootingCardGroupView group_view, IActionInvoker actionInvoker, IActionInvoker displayInvoker
    ){
        // Same wiring for the third nested solution card.
        commonActionCardBinder(
                group_view.getBinding().solution3, actionInvoker, displayInvoker // Sets both
        );
    }



    @BindingAdapter(value = {"app:invoker2"})
    public void troubleshootCardBind2(
            TroubleshootingCardGroupView view, final IActionInvoker actionInvoker
    ){
        // A plain click listener calls Invoke directly, bypassing the interaction manager, so no
        // update flags or UI refresh apply to this button.
        view.getBinding().solution2.getBinding().actionButton.setOnClickListener(
            new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    actionInvoker.Invoke();
                }
            }
        );
    }
    @BindingAdapter(value = {"app:invoker3"})
    public void troubleshootCardBind3(
            TroubleshootingCardGroupView view, final IActionInvoker actionInvoker
    ){
        // Same direct click wiring as the second card, for the third card's button.
        view.getBinding().solution3.getBinding().actionButton.setOnClickListener(
            new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    actionInvoker.Invoke();
                }
            }
        );
    }

    @BindingAdapter(value = {"app:invokers"})
    public void commonActionBind(
            TroubleshootingCardGroupView view, ArrayList<IActionInvoker> actionInvoker
    ){
    }

    @BindingAdapter(value = {"app:array"})
    public void arrayView(
            TroubleshootingCardGroupView view, int[] test
    ){
        // Only makes the group visible; the array's contents are not read.
        view.setVisibility(View.VISIBLE);
    }

    @BindingAdapter(value = {"app:temp_status"})
    public void troubleshootCardBind1(
            TroubleshootingCardGroupView view, String status
    ){
        // Shows the given string as the first card's status directly, without creating an
        // interaction.
        view.getBinding().solution1.getBinding().status.setVisibility(View.VISIBLE);
        view.getBinding().solution1.getBinding().status.setText(
                status
        );
    }
    @BindingAdapter(value = {"app:temp_status2"})
    public void troubleshootCardBind2(
            TroubleshootingCardGroupView view, String status
    ){
        // Same direct status text for the second card.
        view.getBinding().solution2.getBinding().status.setVisibility(View.VISIBLE);
        view.getBinding().solution2.getBinding().status.setText(
                status
        );
    }
    @BindingAdapter(value = {"app:temp_status3"})
    public void troubleshootCardBind3(
            TroubleshootingCardGroupView view, String status
    ){
        // Same direct status text for the third card.
        view.getBinding().solution3.getBinding().status.setVisibility(View.VISIBLE);
        view.getBinding().solution3.getBinding().status.setText(
                status
        );
    }

    public static ArrayList<IActionInvoker> InvokerArray(){
        return null;
    }
}
