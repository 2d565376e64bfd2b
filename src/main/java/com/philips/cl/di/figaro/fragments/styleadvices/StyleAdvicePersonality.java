/*
 * Lets the user pick up to ten personality words for a style quiz, either by tapping a word in an
 * auto-scrolling circular list or by long-pressing it and dragging it onto a target area. Picked
 * words are kept in the list held by StyleAdviceController's personality object, and their
 * positions in the unshuffled word array go into that object's index list. addToSelectedList
 * rebuilds a horizontal strip of picked words after each pick, and tapping a word in that strip
 * removes it again. A main-looper Handler reposts the scroll runnable from onResume until onStop,
 * touching the list pushes the next scroll back, and onPause sends the picked words to analytics.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.utils.ActivityLauncherUtil;
import com.philips.cl.di.figaro.utils.CircularListAdapter;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.cl.di.picasso.adapter.SelectedListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StyleAdvicePersonality extends Fragment implements OnClickListener,
															OnTouchListener {
	public final static String TAG = "StyleAdvicePersonality";
	public enum Type{
		SelectedList,
		MainList
	}
	
	/**
	 * A single listener instance serves both the source list and the drop target; onDrag tells
	 * them apart by comparing targetView with mTargetLayout.
	 */
	private PersonnelAdviceEventListener mDragEventListener  = new PersonnelAdviceEventListener();
	private RelativeLayout mTargetLayout;										
	View root;
	
	ListView unSelectedlistView; //listSourceLayout
	LinearLayout selectedListView; //listTargetLayout
	
	//list values
	String[] values;
	SelectedListAdapter selectedValuesAdapter;
	ListAdapter unSelectedAdapter;
	TextView personalityTitle;
	CircularListAdapter circularListAdapter;
	Button nextButton;
	
	/**
	 * Cap checked by checkIfmaxSizeReached before every tap or drop adds a word; once the cap is
	 * reached, the drop rectangle is hidden.
	 */
	final int MAXIMUM_WORDS = 10;
	
	String[] selectedValueList = new String[0];
	/**
	 * Same list object as the controller's selectedPersonalityStrings, assigned by reference in
	 * initializeView and onResume, so every add or remove here also changes the controller's list.
	 */
	ArrayList<String> selectedValues; //used by listTargetValue 
	/**
	 * Shuffled copy of all words that the source list shows; picking never removes a word from it,
	 * and ListAdapter only draws picked words in a dimmer colour.
	 */
	ArrayList<String> unselectedValues; //used by listSourceValue
	
	
	/**
	 * Filled only by tap picks; the drop path adds to selectedValues alone.
	 */
	ArrayList<String> userSelected = new ArrayList<String>(); //values already picked by tapping in the list
	
	/**
	 * Milliseconds used both as the length of each scroll animation and as the gap between
	 * runnable posts; after a touch the wait is doubled to 3000 ms.
	 */
	final int DELAY_IN_DURATION = 1500; //ScrolingDuration
	final int SCROLLING_OFFSET = 1; //offset for the scrolly item
	
	Thread mythread;
	Handler handler;//used to call runnable 
	Boolean isThreadRunning = true;
	/**
	 * Target position last computed by the scroll runnable.
	 */
	int incrementingValue = 0;
	
	boolean isOnTouchReleased = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root = (ViewGroup) inflater.inflate(R.layout.com_pace_fragment_style_advice_personality,null);
		initializeView();
		// Built on the main looper so the scroll runnable touches views on the UI thread; it must
		// exist before onResume posts the runnable.
		handler = new Handler(getActivity().getMainLooper());
		((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackPage("style_advice:personality");
		return root;
	}

	/**
	 * assign values and ObjectInstant 
	 */
	private void initializeView() {
		// The order of this array defines the indices stored in selectedPersonalityIndex, because
		// getIndexInArray searches it, so reordering entries changes what stored indices mean (0
		// to 41 here).
		values = new String[] {
				getResources().getString(R.string.fg_stylequiz_adventurous_text), //0
				getResources().getString(R.string.fg_stylequiz_exhibitionist_text), //1
				getResources().getString(R.string.fg_stylequiz_bold_text), //2
				getResources().getString(R.string.fg_stylequiz_loud_text), //3
				getResources().getString(R.string.fg_stylequiz_stylish_text), //4
				getResources().getString(R.string.fg_stylequiz_fashionable_text), //5
				getResources().getString(R.string.fg_stylequiz_intellectual_text), //6
				getResources().getString(R.string.fg_stylequiz_individual_text), //7
				getResources().getString(R.string.fg_stylequiz_preppy_text), //8
				getResources().getString(R.string.fg_stylequiz_classic_text), //9
				getResources().getString(R.string.fg_stylequiz_casual_text), //10
				getResources().getString(R.string.fg_stylequiz_modest_text), //11
				getResources().getString(R.string.fg_stylequiz_flamboyant_text), //12
				getResources().getString(R.string.fg_stylequiz_outrageous_text), //13
				getResources().getString(R.string.fg_stylequiz_alternative_text), //14
				getResources().getString(R.string.fg_stylequiz_contemporary_text), //15
				getResources().getString(R.string.fg_stylequiz_urban_text), //16
				getResources().getString(R.string.fg_stylequiz_cosmopolitan_text), //17
				getResources().getString(R.string.fg_stylequiz_nerdy_text), //18
				getResources().getString(R.string.fg_stylequiz_geeky_text), //19
				getResources().getString(R.string.fg_stylequiz_conservative_text), //20
				getResources().getString(R.string.fg_stylequiz_formal_text), //21
				getResources().getString(R.string.fg_stylequiz_fearless_text), //22
				getResources().getString(R.string.fg_stylequiz_sporty_text), //23
				getResources().getString(R.string.fg_stylequiz_tailored_text), //24
				getResources().getString(R.string.fg_stylequiz_relaxed_text), //25
				getResources().getString(R.string.fg_stylequiz_comfortable_text), //26
				getResources().getString(R.string.fg_stylequiz_restless_text), //27
				getResources().getString(R.string.fg_stylequiz_rockroll_text),  //28
				getResources().getString(R.string.fg_stylequiz_antiestablishment_text), //29
				getResources().getString(R.string.fg_stylequiz_thrifty_text), //30
				getResources().getString(R.string.fg_stylequiz_grungy_text), //31
				getResources().getString(R.string.fg_stylequiz_punk_text), //32
				getResources().getString(R.string.fg_stylequiz_rebellious_text), //33
				getResources().getString(R.string.fg_stylequiz_authoritative_text), //34
				getResources().getString(R.string.fg_stylequiz_commercial_text), //35
				getResources().getString(R.string.fg_stylequiz_vintage_text), //36
				getResources().getString(R.string.fg_stylequiz_boss_text), //37
				getResources().getString(R.string.fg_stylequiz_leader_text), //38
				getResources().getString(R.string.fg_stylequiz_follower_text), //39
				getResources().getString(R.string.fg_stylequiz_flexible_text), //40
				getResources().getString(R.string.fg_stylequiz_stubborn_text) //41
		};
		
		// The Next button is looked up in the host activity's views, not in root, so the activity
		// layout must contain ivNextButton; it starts disabled, grey and tagged "unSuccessful"
		// until a word is picked.
		nextButton = (Button) getActivity().findViewById(R.id.ivNextButton);
		nextButton.setEnabled(false);
		nextButton.setTextColor(Color.parseColor("#808080"));
		nextButton.setTag("unSuccessful");
		
		personalityTitle = (TextView) root.findViewById(R.id.tvPersonalAdviceQuestion);
		personalityTitle.setTypeface(Fonts.getCentraleSansLight(getActivity()));
		
		unSelectedlistView = (ListView) root.findViewById(R.id.listOfPersonality);
		selectedListView =  (LinearLayout) root.findViewById(R.id.lvSelectedList);
		
		
		// Copied into a new ArrayList so the shuffle reorders only this list and values keeps its
		// fixed order for index lookups.
		unselectedValues = new ArrayList<String>(Arrays.asList(values));
		Collections.shuffle(unselectedValues);
		
		unSelectedAdapter = new ListAdapter(unselectedValues, Type.MainList);
		
		// The list view gets the wrapper, so both the wrapper and the inner adapter are notified
		// whenever the words change.
		circularListAdapter = new CircularListAdapter(unSelectedAdapter); //make circularList
		unSelectedlistView.setAdapter(circularListAdapter); //listSource
		// Touch events reach onTouch, which delays the next auto scroll.
		unSelectedlistView.setOnTouchListener(this);
		mTargetLayout = (RelativeLayout) root.findViewById(R.id.targetlayout); //listTarget - Wrapped in rellayout
		
		unSelectedlistView.setTag("listSource");
		selectedListView.setTag("listTarget");
		mTargetLayout.setTag("targetLayout");
		
		// Taking the controller's list means words picked before the view was recreated are still
		// there, and addToSelectedList draws them right away.
		selectedValues = StyleAdviceController.getInstance().personality.selectedPersonalityStrings;
		selectedValuesAdapter = new SelectedListAdapter(selectedValues, Type.SelectedList,  getActivity().getApplicationContext());
		addToSelectedList();
		
		unSelectedlistView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Next is enabled before the cap and duplicate checks, so even a rejected tap
				// leaves the button enabled.
				nextButton.setEnabled(true);
				nextButton.setTextColor(Color.parseColor("#ffffff"));
				nextButton.setTag("successful");
				
				isThreadRunning = false;
				if(checkIfmaxSizeReached())
					return;
				// The word is read from the row's text rather than looked up by position in the
				// wrapped adapter.
				String textValue = ((TextView)view.findViewById(R.id.tvPersonalities)).getText().toString();
				// Duplicates are rejected; tapping the same word twice adds it once.
				if(selectedValues.indexOf(textValue) != -1) //if already contain then exit
					return;
				
				userSelected.add(textValue);
				// Appends the word just added to userSelected, i.e. textValue itself.
				selectedValues.add(userSelected.get(userSelected.size()-1));// the last item is added into the selected values
				
				// Index in the unshuffled values array; a word not found there (-1) is left out of
				// the index list.
				int index = getIndexInArray(textValue);
				if (index != -1) {
					StyleAdviceController.getInstance().personality.selectedPersonalityIndex.add(index);
				}
				
				// Reassigns the same list and redraws so the newly picked word switches to the
				// picked colour.
				unSelectedAdapter.valueList = unselectedValues;
				unSelectedAdapter.notifyDataSetChanged();
				
				circularListAdapter.notifyDataSetChanged();
				
				selectedValuesAdapter.notifyDataSetChanged();
				
				addToSelectedList(); // Add the clicked list item and show the view in horizontal list of selected items
				
			}
		});
		
		unSelectedlistView.setOnItemLongClickListener(listSourceItemLongClickListener);
		unSelectedlistView.setOnDragListener(mDragEventListener);
		mTargetLayout.setOnDragListener(mDragEventListener);
		
		selectedValuesAdapter.valueList = selectedValues;
		selectedValuesAdapter.notifyDataSetChanged();
	}
	
	/**
	 * For the first time, add values from listSourcewhen it is get clicked
	 * Second time when the user selects from the drag and drop option
	 */
	private void addToSelectedList() {
		// Each call inflates one fresh view per selected word, so the old views must be removed
		// first or every word would appear twice.
		selectedListView.removeAllViews();//clear to avoid duplication before adding to that linear layout
		
		// With ten words picked, the drop rectangle is hidden.
		if(selectedValues.size() == 10) {
			root.findViewById(R.id.rectangle).setVisibility(View.GONE);
		}
		
		for (int i = 0; i < selectedValuesAdapter.getCount(); i++) {
			// Passing no recycled view asks the adapter for a new view for each item.
			View view = selectedValuesAdapter.getView(i, null, null);
			view.setTag(i);
			
			view.setOnClickListener(new OnClickListener() {
				//onClick for the selected values in the linear layout
				@Override
				public void onClick(final View view) {
					// The strip item's text identifies which word to remove.
					final String textValue = ((TextView)view.findViewById(R.id.tvPersonalities)).getText().toString();
					// Removing by String drops the first equal entry from the lists, and the
					// word's index goes from the list the score reads.
					selectedValues.remove(textValue);
					userSelected.remove(textValue);
					// Integer.valueOf makes this call remove(Object) rather than remove(int);
					// without boxing, a word at array index 5 would instead drop the sixth element
					// of the index list.
					StyleAdviceController.getInstance().personality.selectedPersonalityIndex.remove(Integer.valueOf(getIndexInArray(textValue)));
					selectedListView.removeView(view);
					selectedValuesAdapter.valueList = selectedValues;
					selectedValuesAdapter.notifyDataSetChanged();
					int index = unselectedValues.indexOf(textValue);
					
					//Resume the circular list if the item has been removed from the selected values
					if (index != -1) {
						// If a child view exists at the word's index, it is made fully opaque
						// again.
						View getViewAtIndex = unSelectedlistView.getChildAt(index);
						if (getViewAtIndex != null) 
							getViewAtIndex.setAlpha(1.0f);
					}
					if(userSelected.size() <= 10) {
						// After a removal the drop rectangle hidden at the cap is shown again.
						root.findViewById(R.id.rectangle).setVisibility(View.VISIBLE);
					}
					
					circularListAdapter.notifyDataSetChanged();  //Resume the circular list if the item has been removed from the selected values
					
					// The Next button's state follows selectedValues, so it is disabled once no
					// selected word remains.
					if(selectedValues.size() != 0) {
						nextButton.setEnabled(true);
						nextButton.setTextColor(Color.parseColor("#ffffff"));
						nextButton.setTag("successful");
					}
					else{
						nextButton.setEnabled(false);
						nextButton.setTextColor(Color.parseColor("#808080"));
						nextButton.setTag("unSuccessful");
					}
				}
			});
			selectedListView.addView(view);
		}
	}
	
	/**
	 * get the index value for the selected item and store it into the StyleAdviceController
	 */
	int getIndexInArray(final String value) {
		// Linear search over the 42 words returning the first exact match, or -1 when no word
		// equals the value.
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * report the selected personalities to analytics
	 */
	@Override
	public void onPause() {
		try {
			if(selectedValues != null ) {
				// Builds a pipe-joined string: ["Bold", "Punk"] gives "Bold|Punk", then
				// "bold|punk" after lowercasing; an empty list gives "" and so "Personality:".
				String _selectedStyleAdvice = "";//whenever onPause is called, _selectedStyAdvice is initialized
				int count = 0;
				for(String item : selectedValues) {
					if(count != 0) { 
						_selectedStyleAdvice = _selectedStyleAdvice + "|" + item;
					}
					else {
						_selectedStyleAdvice = item;
					}
					count++;
				}
				
				_selectedStyleAdvice = _selectedStyleAdvice.toLowerCase(Locale.getDefault());
				Map<String, String> stylePreferenceFitness = new HashMap<String, String>();
				stylePreferenceFitness.put("question", "Tell us a bit about yourself in just a few words.");
				stylePreferenceFitness.put("answerSingle", "No");
				stylePreferenceFitness.put("answerSlider", "");
				stylePreferenceFitness.put("answerCheckbox", "Personality:" + _selectedStyleAdvice);
				((PicassoApplication)getActivity().getApplication()).getAdbMobile().trackAction("sendData", stylePreferenceFitness);
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		super.onPause();
	}
	
	/**
	 * Shows an error and hides the drop area once the maximum number of words is selected
	 */
	private boolean checkIfmaxSizeReached() {
		// Shows a single-button error dialog and hides the drop rectangle when the count equals
		// the cap; both adding paths call this before adding, so a tap or drop at the cap is
		// refused.
		if(selectedValues.size() == MAXIMUM_WORDS) {
			new ActivityLauncherUtil().displayErrorWithSingleButton(getActivity(), getActivity().getString(R.string.style_advice_personality_question_max_limit));
			root.findViewById(R.id.rectangle).setVisibility(View.GONE);
			return true;
		}
		return false;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Posting at once starts auto scrolling; onStop removes the callback again, so resume and
		// stop must stay paired.
		handler.post(runnable);
		// Rebinds this fragment and the strip adapter to the controller's current list.
		selectedValues = StyleAdviceController.getInstance().personality.selectedPersonalityStrings;
		selectedValuesAdapter.valueList = selectedValues;
		selectedValuesAdapter.notifyDataSetChanged();
		
		// Returning with earlier picks re-enables Next; with none, the button keeps the state set
		// in initializeView or by the last removal.
		if(StyleAdviceController.getInstance().personality.selectedPersonalityStrings.size() > 0) {
			nextButton.setEnabled(true);
			nextButton.setTextColor(Color.parseColor("#ffffff"));
			nextButton.setTag("successful");
		}
		
		if(selectedValues.size() == MAXIMUM_WORDS) {
			root.findViewById(R.id.rectangle).setVisibility(View.GONE);
		}
		else {
			root.findViewById(R.id.rectangle).setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Writes the current list back to the controller so it is there when the fragment resumes.
		StyleAdviceController.getInstance().personality.selectedPersonalityStrings = selectedValues;
		handler.removeCallbacks(runnable); //stop auto scrolling; onResume posts it again
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// selectedValues is normally the controller's own list, so this clears all picks once the
		// fragment is destroyed.
		StyleAdviceController.getInstance().personality.selectedPersonalityStrings.clear();
		selectedValues.clear();
		unselectedValues.clear();
		
	}
	

	/**
	 * Adapter defined for mainList and selectedList Type
	 * */
	class ListAdapter extends BaseAdapter
	{
		/**
		 * MainList rows are left-aligned and coloured by whether the word is picked; SelectedList
		 * rows are right-aligned, padded and light blue.
		 */
		Type mtype;
		ArrayList<String> valueList;
		ListAdapter (ArrayList<String> values, Type type)
		{
			this.valueList = values;
			this.mtype = type;
		}
		public int getCount() {
			return valueList.size();
		}
		
		/**
		 * Returns the position, not the word; the shown code reads words from row views instead.
		 */
		public Object getItem(int position) {
			return position;
		}
		
		public long getItemId(int position) {
			return position;
		}
		ViewHolder holder;
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated and styled only when no recycled view is given; because mtype is
			// fixed per adapter, the styling at inflation stays valid on reuse via the ViewHolder
			// tag.
			if(convertView==null){
				LayoutInflater inflater = (LayoutInflater) 
						 getActivity().getSystemService
						  (Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate
						 (R.layout.com_pace_adapter_personalities, null);
				holder=new ViewHolder();
				holder.mTextView = (TextView)convertView.findViewById(R.id.tvPersonalities);
				holder.mTextView.setTypeface(Fonts.getCentraleSansLight(getActivity()));
				
				if(mtype == Type.SelectedList) {
					holder.mTextView.setGravity(Gravity.RIGHT);
					holder.mTextView.setPadding(0, 0, 10, 0);
					holder.mTextView.setTextColor(Color.parseColor("#7ba4d9"));
				}
				else {
					holder.mTextView.setGravity(Gravity.LEFT);
				}
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder)convertView.getTag();
			}
			try {
				
				String name = valueList.get(position);
				if(mtype == Type.MainList)
				{
					// Colour is set on every bind because a recycled row may have shown another
					// word; picked words get #546181, others white.
					if(selectedValues.contains(name))
					{
						holder.mTextView.setTextColor(Color.parseColor("#546181"));
					}
					else
					{
						holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
					}
				}
				holder.mTextView.setText(name);
		
					
			} catch (Exception e) {
				// On an exception the row is returned with whatever text it last showed.
				e.printStackTrace();
			}
			return convertView;
		}
	}
	
	class ViewHolder{
		TextView mTextView;
	}

	
	//Used for listSourceList drag and drop
	OnItemLongClickListener listSourceItemLongClickListener = new OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			String textValue = ((TextView)view.findViewById(R.id.tvPersonalities)).getText().toString();
			// The word travels both in the ClipData and as the drag's local state.
			ClipData.Item item = new ClipData.Item(textValue);
			String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
			// Plain-text MIME type is what ACTION_DRAG_STARTED checks before accepting the drag.
			ClipData data = new ClipData("", clipDescription, item);
			DragShadowBuilder dragShadow = new MyDragShadowBuilder(view);
			view.startDrag(data, dragShadow, textValue, 0);
			
			// Next is enabled when words are already picked, whether or not this drag ends in a
			// drop.
			if (!selectedValues.isEmpty()) {
				nextButton.setEnabled(true);
				nextButton.setTextColor(Color.parseColor("#ffffff"));
				nextButton.setTag("successful");
			}
			return true;
		}
	};
	
	/**
	 * Creates a light gray drag shadow
	 */
	private static class MyDragShadowBuilder extends View.DragShadowBuilder {

		/**
		 * Static, so all builder instances share one drawable; each constructor replaces it with a
		 * new light-grey one.
		 */
		private static Drawable shadow;

		public MyDragShadowBuilder(View v) {
			super(v);
			shadow = new ColorDrawable(Color.LTGRAY);
		}

		@Override
		public void onProvideShadowMetrics(Point size, Point touch) {
			// The shadow matches the dragged row's size, and the touch point is its centre, so the
			// row appears held in the middle.
			int width = getView().getWidth();
			int height = getView().getHeight();
			shadow.setBounds(0, 0, width, height);
			size.set(width, height);
			touch.set(width / 2, height / 2);
		}
		
		@Override
		public void onDrawShadow(Canvas canvas) {
			shadow.draw(canvas);
		}
	}
	

	/**
	 * Drag and drop operation between the unList2selectedList-horizontal list and ListSource-unselectedList2List
	 */
	protected class PersonnelAdviceEventListener implements OnDragListener{

		/**
		 * Start to drag (Operation 1) Enters into the dragging area (Operation 2) Dropped (Operatioin
		 * 3) Prepare for the new dragging event (Operation 4) Exit from the dragging area (Operation
		 * 5)
		 */
		@Override
		public boolean onDrag(View targetView, DragEvent dragEvent) {

			int dragEventAction = dragEvent.getAction();
			switch (dragEventAction) {
			// Only plain-text drags are accepted; returning false here means this view gets no
			// further events for the drag until it ends.
			case DragEvent.ACTION_DRAG_STARTED: // Operation 1
				if (dragEvent.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					return true;
				}
				return false;

			case DragEvent.ACTION_DRAG_ENTERED: // Operation 2
				return true;

			case DragEvent.ACTION_DRAG_LOCATION:
				return true;
			
			// Only a drop on mTargetLayout adds a word; a drop on the source list, a duplicate or
			// a capped list returns false, reporting the drop as failed.
			case DragEvent.ACTION_DROP: // Operation 3
				ClipData.Item item = dragEvent.getClipData().getItemAt(0);
				if (targetView == mTargetLayout) {
					String dragData = item.getText().toString();
					if(selectedValues.indexOf(dragData) != -1)
						return false;
					if(checkIfmaxSizeReached())
						return false;
					// Unlike the tap path, a drop does not add the word to userSelected.
					selectedValues.add(dragData);
					nextButton.setEnabled(true);
					nextButton.setTextColor(Color.parseColor("#ffffff"));
					nextButton.setTag("successful");
					int index = getIndexInArray(dragData);
					if (index != -1) {
						StyleAdviceController.getInstance().personality.selectedPersonalityIndex.add(index);
					}
					
					unSelectedAdapter.valueList = unselectedValues;
					unSelectedAdapter.notifyDataSetChanged();
					
					circularListAdapter.notifyDataSetChanged();
					
					selectedValuesAdapter.valueList = selectedValues;
					selectedValuesAdapter.notifyDataSetChanged();
					
					addToSelectedList(); // Add the clicked list item and show the view in horizontal list of selected items
					return true;
				}
				return false;

			case DragEvent.ACTION_DRAG_ENDED: // Operation 4
				dragEvent.getResult();
				return true;
				
			case DragEvent.ACTION_DRAG_EXITED: // Operation 5
				return true;

			default:
				break;
			}
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
			// A touch on the word list cancels the pending scroll and reschedules it 3000 ms
			// later, so scrolling pauses while the user touches and resumes after the last touch
			// event; returning false lets the list still handle clicks, long presses and scrolls.
			if(view.getId() == R.id.listOfPersonality) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable,DELAY_IN_DURATION*2);
			}
		return false;
	}
	
	// Auto scrolls the circular list forward
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Aims two rows beyond the first visible row, placed 10 px from the top; e.g. first
			// visible 7 scrolls to 9 over 1500 ms.
			incrementingValue = unSelectedlistView.getFirstVisiblePosition() + 2;
			unSelectedlistView.smoothScrollToPositionFromTop(incrementingValue, 10, DELAY_IN_DURATION);
			// Reposting itself makes a loop that runs every 1500 ms until removeCallbacks in
			// onStop or onTouch.
			handler.postDelayed(this, DELAY_IN_DURATION);
		}
	};

	
}
