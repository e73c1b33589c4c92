/*
 * Implements every listener callback as a no-op and reports no update flags. It can therefore be
 * registered wherever an IActionInvokerCallbacks is needed, for example with setProcedureListener,
 * without reacting to anything.
 */
package zenveTia;

public class DummyActionInvokerCallback implements IActionInvokerCallbacks {

    @Override
    public int getUpdateFlags() {
        // Zero flags, matching hasFlag below, which answers false for every mask.
        return 0;
    }

    @Override
    public void setUpdateFlags(int flags) {
    }

    @Override
    public void onProcedureStateChange(IActionInvoker updated_invoker) {
    }

    @Override
    public void onProcedureInfoChange(IActionInvoker updated_invoker) {
    }

    @Override
    public void onRetrieveInfo(IActionInvoker updated_invoker) {
    }

    @Override
    public void onValidationInfoChange(IActionInvoker update_invoker) {
    }

    @Override
    public void onIntegerChange(IActionInvoker update_invoker) {
    }

    @Override
    public void onFloatChange(IActionInvoker update_invoker) {
    }

    @Override
    public void onLongChange(IActionInvoker update_invoker) {
    }

    @Override
    public void onErrorReportChange(IActionInvoker update_Invoker) {
    }

    @Override
    public void onRatingChange(IActionInvoker updated_invoker) {
    }

    @Override
    public void onSymbolChange(IActionInvoker updated_invoker) {
    }

    @Override
    public void onInstructionsChange(IActionInvoker updated_invoker) {
    }

    @Override
    public void onToolipChange(IActionInvoker updated_invoker) {
    }

    @Override
    public void onValidationSymbolChange(IActionInvoker update_invoker) {

    }

    @Override
    public void onInvoke(IActionInvoker update_invoker) {

    }

    @Override
    public boolean hasFlag(int check_flag) {
        // Always false, consistent with the zero flags reported above.
        return false;
    }

}
