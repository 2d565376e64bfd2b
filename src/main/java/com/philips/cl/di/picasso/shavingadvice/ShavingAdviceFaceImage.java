package com.philips.cl.di.picasso.shavingadvice;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.shavingadvice.model.AnimationFrame;
import com.philips.cl.di.picasso.shavingadvice.model.AnimationLayer;

import java.util.ArrayList;

/**
 * The Class ShavingAdviceFaceImage.
 */
public class ShavingAdviceFaceImage {

	private ImageView imageView;

	/**
	 * This holds the current layer array. It is shared by fadeOut, animate and the load task, each
	 * of which may replace it.
	 */
	private Drawable[] layers;

	private ArrayList<AnimationFrame> frames;

	private boolean loading;

	/**
	 * While this is true, a finished background load is discarded so the static image stays.
	 */
	private boolean singleImage = false;

	private ValueAnimator animator;

	private int baseAlpha;
	
	private Context context;
	
	private Drawable baseLayer;
	
	/**
	 * Instantiates a new shaving advice face image.
	 *
	 * @param view the view
	 * @param baseLayer the base layer
	 * @param context the context
	 */
	ShavingAdviceFaceImage(ImageView view, Drawable baseLayer, Context context) {
		this.imageView = view;
		this.baseLayer = baseLayer;
		this.context = context;
	}

	/**
	 * Sets the image to imageview if the image needs to be static.
	 *
	 * @param faceImage the new single image
	 * @param baseAlpha the base alpha
	 */
	public void setSingleImage(Drawable faceImage, int baseAlpha) {
		singleImage = true;
		this.baseAlpha = baseAlpha;
		layers = new Drawable[2];
		layers[0] = faceImage;
		// The alpha is set on the passed drawable itself. The base layer is drawn above it.
		layers[0].setAlpha(baseAlpha);
		layers[1] = this.baseLayer;
		LayerDrawable resultDrawable = new LayerDrawable(layers);
		imageView.setImageDrawable(resultDrawable);
	}

	/**
	 * Sets two images to imageview if the image needs to be static.
	 *
	 * @param densityImage the density image
	 * @param sensitivityImage the sensitivity image
	 * @param baseAlpha the base alpha
	 */
	public void setDenseSenseImages(Drawable densityImage, Drawable sensitivityImage, int baseAlpha) {
		this.baseAlpha = baseAlpha;

		layers = new Drawable[3];
		// Bottom to top the layers are sensitivity, density, base face, as in the resource-id
		// overload. fadeOut treats index 0 as sensitivity and index 1 as the layer to fade fully.
		layers[0] = sensitivityImage;
		layers[1] = densityImage;
		layers[2] = this.baseLayer;
		LayerDrawable resultDrawable = new LayerDrawable(
				layers);
		imageView.setImageDrawable(resultDrawable);
	}

	/**
	 * Sets two images to imageview if the image needs to be static this method uses reource Id.
	 *
	 * @param densityImage the density image
	 * @param sensitivityImage the sensitivity image
	 * @param baseAlpha the base alpha
	 */
	public void setDenseSenseImages(int densityImage, int sensitivityImage, int baseAlpha) {
		this.baseAlpha = baseAlpha;

		// Until the load finishes, every slot is null, so fadeOut does nothing.
		layers = new Drawable[3];
		this.singleImage = false;
		// Load the layer drawables in the background unless a load is already running.
		if(!loading){
			loading = true;
			AnimationLayer layer1 = new AnimationLayer(sensitivityImage, baseAlpha);
			// Bottom to top: sensitivity at the given alpha, then density and the face graphic,
			// both opaque.
			AnimationLayer layer2 = new AnimationLayer(densityImage, 255);
			AnimationLayer layer3 = new AnimationLayer(R.drawable.graphic_face, 255);
			new LayerLoadTask(imageView).execute(layer1, layer2, layer3);
		}
	}

	/**
	 * This method fades the images out
	 */
	public void fadeOut(){
		// Index 1 goes from 255 to 0 over 500 ms. The sensitivity layer drops by the same amount
		// from its own alpha, clamped at 0. For example, with bAlpha 100 at animValue 200, diff is
		// 55 and sensAlpha is 45. It reaches 0 once animValue is 155 or lower.
		ValueAnimator fadeOut = ValueAnimator.ofInt(255, 0);
		fadeOut.setDuration(500);
		fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			// This is captured when the fade starts, so later setDenseSenseImages calls do not
			// change a running fade.
			int bAlpha = ShavingAdviceFaceImage.this.baseAlpha;
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int animValue = (Integer) animation.getAnimatedValue(); 

				// diff = 255 - animValue
				// need to subtract diff from density alpha
				int diff = 255 - animValue;
				int sensAlpha = bAlpha - diff;
				if(sensAlpha < 0){
					sensAlpha = 0;
				}

				if(layers[0] !=null){
					layers[0].setAlpha(sensAlpha);
					if(layers.length >= 3 && layers[1] !=null){
						layers[1].setAlpha(animValue);
					}
					LayerDrawable resultDrawable = new LayerDrawable(
							layers);
					imageView.setImageDrawable(resultDrawable);
				}
			}
		});
		fadeOut.start();
	}

	/* Cancel animation on the Image */
	public void cancelAnimation(){
		// This only strips listeners and does not cancel the animator. Removing the end listener
		// stops the frame loop from chaining onward.
		if(animator != null){
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
		}
	}

	/**
	 * This method accepts array list of animation frames and calls an animator to 
	 * run on the imageview setting images sequentially.
	 *
	 * @param forward true to fade the frame in, false to fade it out.
	 * @param which the frame no to animate.
	 */
	public void animate(final boolean forward, final int which){
		// Frames loop forever: fade in over 2000 ms, fade out over 1000 ms, then the next frame,
		// wrapping to 0. The loop stops only through cancelAnimation.
		if(frames == null || frames.size() == 0){
			return;
		}
		ValueAnimator alphaAnim;
		final int count;
		if(forward){
			AnimationFrame frame = frames.get(which);
			ArrayList<AnimationLayer> layerList = frame.getAnimationLayerList();
			count = layerList.size();
			// The extra slot holds the base layer on top. Its alpha is never changed here.
			layers = new Drawable[count + 1];
			for(int i = 0; i< count; i++){
				layers[i] = ContextCompat.getDrawable(context, layerList.get(i).getResourceId());
			}
			layers[count] = this.baseLayer;
			alphaAnim = ValueAnimator.ofInt(0, 255);
			alphaAnim.setDuration(2000);
			alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int animValue = (Integer) animation.getAnimatedValue(); 
					boolean update_render = true;
					for(int i=0; i<count; i++){
						int aiValue = frames.get(which).getAnimationLayerList().get(i).getAlpha();
						// Each layer rises with the animator until it reaches its own target. For
						// example, a target of 120 holds at 120 once animValue passes 120.
						if(animValue <= aiValue){
							aiValue = animValue;
						}
						if(layers[i] !=null){
							layers[i].setAlpha(aiValue);
						} else {
							// If any drawable failed to load, the redraw is skipped for this tick.
							update_render = false;
						}
					}
					if(update_render){
						LayerDrawable resultDrawable = new LayerDrawable(
								layers);
						imageView.setImageDrawable(resultDrawable);
					}
				}
			});
			alphaAnim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}
				@Override
				public void onAnimationRepeat(Animator animation) {

				}
				@Override
				public void onAnimationEnd(Animator animation) {
					// animate fade out.
					animation.removeAllListeners();
					animate(!forward, which);

				}
				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		}
		else{
			alphaAnim = ValueAnimator.ofInt(255, 0);
			alphaAnim.setDuration(1000);
			alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int animValue = (Integer) animation.getAnimatedValue(); 
					boolean update_render = true;
					// The fade-out reuses the drawables loaded by the preceding fade-in for the
					// same frame, so it assumes the forward pass ran first.
					for(int i=0; i<frames.get(which).getAnimationLayerList().size(); i++){
						int alphaValue = frames.get(which).getAnimationLayerList().get(i).getAlpha();
						int diff = 255 - animValue;
						// This is the same subtraction as fadeOut. For example, target 200 at
						// animValue 100 gives 45.
						int lAlpha = alphaValue - diff;
						if(lAlpha < 0){
							lAlpha = 0;
						}
						if(layers[i] !=null){
							layers[i].setAlpha(lAlpha);
						} else {
							update_render = false;
						}
					}

					if(update_render){
						LayerDrawable resultDrawable = new LayerDrawable(
								layers);
						imageView.setImageDrawable(resultDrawable);
					}
				}
			});
			alphaAnim.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
				@Override
				public void onAnimationRepeat(Animator animation) {

				}
				@Override
				public void onAnimationEnd(Animator animation) {
					animation.removeAllListeners();
					// add 1 to the 'which', next iteration.
					int nextWhich = which + 1;
					// Wrapping to 0 makes the frames loop.
					if(nextWhich == frames.size()){
						nextWhich = 0;
					}
					// animate fade in that takes in the nextWhich.
					animate(!forward, nextWhich);
				}
				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		}
		// Only the latest animator is kept, and it is the one cancelAnimation acts on.
		animator = alphaAnim;
		alphaAnim.start();
	}

	/**
	 * Gets the area animation frames.
	 *
	 * @return the area animation frames
	 */
	public ArrayList<AnimationFrame> getAnimationFrames() {
		return frames;
	}

	/**
	 * Sets the area animation frames.
	 *
	 * @param frames the new area animation frames
	 */
	public void setAnimationFrames(ArrayList<AnimationFrame> frames) {
		this.frames = frames;
	}

	/**
	 * The Class LayerLoadTask.
	 */
	private class LayerLoadTask extends AsyncTask<AnimationLayer, Void, LayerDrawable> {
		ImageView imageView;
		Drawable[] layers;

		/**
		 * Instantiates a new layer load task.
		 *
		 * @param imageView the image view
		 */
		public LayerLoadTask(ImageView imageView) {
			this.imageView = imageView;
		}

		/* Load the layers. (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
		 */
		@Override
		protected LayerDrawable doInBackground(AnimationLayer... params) {
			return loadLayers(params);
		}

		/* Finished loading. show result (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(LayerDrawable result) {
			showResult(result);
		}

		/**
		 * Load layers.
		 *
		 * @param layerResources the layer resources
		 * @return the layer drawable
		 */
		protected LayerDrawable loadLayers(AnimationLayer... layerResources) {
			Drawable[] layers = new Drawable[layerResources.length];
			try {
				for(int i = 0; i<layerResources.length; i++){
					// This runs off the UI thread. An exception mid-loop leaves the remaining
					// slots null.
					layers[i] = ContextCompat.getDrawable(context, layerResources[i].getResourceId());
					if(layers[i]!=null){
						layers[i].setAlpha(layerResources[i].getAlpha());
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			LayerDrawable resultDrawable = new LayerDrawable(layers);
			this.layers = layers;
			return resultDrawable;
		}

		/**
		 * Show result.
		 *
		 * @param resultDrawable the result drawable
		 */
		protected void showResult(LayerDrawable resultDrawable) {
			// This is cleared even when the result is discarded, so the next request can start a
			// load.
			loading = false;
			if(resultDrawable != null && !singleImage){
				imageView.setImageDrawable(resultDrawable);
				// The outer layers are replaced only when the result is shown, so fadeOut works on
				// what is displayed.
				ShavingAdviceFaceImage.this.layers = this.layers;
			}
		}
	}


}
