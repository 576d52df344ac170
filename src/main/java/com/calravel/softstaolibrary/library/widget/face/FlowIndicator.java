/*
 * Contract for an indicator bound to a Workspace and told of its scroll offsets and screen
 * changes.
 */
package com.calravel.softstaolibrary.library.widget.face;

import android.view.View;

public interface FlowIndicator {
	public void setWorkspace(Workspace workspace);
	
	public void onWorkspaceScrollChanged(int l, int t, int oldl, int oldt);
	
	public void onScreenChanged(View view, int whichScreen);
	
}
