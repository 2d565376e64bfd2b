/*
 * Matches the view-type code Consts.TYPE_CELL_SEPARATOR and, when the factory picks it, builds
 * that row through the adapter's getViewTypeCellSeperator.
 */
package com.philips.cl.di.picasso.switchfactory;

import android.view.View;

import com.philips.cl.di.picasso.shavingadvice.adapters.ResultListAdapter;
import com.philips.cl.di.picasso.shavingadvice.util.Consts;

public class GetViewTypeCellSeperator_ResultListAdapter extends PicassoSwitchExecuter{

	@Override
	public boolean validButtonId(int buttonId) {
		if(Consts.TYPE_CELL_SEPARATOR==buttonId){
			return true;
		}
		return super.validButtonId(buttonId);
	}
	@Override
	public View triggerGetView(View view,Object object) {
		// The object must be a ResultListAdapter; anything else throws ClassCastException.
		ResultListAdapter listAdapter = (ResultListAdapter)object;
		return listAdapter.getViewTypeCellSeperator(view);
	}

}
