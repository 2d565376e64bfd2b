/*
 * Dispatches integer ids to executer objects held in two fixed lists, which are built once when
 * the class initializes. One list holds click handlers for StyleGalleryDetailsFragment and the
 * other holds row builders for ResultListAdapter. Each call scans a list in order, and
 * validButtonId decides which entries act.
 */
package com.philips.cl.di.picasso.switchfactory;

import android.view.View;

import com.philips.cl.di.picasso.fragments.StyleGalleryDetailsFragment;
import com.philips.cl.di.picasso.shavingadvice.adapters.ResultListAdapter;

import java.util.Arrays;
import java.util.List;

public class PicassoSwitchFactory {
	
	/**
	 * Both lists are filled by static initializers; Arrays.asList yields fixed-size lists, so
	 * entries cannot be added later.
	 */
	private static List<PicassoSwitchExecuter> clickExecuters = createClickExecuters();
	private static List<PicassoSwitchExecuter> viewExecuters = createViewExecuters();

	private static List<PicassoSwitchExecuter> createClickExecuters(){
		return Arrays.asList(new PicassoSwitchExecuter[]{
				new OnClick_iv_pace_styledetails_Camera(),new OnClick_iv_pace_styledetails_EditMain(),
				new OnClick_iv_pace_styledetails_fav(),new OnClick_iv_pace_styledetails_share(),
				new OnClick_iv_pace_stylePreview_EditColor(),new OnClick_iv_pace_stylePreview_EditPoint(),
				new OnClick_iv_StylePreviewHowToVideo(),new OnClick_rl_pace_StyleDetailsExplore(),
				new OnClick_rlStyleDetailsArticle(),new OnClick_styleimageFour(),
				new OnClick_styleimageOne(),new OnClick_styleimageThree(),
				new OnClick_styleimageTwo(),new OnClick_tv_StyleAdvice_text(),
				new OnClick_rl_pace_DetailsContent()});
	}
	
	public static void triggerStyleGalleryOnClick(int buttonId, StyleGalleryDetailsFragment fragment){
		// There is no break, so every entry whose id matches runs in list order; an id with no
		// match does nothing.
		for (PicassoSwitchExecuter executer : clickExecuters) {
			if(executer.validButtonId(buttonId)){
				executer.triggerOnClick(fragment);
			}
		}
	}
	
	private static List<PicassoSwitchExecuter> createViewExecuters(){
		return Arrays.asList(new PicassoSwitchExecuter[]{
				new OnClick_iv_pace_styledetails_Camera(),
				new GetViewTypeArticle_ResultListAdapter(), new GetViewTypeButton_ResultListAdapter(),
				new GetViewTypeCellSeperator_ResultListAdapter(), new GetViewTypeHeader_ResultListAdapter(),
				new GetViewTypeImage_ResultListAdapter(), new GetViewTypeSectionSeperator_ResultListAdapter(), 
				new GetViewTypeVideo_ResultListAdapter()
				});
	}
	
	public static View triggerResultListAdapterGetView(View view,ResultListAdapter listAdapter, int buttonId){
		for (PicassoSwitchExecuter executer : viewExecuters) {
			// The first match wins and returns at once, so list order matters. An id equal to
			// R.id.iv_pace_styledetails_Camera matches the first entry, whose inherited
			// triggerGetView returns the view unchanged.
			if(executer.validButtonId(buttonId)){
				return executer.triggerGetView(view, listAdapter);
			}
		}
		// When no entry matches, for example an unknown view type, the caller's view is returned
		// as is.
		return view;
	}
}
