/*
 * Plays a multi-step shaving tutorial in an overlay: a YouTube player above a numbered list with
 * one row per tutorial step, plus close and share buttons. onCreate loads the fonts and runs
 * initViews. initViews reads the serialized preview model from the intent, marks it viewed and
 * tracks a page view. Only when the model has steps does it fill the rows and videoIds and
 * initialize the player fragment; after initViews, onCreate refreshes recommended articles and
 * sets the how-to-video trigger. The player handed to onInitializationSuccess is kept and released
 * when the overlay is closed or destroyed, and Adobe lifecycle collection runs from onResume until
 * onPause or onDestroy.
 */
package com.philips.cl.di.picasso;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.mobile.Config;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.model.ShaveTutorialPreviewModel;
import com.philips.cl.di.picasso.model.ShavingTutorialStep;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.RecommendedStack;

import java.util.ArrayList;

/**
 * This Class displays the Shaving Tutorials
 *
 */
public class ShaveTutorialVideoOverlayActivity extends Activity implements View.OnClickListener, YouTubePlayer.OnInitializedListener{

    /**
     * Request code for the YouTube recovery dialog; onActivityResult matches it to initialize the
     * player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    YouTubePlayerFragment playerFragment;
    private TextView styleNameView;
    private ImageView closeButton, shareButton;
    private ShaveTutorialPreviewModel previewModel;
    /**
     * Step list from the preview model; null when no extras were passed, in which case no rows are
     * built and the player is never initialized.
     */
    private ArrayList<ShavingTutorialStep> steps;
    /**
     * Holds one YouTube id per step, in step order; only index 0 is cued or shared.
     */
    private ArrayList<String> videoIds;
    private Typeface lightTypeface,thinTypeface,regularTypeface;
    private String title;
    /**
     * Set in onInitializationSuccess; closeActivity and onDestroy release it when it is present.
     */
    private YouTubePlayer player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.com_pace_slide_up, R.anim.com_pace_slide_down);
        setContentView(R.layout.com_pace_style_video_overlay_layout);
        
        lightTypeface = Fonts.getCentraleSansLight(this);
        thinTypeface = Fonts.getCentraleSansThin(this);
        regularTypeface = Fonts.getCentraleSansRegular(this);

        initViews();
        // Both calls run on each creation after the views and player setup, whether or not the
        // intent carried a model.
        PicassoUtility.updateRecommendedShavingArticles(getApplicationContext());
        PicassoUtility.setShaveHowToVideoTrigger(getApplicationContext(), true);
    }

    private void initViews() {

        ((TextView)findViewById(R.id.pace_style_video_overlay_title)).setTypeface(regularTypeface);
        closeButton = (ImageView)findViewById(R.id.pace_style_video_overlay_close_btn);
        shareButton = (ImageView)findViewById(R.id.pace_style_video_overlay_share_btn);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        styleNameView = (TextView)findViewById(R.id.pace_style_video_overlay_style_name);
        styleNameView.setTypeface(lightTypeface);
        Bundle extras = this.getIntent().getExtras();
		if(extras != null){
			// The launching screen must put the preview model under "styleModelKey".
			previewModel = (ShaveTutorialPreviewModel)extras.getSerializable("styleModelKey");
			title =	 previewModel.getmShavingTitle();
			steps = previewModel.getmShavingStepList();
			RecommendedStack.getInstance().markViewed(previewModel);	
		}
		if(title != null){
			styleNameView.setText(title);
			((PicassoApplication)getApplication()).getAdbMobile().trackPage("how_to_video_page:"+title);
		}
		// Steps gate both the rows and the player: without them videoIds stays null and the player
		// is not set up.
		if(steps != null){
			populateSteps();
			// Looked up only after populateSteps, so videoIds is ready when the player callback
			// reads it.
			playerFragment = (YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.youtubeplayerfragment);
			playerFragment.initialize(getResources().getString(R.string.com_pace_app_sha_key), this);
		}
	}

	@SuppressLint("InflateParams")
	private void populateSteps() {

		LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout vg = (LinearLayout)findViewById(R.id.pace_style_video_overlay_steps_container);
		int stepCount = steps.size();
		videoIds = new ArrayList<String>();
		// For three steps, the rows read "1.", "2." and "3." with each step's description, and
		// videoIds holds three ids, though the player cues only the first.
		for(int i = 0 ; i < stepCount; i++){
			
			videoIds.add(steps.get(i).getYoutubeID());
			
			// Inflated without a parent, hence the lint suppression; addView attaches the row.
			View view = inflater.inflate(R.layout.com_pace_style_video_step_layout, null);
			TextView textView = (TextView)view.findViewById(R.id.pace_style_video_step_num);
			textView.setText(Integer.toString(i+1)+".");
			textView.setTypeface(thinTypeface);
			TextView descView =(TextView)view.findViewById(R.id.pace_style_video_step_desc);
			descView.setText(steps.get(i).getDescription());
			descView.setTypeface(lightTypeface);
			vg.addView(view);
		}
	}

	public void closeActivity(){
		// Frees the player before the activity finishes.
		if(player != null){
			player.release();
		}
		this.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.pace_style_video_overlay_close_btn:
			closeActivity();
			break;

		case R.id.pace_style_video_overlay_share_btn:

			// Also checks for an empty list, so a model with an empty step list does not fail on
			// get(0).
			if(title != null && !videoIds.isEmpty() && videoIds.get(0) != null){
				((PicassoApplication)getApplication()).getAdbMobile().trackAction("sendData", "socialShareId", "share_how_to_video:"+title);
				PicassoShareObject shareObject = new PicassoShareObject();
				// For title "Neck" and id "abc", this gives "Neck : ", then the watch address
				// ending in v=abc, then a space and the how-to-video string.
				String description = title + " : https://www.youtube.com/watch?v="+videoIds.get(0) + " " + getString(R.string.fg_style_how_to_video);
				shareObject.description = description;
				new PicassoUtility().buildSharingIntent(ShaveTutorialVideoOverlayActivity.this, shareObject,false);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes the activity; closeActivity adds the player release
		// and the fade.
		closeActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Config.pauseCollectingLifecycleData();
		if(player != null){
			player.release();
		}
	}
	/**
	 * Swaps the given fragment into containerRes under tag with no animation and commits; any
	 * exception is printed and the transaction is dropped.
	 */
	protected void fragmentTransition(Fragment fragment, String tag,
			int containerRes) {
		try {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_NONE);
			ft.replace(containerRes, fragment, tag);
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer youTubePlayer, boolean restored) {
		player = youTubePlayer;
		// The empty-list check skips cueing for an empty step list; a restored player keeps its
		// own video.
		if (!restored && !videoIds.isEmpty()) {
			youTubePlayer.cueVideo(videoIds.get(0));
		}		
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {

			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			// Unrecoverable errors end with a long toast naming the result, without retry.
			String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retries with the same key and listener after the recovery dialog returns, whatever
			// resultCode says.
			getYouTubePlayerProvider().initialize(getResources().getString(R.string.com_pace_app_sha_key), this);
		}
	}


	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtubeplayerfragment);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Adobe lifecycle data is collected only while the overlay is in the foreground; onPause
		// and onDestroy pause it.
		Config.collectLifecycleData();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

}
