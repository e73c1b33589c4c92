/*
 * Implements every IInteraction method as a no-op so callers can hold an interaction object
 * instead of null. Setters, adders, removers and lifecycle calls discard their arguments and keep
 * no state, so a later getter never reflects an earlier set. Getters return false, zero or null,
 * and each boolean-returning action reports failure, except removeObject, which reports success.
 */
package zenveTia;

import java.util.Collection;

/** A dummy null pattern */

	public class InteractionDummy implements IInteraction {

	@Override
	public void setNoInvokerDuplicates(boolean can_duplicates) {
	}

	/**
	 * Reports false, since setNoInvokerDuplicates never stores a value.
	 */
	@Override
	public boolean getNoInvokerDuplicates() {
		return false;
	}

	@Override
	public void addInvoker(IActionInvoker an_invoker) {
	}

	@Override
	public void removeInvoker() {
	}

	@Override
	public void addDisplayer(IActionInvoker an_invoker) {
	}

	@Override
	public void removeDisplayer() {
	}

	@Override
	public void addFlag(int callback_flags) {
	}

	@Override
	public void removeFlags(int callback_flags) {
	}

	@Override
	public void removeFlags() {
	}

	@Override
	public void addIgnoreUpdateFlags(int ignore_connection_flags) {
	}

	@Override
	public void removeIgnoreUpdateFlags(int ignore_flag) {
	}

	/**
	 * Returns 0 so no ignore flags appear set, whatever addIgnoreUpdateFlags was given.
	 */
	@Override
	public int getIgnoreUpdateFlags() {
		return 0;
	}

	@Override
	public void addOneTimeIgnoreUpdateFlags(int ignore_connection_flags) {
	}

	@Override
	public void removeOneTimeIgnoreUpdateFlag(int ignore_connection_flags) {
	}

	@Override
	public int getOneTimeIgnoreUpdateFlags() {
		return 0;
	}

	@Override
	public void setUiObject(Object an_object) {
	}

	@Override
	public Object getUiObject() {
		return null;
	}

	/**
	 * Returns true because no UI object is ever held, matching the rule that removing when there
	 * is no object succeeds.
	 */
	@Override
	public boolean removeObject() {
		return true;
	}

	@Override
	public void RegForUpdating() {
	}

	@Override
	public void UnregForUpdating() {
	}

	@Override
	public void PrefixDisplay(String prefix_str) {
	}

	@Override
	public void PostfixDisplay(String postfix_str) {
	}

	@Override
	public void addUpdateFlags(int update_callback_flags) {
	}

	@Override
	public void removeUpdateFlags(int update_callback_flags) {
	}

	/**
	 * Returns 0, so a bit test against any update flag constant finds no flag set.
	 */
	@Override
	public int getUpdateFlags() {
		return 0;
	}

	@Override
	public void setUpdateFlags(int update_callback_flags) {
	}

	@Override
	public void setUseDefaultText(boolean use_default_text) {

	}

	@Override
	public void setDisplay(String display) {
	}

	@Override
	public String getDisplay() {
		return null;
	}

	@Override
	public boolean getEnabled() {
		return false;
	}

	@Override
	public void setEnabled(boolean enable) {
	}

	@Override
	public boolean getVisible() {
		return false;
	}

	@Override
	public void setVisible(boolean enable) {
	}

	@Override
	public boolean getSelected() {
		return false;
	}

	/**
	 * Returns false to report that the selection attempt did not take effect.
	 */
	@Override
	public boolean setSelected(boolean selection) {
		return false;
	}

	@Override
	public String getEdit() {
		return null;
	}

	/**
	 * Returns false, the documented result when there is no method to set a string.
	 */
	@Override
	public boolean setEdit(String new_str) {
		return false;
	}

	@Override
	public String getHighlighted() {
		return null;
	}

	@Override
	public boolean setHighlighted(int starting_point, int length) {
		return false;
	}

	@Override
	public void setInvalidBehavior(String behavior) {

	}

	@Override
	public String getInvalidBehavior() {
		return null;
	}

	/**
	 * Returns false for any invoke_id, meaning nothing was invoked.
	 */
	@Override
	public boolean Invoke(int invoke_id) {
		return false;
	}

	@Override
	public void UpdateConnections() {

	}

	@Override
	public void addRatingRangerForegroundColor(RatingRanger<Integer> color_ranger) {
		
	}

	@Override
	public void addRatingRangerForgeroundColor(Collection<RatingRanger<Integer>> color_rangers) {
		
	}

	@Override
	public void clearRatingRangerForgroundColors() {
	}

	@Override
	public void Purge() {
	}

	@Override
	public boolean getDebugMode() {
		return false;
	}

	@Override
	public void setDebugMode(boolean debug_string_mode) {
	}
	

}
