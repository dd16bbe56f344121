/*
 * Draws one of several child drawables, chosen from the current state set. StateListState stores
 * an int[] of state attributes for each child, parallel to the container's child array.
 * onStateChange picks the first child whose set matches, or else the first one matching the wild
 * card. Copies share the state sets until mutate clones them.
 */
package widget.drawable;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

@SuppressLint("RestrictedAPI")
class StateDrawable extends ContainerDrawable {

	private boolean mutated;
	private StateListState constantState;

	StateDrawable(StateDrawable.StateListState state) {
		if(state!=null)
			setConstantState(state);
	}

	/**
	 * The given state is copied and tied to this drawable, then the child for the current state is
	 * selected at once.
	 */
	StateDrawable(StateDrawable.StateListState state, Resources res) {
		setConstantState(new StateListState(state, this, res));
		onStateChange(getState());
	}

	@Override
	public void applyTheme(Resources.Theme t) {
		super.applyTheme(t);
		onStateChange(getState());
	}

	@Override
	void setConstantState(ContainerState state) {
		super.setConstantState(state);
		if(state instanceof StateListState)
			constantState = (StateListState) state;
	}

	// Collects the state attributes of an item; states set to false are stored negated
	int[] extractStateSet(AttributeSet attrs) {
		int count = attrs.getAttributeCount();
		int[] states = new int[count];
		int pos = 0;
		for(int i = 0; i<count; ++i) {
			final int attr = attrs.getAttributeNameResource(i);
			// id and drawable are item attributes, not states, and are skipped. A state set to
			// true is kept as its resource id, and one set to false is stored as that id negated.
			if(attr!=0&&attr!=android.R.attr.id&&attr!=android.R.attr.drawable)
				states[pos++] = attrs.getAttributeBooleanValue(i, false)?attr:-attr;
		}
		// The array is cut down to the pos entries actually written.
		return StateSet.trimStateSet(states, pos);
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	public Drawable mutate() {
		// Only the first call clones the state sets, and only when the parent mutate returned this
		// same drawable.
		if(!mutated&&super.mutate()==this) {
			constantState.mutate();
			mutated = true;
		}
		return this;
	}

	@Override
	StateDrawable.StateListState cloneConstantState(){
		return new StateListState(constantState, this, null);
	}

	@Override
	protected boolean onStateChange(int[] stateSet) {
		boolean changed = super.onStateChange(stateSet);
		// The first match wins, so item order sets the priority. A result of -1 falls back to a
		// wild-card item.
		int idx = constantState.findStateIndex(stateSet);
		if(idx<0)
			idx = constantState.findStateIndex(StateSet.WILD_CARD);
		// selectDrawable is called before the or, so the child is still switched when the parent
		// already reported a change.
		return selectDrawable(idx)||changed;
	}

	static class StateListState extends ContainerState {
		int[][] stateSets;

		StateListState(StateDrawable.StateListState orig, StateDrawable drawable, Resources r) {
			super(orig, drawable, r);
			// A copy shares the state-set array with orig until mutate runs.
			if(orig!=null)
				stateSets = orig.stateSets;
			else
				stateSets = new int[getCapacity()][];
		}

		int findStateIndex(int[] stateSet) {
			int[][] stateSets = this.stateSets;
			int count = getChildCount();
			for(int i = 0; i<count; ++i)
				if(StateSet.stateSetMatches(stateSets[i], stateSet))
					return i;
			return -1;
		}

		@Override
		public Drawable newDrawable() {
			return new StateDrawable(this, null);
		}

		@Override
		public Drawable newDrawable(Resources res) {
			return new StateDrawable(this, res);
		}

		@Override
		void mutate() {
			int[][] oldStateSets = stateSets;
			int[][] newStateSets = new int[stateSets.length][];
			// Each set is cloned, so later edits through this drawable do not reach drawables that
			// still share the old arrays.
			for(int i = oldStateSets.length-1; i>=0; --i)
				newStateSets[i] = stateSets[i]!=null?stateSets[i].clone():null;
			stateSets = newStateSets;
		}

		@Override
		public void growArray(int pos, int newSize) {
			// stateSets must grow along with the child array, because addStateSet writes at the
			// child's index; the first pos entries are carried over.
			super.growArray(pos, newSize);
			int[][] ss = new int[newSize][];
			System.arraycopy(stateSets, 0, ss, 0, pos);
			stateSets = ss;
		}

		int addStateSet(int[] stateSet, Drawable drawable) {
			// The set is stored at the index that addChild returns, which keeps both arrays
			// aligned.
			int pos = addChild(drawable);
			stateSets[pos] = stateSet;
			return pos;
		}
	}

}
