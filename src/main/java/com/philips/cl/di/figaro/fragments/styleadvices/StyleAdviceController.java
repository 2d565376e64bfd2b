/*
 * Holds the style-quiz answers in one shared instance that is created eagerly and reached through
 * getInstance. Single-choice questions each keep an int index. Personality keeps a list of labels
 * and a list of indices side by side. Style questions sit in a SparseArray keyed by int.
 * Recommended results are kept in a list.
 */
package com.philips.cl.di.figaro.fragments.styleadvices;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class StyleAdviceController {

	public Motivation motivation = new Motivation();
	public FaceShape faceShape = new FaceShape();
	public BearCoverage mBeardCoverage = new BearCoverage();
	public Personality personality = new Personality();
	/**
	 * SparseArray maps int keys to Styles entries without boxing the keys; it stays empty until
	 * something puts entries in it.
	 */
	public SparseArray<Styles> styles = new SparseArray<Styles>();
	public RecomendedStyles recomendedStyles = new RecomendedStyles();
	
	/**
	 * Created when the class loads, so every caller of getInstance shares the same answers until
	 * resetStyleAdviceController is called.
	 */
	private static StyleAdviceController mStyleAdviceController = new StyleAdviceController();
	
	private StyleAdviceController(){
		
	};
	
	public static StyleAdviceController getInstance(){
		return mStyleAdviceController;
	}
	
	public class Motivation {
		public int answer;
	}
	
	public class FaceShape {
		public int answer;
	}
	
	public class BearCoverage {
		public int answer;
	}

	public class Personality {
		public ArrayList<String> selectedPersonalityStrings = new ArrayList<String>();
		public ArrayList<Integer> selectedPersonalityIndex = new ArrayList<Integer>();
	}

	public class Styles {
		public String styleQuestion;
		/**
		 * Nine slots, each -1 until an answer is stored in it.
		 */
		public int styleAnswer[] = { -1, -1, -1, -1, -1, -1, -1, -1, -1 };
		public int styleNo;

		Styles() {
		}
	}
	
	public class StyleAdviceResult {
		public String styleUid;
		public String styleName;
		public String percentage;
		
		public String getStyleUid() {
			return styleUid;
		}
		public void setStyleUid(String styleUid) {
			this.styleUid = styleUid;
		}
		@Override
		public String toString() {
			String info = "";
			info += "styleName " +  styleName; 
			info += " percentage " +  percentage; 
			return info;
		}
	}
	
	public class RecomendedStyles {
		public List<StyleAdviceResult> stylesMap = new ArrayList<StyleAdviceResult>();
	}

	/**
	 * Sets each single answer to -1, meaning nothing is chosen, and empties every collection.
	 * Until this runs, the int answers hold Java's default of 0, which is also a valid first
	 * position.
	 */
	public void resetStyleAdviceController() {
		styles.clear();
		personality.selectedPersonalityStrings.clear();
		personality.selectedPersonalityIndex.clear();
		faceShape.answer = -1;
		mBeardCoverage.answer = -1;
		motivation.answer = -1;
		recomendedStyles.stylesMap.clear();
	}



}
