/*
 * A concrete invoker whose four poll-test-result setters do nothing, leaving all other behaviour
 * to the base class.
 */
package zenveTia;

public class ActionInvokerDummy extends AActionInvokerBase {

    @Override
    public void setPollTestResultsUntested() {
    }

    @Override
    public void setPollTestResultsPassed() {
    }

    @Override
    public void setPollTestResultsFailed() {
    }

    @Override
    public void setPollTestResultsClear() {
    }

}
