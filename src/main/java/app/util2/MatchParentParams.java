/*
 * Holds one shared LayoutParams that fills the parent in both width and height.
 */
package app.util2;

import android.view.ViewGroup;

public class MatchParentParams {

	public final static ViewGroup.LayoutParams matchParentParams =
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

}
