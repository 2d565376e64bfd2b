/*
 * Shows one favourite shave-advice tip as an overlay with a YouTube player, a title, one numbered
 * step row, and close and share buttons. onCreate loads the fonts and calls initViews. initViews
 * reads the serialized favourite model from the launching intent and marks it viewed in
 * RecommendedStack. It then fills the step row and videoIds, and only after that initializes the
 * player fragment. The player callbacks cue the first entry of videoIds or report the failure, and
 * a recoverable failure returns through onActivityResult to retry initialization; Adobe lifecycle
 * collection runs from onResume until onPause or onDestroy.
 */
package com.philips.cl.di.picasso;

import android.annotation.SuppressLint;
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
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.model.ProfileShaveAdviceFavoriteModel;
import com.philips.cl.di.picasso.utils.PicassoShareObject;
import com.philips.cl.di.picasso.utils.PicassoUtility;
import com.philips.cl.di.picasso.utils.RecommendedStack;

import java.util.ArrayList;

/**
 * This Class displays the Video Shaving Advice Tips
 *
 */


public class ProfileShaveAdviceTipFavoriteVideoOverlay extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener{

	/**
	 * Request code passed to the YouTube error dialog; onActivityResult matches it to know the
	 * user went through recovery and the player should be initialized again.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	YouTubePlayerFragment playerFragment;
	private TextView styleNameView;
	private ImageView closeButton, shareButton;
	private ProfileShaveAdviceFavoriteModel favoriteModel;
	/**
	 * Filled by populateSteps; index 0 is the video that is cued and the one that is shared.
	 */
	private ArrayList<String> videoIds;
	private Typeface lightTypeface,thinTypeface,regularTypeface;
	/**
	 * Stays null when the intent has no extras, which leaves the style name empty and disables
	 * sharing.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.com_pace_slide_up, R.anim.com_pace_slide_down);
		setContentView(R.layout.com_pace_style_video_overlay_layout);
		
		// Typefaces are loaded before initViews because initViews and populateSteps apply them to
		// the views they set up.
		lightTypeface = Fonts.getCentraleSansLight(this);
		thinTypeface = Fonts.getCentraleSansThin(this);
		regularTypeface = Fonts.getCentraleSansRegular(this);
		
		initViews();
		
	}

	private void initViews() {

		((TextView)findViewById(R.id.pace_style_video_overlay_title)).setTypeface(regularTypeface);
		closeButton = (ImageView)findViewById(R.id.pace_style_video_overlay_close_btn);
		shareButton = (ImageView)findViewById(R.id.pace_style_video_overlay_share_btn);
		closeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		styleNameView = (TextView)findViewById(R.id.pace_style_video_overlay_style_name);
		styleNameView.setTypeface(lightTypeface);
		playerFragment = (YouTubePlayerFragment)getFragmentManager().findFragmentById(R.id.youtubeplayerfragment);
		
		// The model arrives serialized under "styleModelKey", so the launching screen must put it
		// there.
		Bundle extras = this.getIntent().getExtras();
		if(extras != null){
			favoriteModel = (ProfileShaveAdviceFavoriteModel)extras.getSerializable("styleModelKey");
			title =	 favoriteModel.getProfileShaveAdviceFavTitle();
			RecommendedStack.getInstance().markViewed(favoriteModel);	

		}

		if(title != null){
			styleNameView.setText(title);

		}
		// Steps are filled before the player is initialized so that videoIds already holds the id
		// that onInitializationSuccess reads.
		populateSteps();
		// The listener is this activity, so the outcome arrives in onInitializationSuccess or
		// onInitializationFailure.
		playerFragment.initialize(getResources().getString(R.string.com_pace_app_sha_key), this);
	}

	@SuppressLint("InflateParams")
	private void populateSteps() {

		LayoutInflater inflater=(LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout vg = (LinearLayout)findViewById(R.id.pace_style_video_overlay_steps_container);
		videoIds = new ArrayList<String>();
		// Fixed at one, so the loop builds exactly one row numbered "1." that holds the model's
		// single video id and its description.
		int stepCount = 1;
		for(int i = 0 ; i < stepCount; i++){

			videoIds.add(favoriteModel.getProfileShaveVideoId());

			// Inflated with no parent, hence the lint suppression; addView below attaches the row.
			View view = inflater.inflate(R.layout.com_pace_style_video_step_layout, null);
			TextView textView = (TextView)view.findViewById(R.id.pace_style_video_step_num);
			textView.setText(Integer.toString(i+1)+".");
			textView.setTypeface(thinTypeface);
			TextView descView =(TextView)view.findViewById(R.id.pace_style_video_step_desc);
			descView.setText(favoriteModel.getProfileShaveAdviceFavDescription());
			descView.setTypeface(lightTypeface);
			vg.addView(view);
		}
	}

	public void closeActivity(){
		this.finish();
		// Called after finish so that closing fades instead of reversing the slide used on
		// opening.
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
			// Sharing needs both a title and a first video id; otherwise the tap does nothing.
			if(title != null && videoIds.get(0) != null){
				((PicassoApplication)getApplication()).getAdbMobile().trackAction("sendData", "socialShareId", "share_how_to_video:"+title);
				PicassoShareObject shareObject = new PicassoShareObject();
				// For a title "Neck" and id "abc", this gives "Neck : " followed by the YouTube
				// watch address ending in v=abc.
				shareObject.webUrl = title+" : https://www.youtube.com/watch?v="+videoIds.get(0);
				new PicassoUtility().buildSharingIntent(this, shareObject,false);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed already finishes the activity; closeActivity here adds the fade
		// transition.
		closeActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Config.pauseCollectingLifecycleData();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer youTubePlayer, boolean restored) {
		// When the player restored its own state, cueing is skipped; otherwise the first video is
		// loaded without starting playback.
		if (!restored) {
			youTubePlayer.cueVideo(videoIds.get(0));
		}		
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {

			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			// Unrecoverable errors only produce a long toast naming the result; no retry follows.
			String errorMessage = String.format("There was an error initializing the YouTubePlayer (%1$s)", errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retries with the same key string and this listener once the recovery dialog returns,
			// whatever its resultCode.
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
