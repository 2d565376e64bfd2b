/*
 * Shows a three-by-three grid of images for one style category, chosen by the "CategoryIndex"
 * argument, and lets the user toggle each tile on or off. The choices live in clickedItems, which
 * is shared by onClick, onResume, onPause and userResponseListener. When a StyleAdviceController
 * entry already exists for the category, initializeViews copies its answers into clickedItems.
 * userResponseListener makes clickedItems the answer array of the category's controller entry,
 * creating that entry only after a tap. onPause sends the selected positions to analytics, and
 * onDestroy removes the entry once the host activity is finishing.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.styleadvice.algorithm.StyleEnum;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.MemoryOptimizer;
import com.philips.cl.di.picasso.PicassoApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class StylesQuestionFragment extends Fragment implements View.OnClickListener {

	public static final int FORWARD = 1;
	public static final int PRESENT = 0;
	public static final String TAG = StylesQuestionFragment.class.getSimpleName();
    int categoryIndex;
	/**
	 * Holds one slot per tile: -1 means unselected, otherwise the slot holds its own tile index.
	 * For example, selecting tiles 0 and 4 gives {0,-1,-1,-1,4,-1,-1,-1,-1}.
	 */
	int[] clickedItems = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };

    /**
     * The iv fields are the clickable tiles, tagged with their index 0 to 8. The rl fields are the
     * matching overlays whose background marks a selection.
     */
    ImageView ivItemOne, ivItemTwo, ivItemThree,
            ivItemFour, ivItemFive, ivItemSix, ivItemSeven, ivItemEight, ivItemNine,
            rlItemOne, rlItemTwo, rlItemThree,
            rlItemFour, rlItemFive, rlItemSix, rlItemSeven, rlItemEight, rlItemNine;

	Button nextButton;
	View root;
	boolean isUpdateAvailable = false;
    private WeakReference<Context> context;

    int[] accessoriesImgs = {R.drawable.accessories_1, R.drawable.accessories_2, R.drawable.accessories_3, R.drawable.accessories_4, R.drawable.accessories_5,
            R.drawable.accessories_6, R.drawable.accessories_7, R.drawable.accessories_8, R.drawable.accessories_9};

    int[] activityImgs ={R.drawable.activities_1, R.drawable.activities_2, R.drawable.activities_3,R.drawable.activities_4, R.drawable.activities_5,
            R.drawable.activities_6, R.drawable.activities_7, R.drawable.activities_8, R.drawable.activities_9};

    int[] furnitureImgs ={R.drawable.furniture_1, R.drawable.furniture_2, R.drawable.furniture_3, R.drawable.furniture_4,R.drawable.furniture_5,
            R.drawable.furniture_6, R.drawable.furniture_7, R.drawable.furniture_8, R.drawable.furniture_9};

    int[] gadgetsImgs ={R.drawable.gadgets_1, R.drawable.gadgets_2, R.drawable.gadgets_3, R.drawable.gadgets_4, R.drawable.gadgets_5,
            R.drawable.gadgets_6, R.drawable.gadgets_7, R.drawable.gadgets_8, R.drawable.gadgets_9};

    int[] holidaysImgs ={R.drawable.holiday_1, R.drawable.holiday_2, R.drawable.holiday_3, R.drawable.holiday_4, R.drawable.holiday_5,
            R.drawable.holiday_6 , R.drawable.holiday_7, R.drawable.holiday_8, R.drawable.holiday_9};

    int[] shoesImgs ={R.drawable.shoes_1, R.drawable.shoes_2, R.drawable.shoes_3, R.drawable.shoes_4,R.drawable.shoes_5,
            R.drawable.shoes_6, R.drawable.shoes_7, R.drawable.shoes_8, R.drawable.shoes_9};

    int[] transportImgs ={R.drawable.transport_1, R.drawable.transport_2, R.drawable.transport_3, R.drawable.transport_4, R.drawable.transport_5,
            R.drawable.transport_6, R.drawable.transport_7, R.drawable.transport_8 , R.drawable.transport_9};

    int[] watchesImgs ={R.drawable.watches_1, R.drawable.watches_2, R.drawable.watches_3, R.drawable.watches_4, R.drawable.watches_5,
            R.drawable.watches_6, R.drawable.watches_7, R.drawable.watches_8, R.drawable.watches_9};

    /**
     * The category order here must match categoryName in initializeViews, so index 0 is transport
     * and 7 is activities. Each inner array needs nine entries because the tiles read indexes 0 to
     * 8.
     */
    int[][] arrayOfStyles = { transportImgs, furnitureImgs, gadgetsImgs, watchesImgs, shoesImgs, accessoriesImgs, holidaysImgs, activityImgs};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.com_pace_fragment_style_advice_questions, null);
        // Fails if the fragment has no arguments Bundle. A Bundle without the key yields 0, the
        // transport category.
        categoryIndex = getArguments().getInt("CategoryIndex");
        context = new WeakReference<Context>(getActivity());
		initializeViews();
		return root;
	}

    String styleName;
    String[] categoryName;
    TextView tvStyleQuestion;

	private void initializeViews() {
        // Built in the same order as arrayOfStyles, so one categoryIndex selects both the label
        // and the image set.
        categoryName = new String[]{getResources().getString(R.string.style_transport), getResources().getString(R.string.style_furniture), getResources().getString(R.string.style_gadgets),
                getResources().getString(R.string.style_watches), getResources().getString(R.string.style_shoes), getResources().getString(R.string.style_accessories), getResources().getString(R.string.style_holiday),
                getResources().getString(R.string.style_activities)};

        // An index outside 0 to 7 throws ArrayIndexOutOfBoundsException here, before any view is
        // set up.
        styleName = categoryName[categoryIndex];
        ((PicassoApplication) getActivity().getApplication()).getAdbMobile()
                .trackPage("profile:style_advice:style_" + styleName);

        int[] styleImages = arrayOfStyles[categoryIndex];

        // The tag set on each tile is later read by onClick as that tile's slot in clickedItems.
        ivItemOne = (ImageView) root.findViewById(R.id.ivItemOne);
        ivItemOne.setOnClickListener(this);
        ivItemOne.setImageResource(styleImages[0]);
        ivItemOne.setTag(Integer.valueOf(0));

        ivItemTwo = (ImageView) root.findViewById(R.id.ivItemTwo);
        ivItemTwo.setOnClickListener(this);
        ivItemTwo.setImageResource(styleImages[1]);
        ivItemTwo.setTag(Integer.valueOf(1));

        ivItemThree = (ImageView) root.findViewById(R.id.ivItemThree);
        ivItemThree.setOnClickListener(this);
        ivItemThree.setImageResource(styleImages[2]);
        ivItemThree.setTag(Integer.valueOf(2));

        ivItemFour = (ImageView) root.findViewById(R.id.ivItemFour);
        ivItemFour.setOnClickListener(this);
        ivItemFour.setImageResource(styleImages[3]);
        ivItemFour.setTag(Integer.valueOf(3));

        ivItemFive = (ImageView) root.findViewById(R.id.ivItemFive);
        ivItemFive.setOnClickListener(this);
        ivItemFive.setImageResource(styleImages[4]);
        ivItemFive.setTag(Integer.valueOf(4));

        ivItemSix = (ImageView) root.findViewById(R.id.ivItemSix);
        ivItemSix.setOnClickListener(this);
        ivItemSix.setImageResource(styleImages[5]);
        ivItemSix.setTag(Integer.valueOf(5));

        ivItemSeven = (ImageView) root.findViewById(R.id.ivItemSeven);
        ivItemSeven.setOnClickListener(this);
        ivItemSeven.setImageResource(styleImages[6]);
        ivItemSeven.setTag(Integer.valueOf(6));

        ivItemEight = (ImageView) root.findViewById(R.id.ivItemEight);
        ivItemEight.setOnClickListener(this);
        ivItemEight.setImageResource(styleImages[7]);
        ivItemEight.setTag(Integer.valueOf(7));

        ivItemNine = (ImageView) root.findViewById(R.id.ivItemNine);
        ivItemNine.setOnClickListener(this);
        ivItemNine.setImageResource(styleImages[8]);
        ivItemNine.setTag(Integer.valueOf(8));

        // These overlays only have their background changed, by onClick and onResume.
        rlItemOne = (ImageView) root.findViewById(R.id.ivSelectedItemOne);

        rlItemTwo = (ImageView) root.findViewById(R.id.ivSelectedItemTwo);

        rlItemThree = (ImageView) root.findViewById(R.id.ivSelectedItemThree);

        rlItemFour = (ImageView) root.findViewById(R.id.ivSelectedItemFour);

        rlItemFive = (ImageView) root.findViewById(R.id.ivSelectedItemFive);

        rlItemSix = (ImageView) root.findViewById(R.id.ivSelectedItemSix);

        rlItemSeven = (ImageView) root.findViewById(R.id.ivSelectedItemSeven);

        rlItemEight = (ImageView) root.findViewById(R.id.ivSelectedItemEight);

        rlItemNine = (ImageView) root.findViewById(R.id.ivSelectedItemNine);

		// Looked up in the activity's view rather than root, so the host layout must contain this
		// button.
		nextButton = (Button)getActivity().findViewById(R.id.ivNextButton);
        nextButton.setTextColor(Color.parseColor("#ffffff"));
		nextButton.setEnabled(true);
		// The result is null until userResponseListener has stored an entry for this category. The
		// copy length comes from styleAnswer, so an array longer than nine would throw.
		mStyles = StyleAdviceController.getInstance().styles.get(categoryIndex);
		if (mStyles != null)
			System.arraycopy(mStyles.styleAnswer, 0, clickedItems, 0, mStyles.styleAnswer.length);
		tvStyleQuestion = (TextView) root.findViewById(R.id.tvStyleQuestion);
		tvStyleQuestion.setTypeface(Fonts.getCentraleSansLight(getActivity()));
	}

	@Override
	public void onClick(View v) {
		ImageView selectedItem = null;
		// The tag is the Integer index set in initializeViews, so it also indexes clickedItems.
		int selectedItemPosition=(Integer)v.getTag();
		switch (v.getId()) {
		case R.id.ivItemOne:
			selectedItem = rlItemOne;
			break;

		case R.id.ivItemTwo:
			selectedItem = rlItemTwo;
			break;

		case R.id.ivItemThree:
			selectedItem = rlItemThree;
			break;

		case R.id.ivItemFour:
			selectedItem = rlItemFour;
			break;

		case R.id.ivItemFive:
			selectedItem = rlItemFive;
			break;

		case R.id.ivItemSix:
			selectedItem = rlItemSix;
			break;

		case R.id.ivItemSeven:
			selectedItem = rlItemSeven;
			break;

		case R.id.ivItemEight:
			selectedItem = rlItemEight;
			break;

		case R.id.ivItemNine:
			selectedItem = rlItemNine;
			break;
		}
		// Set for any click, even one not matched by the switch; this lets userResponseListener
		// create a controller entry.
		isUpdateAvailable = true;
		if (selectedItem != null) {
			// Toggles the tile. Tapping tile 3 twice moves its slot from -1 to 3 and back to -1,
			// adding and then clearing the highlight.
			if (clickedItems[selectedItemPosition] == -1) {
				clickedItems[selectedItemPosition] = selectedItemPosition;
				selectedItem.setBackgroundResource(R.drawable.selected_style);
			} else {
				clickedItems[selectedItemPosition] = -1;
				selectedItem.setBackgroundResource(0);
			}
		}
	}
	private String getStyleName(int index){
		// Turns the category index into a StyleEnum and uses its string form as the stored
		// question name.
		StyleEnum style = StyleEnum.valueOf(index);
		return style.toString();
	}
	StyleAdviceController.Styles mStyles = null;

	/**
	 * Creates and registers a Styles entry only when none was found at start-up and a tile has
	 * been tapped. Otherwise an existing entry is updated, or nothing happens.
	 */
	public void userResponseListener() {
		if (mStyles == null && isUpdateAvailable) {
			isUpdateAvailable = true;
			mStyles = StyleAdviceController.getInstance().new Styles();
			mStyles.styleNo =  categoryIndex;
			mStyles.styleQuestion = getStyleName(categoryIndex);
			StyleAdviceController.getInstance().styles.put(categoryIndex,mStyles);
		}
		// Stores the clickedItems array itself rather than a copy, so later taps in this fragment
		// change the stored answers directly.
		if(mStyles!=null)
			mStyles.styleAnswer = clickedItems;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this category's answers from the shared map when the host activity is finishing.
		if (getActivity() != null && getActivity().isFinishing())
			StyleAdviceController.getInstance().styles.remove(categoryIndex);
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the drawables and child views of the main layout once the view hierarchy is
        // torn down.
        RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.rl_styles_question_main);
        if (relativeLayout != null) {
            MemoryOptimizer.getInstance().unbindDrawablesAndRemoveAllViews(relativeLayout);
        }
    }

    @Override
    public void onPause() {
        // Builds a pipe-separated list of 1-based positions from the selected slots. For example,
        // slots {0,-1,2,-1,-1,-1,-1,-1,8} give "1|3|9".
        String checkbox = "";
        try {
            if (clickedItems !=null) {
                for (int i = 0; i < clickedItems.length; i++) {
                    if (clickedItems[i] != -1) {
                        // The first selected value starts the string with no leading separator,
                        // and each later value is prefixed by "|".
                        if (!checkbox.equals("")) {
                            checkbox += "|" + String.valueOf(clickedItems[i] + 1);
                        } else {
                            checkbox = String.valueOf(clickedItems[i] + 1);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Nothing is tracked when no tile is selected, since the string stays empty.
        if (!checkbox.isEmpty()) {
            Map contextData = new HashMap<String, String>();
            contextData.put("question", "Which of these best define your style? Select as many as you like.");
            contextData.put("answerSingle", "No");
            contextData.put("answerSlider", "");
            // Combines the category label with the list, giving the form "<category>:1|3|9".
            contextData.put("answerCheckbox", styleName + ":" + checkbox);
            ((PicassoApplication) getActivity().getApplication()).getAdbMobile().trackAction("sendData", contextData);
        }
        // The superclass pause runs after tracking, while getActivity() is still available for the
        // call above.
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs after onCreateView: the tiles show the answers kept in clickedItems, including
        // values copied from a stored Styles entry.
        ImageView[] selections = { rlItemOne, rlItemTwo, rlItemThree, rlItemFour, rlItemFive, rlItemSix,
                rlItemSeven, rlItemEight, rlItemNine };
        // The overlays are listed in tile order, so index i here lines up with clickedItems[i].
        // The loop relies on both arrays having nine entries.
        for(int i=0;i<clickedItems.length;i++)
        {
            selections[i].setBackgroundResource(clickedItems[i] == -1 ? 0 : R.drawable.selected_style);
        }
    }
}
