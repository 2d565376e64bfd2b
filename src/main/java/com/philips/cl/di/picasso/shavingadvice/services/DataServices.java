/*
 * Turns JSON assets and a user's AdviceAnswers into the structures the advice feature consumes,
 * using only static methods with no shared state. Asset arrays of objects are flattened into
 * string or int maps keyed by each object's keys. Per-area answer levels become bucket key names
 * carrying the value 1. Maps are merged in a fixed order so later sources override earlier ones on
 * equal keys, then re-serialized as a JSON array of one-entry objects. JSON parse errors are
 * caught locally, so callers get partly filled results instead of a JSONException.
 */
package com.philips.cl.di.picasso.shavingadvice.services;

import android.content.Context;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.shavingadvice.model.AdviceAnswers;
import com.philips.cl.di.picasso.shavingadvice.model.SpecialIssuesAnswer;
import com.philips.cl.di.picasso.shavingadvice.model.SpecialIssuesQuestion;
import com.philips.cl.di.picasso.shavingadvice.model.TipItem;
import com.philips.cl.di.picasso.shavingadvice.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataServices {
	
	/**
	 * Loads the asset whose path is held in a string resource and fills the question from each
	 * array element whose QuestionUID is SpecialIssuesQuestion. If several elements match, the
	 * last one wins because each match replaces both fields. If none match, both fields stay null.
	 */
	public static SpecialIssuesQuestion GetSpecialIssues(Context context){	
		
		SpecialIssuesQuestion questionData = new SpecialIssuesQuestion();
		String specialQuestionJsonString = JsonUtils.loadJSONFromAsset(context, context.getResources().getString(R.string.fg_shave_advice_specialIssues_url));
		try {
			JSONArray questionDataArray = new JSONArray(specialQuestionJsonString); 
			for (int i=0; i<questionDataArray.length(); i++) {
				JSONObject jsonObject = questionDataArray.getJSONObject(i);
				// The cast needs QuestionUID to be a string. A missing key or another type throws,
				// and the catch below ends the loop early.
				if(((String)jsonObject.get("QuestionUID")).equals("SpecialIssuesQuestion"))
				{	
					HashMap<String, String> questionDetails = new HashMap<String, String>();
					// The map is attached before it is filled, so an exception during filling
					// still leaves the keys read so far on the question.
					questionData.setQuestionData(questionDetails);
					Iterator<String> keys = jsonObject.keys();
					while(keys.hasNext()){
						String key = keys.next();
						// Every key is copied as a string, including Answers itself.
						questionDetails.put(key, jsonObject.getString(key));
					}
					
					ArrayList<SpecialIssuesAnswer> specialIssuesAnswer = new ArrayList<SpecialIssuesAnswer>();
					// A missing Answers array throws here, leaving the question data set but the
					// answer list null.
					JSONArray answersDataArray = jsonObject.getJSONArray("Answers");
					for (int j = 0; j < answersDataArray.length(); j++) {
						SpecialIssuesAnswer answerData = new SpecialIssuesAnswer();
						HashMap<String, String> answerDetails = new HashMap<String, String>();	
						JSONObject answerDataObject = answersDataArray.getJSONObject(j);
						Iterator<String> answerKeys = answerDataObject.keys();
						while(answerKeys.hasNext()){
							String key = answerKeys.next();
							answerDetails.put(key , answerDataObject.getString(key));
						}
						answerData.setQuestionAnswers(answerDetails);
						specialIssuesAnswer.add(answerData);
					}	
					// The answer list is attached only after every answer has parsed, so it is
					// never partly filled.
					questionData.setSpecialIssuesAnswer(specialIssuesAnswer);
				}
			}			
		} catch (Exception exception) {
			// ignored: the partially filled question is returned
		}
		return questionData;	
	}
	
	/**
	 * The order of putAll matters: on equal keys a later map wins, so answers override device
	 * settings, which override the score asset. For example, densities jaw 100, mouth 0, cheeks 50
	 * and neck 148 add BeardDensMediumJaw, BeardDensNoneMouth, BeardDensLowCheek and
	 * BeardDensHighNeck, each with the value 1.
	 */
	public static String getAdviceAnswerString(AdviceAnswers adviceAnswers, Context context){
		
		HashMap<String, Integer> dataset = loadIntMapFromAsset("json/ShavingAdvice_ScoreAnswers.json", context);
		HashMap<String, Integer> deviceSettings = loadIntMapFromAsset("json/DeviceSettings.json", context);
		// This is the live map from the answers; putAll only copies its entries, and a null map
		// would make that putAll throw.
		HashMap<String, Integer> specialIssues = adviceAnswers.getSpecialIssues();
		HashMap<String, Integer> beardDensity = beardDensityMap(adviceAnswers);	
		HashMap<String, Integer> beardSensitivity = beardSensitivityMap(adviceAnswers);
		
		dataset.putAll(deviceSettings); // Merge device settings
		
		dataset.putAll(specialIssues); // Merge special issues
		
		dataset.putAll(beardDensity); // Merge beard density
		
		dataset.putAll(beardSensitivity); // Merge beard sensitivity
		
		// Each entry becomes its own one-key object, in HashMap iteration order, so the array
		// order is not fixed.
		JSONArray resultJSONArray = toJsonArray(dataset);
		
		// offsets ...
		HashMap<String, Integer> beardOffsets = loadIntMapFromAsset("json/bearddens.json", context);
		// Density keys override the bearddens asset values, so they appear in both arrays and the
		// returned JSON holds them twice.
		beardOffsets.putAll(beardDensity);
		JSONArray offsetsJsonArray = toJsonArray(beardOffsets);
		
		// add offsets onto result json array
		for(int index=0; index < offsetsJsonArray.length(); index++){
			try {
				resultJSONArray.put(offsetsJsonArray.get(index));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Returns the merged entries first, then the offset entries, as a single JSON array
		// string.
		return  resultJSONArray.toString();
		
	}
	
	/**
	 * A null string falls back to the bundled example asset. Each element becomes a TipItem whose
	 * Area value, parsed as an int, picks its group, and items keep array order within a group.
	 * For example, elements with Area 1, 2, 1 give {1: [first, third], 2: [second]}.
	 */
	public static HashMap<Integer,ArrayList<TipItem>> getTipItemsFromJson(Context context, String tipItemsJsonString){
		HashMap<Integer, ArrayList<TipItem>> tipItems = new HashMap<Integer, ArrayList<TipItem>>();
		if(tipItemsJsonString == null){
			tipItemsJsonString = JsonUtils.loadJSONFromAsset(context, "json/Example_HavingAdvice_Output.json");
		}
		try {
			JSONArray tipItemsArray = new JSONArray(tipItemsJsonString); 
			for (int i = 0; i < tipItemsArray.length(); i++) {
				JSONObject jsonObject = tipItemsArray.getJSONObject(i);
				TipItem tipItem = new TipItem();
				HashMap<String, String> tipDetails = new HashMap<String, String>();
				tipItem.setTipFields(tipDetails);
				Iterator<String> keys = jsonObject.keys();
				while(keys.hasNext()){
					String key = keys.next();
					tipDetails.put(key, jsonObject.getString(key));
				}
				// A missing Area passes null to parseInt, and non-numeric text throws
				// NumberFormatException. Neither is a JSONException, so it leaves the method.
				int tipArea= Integer.parseInt(tipItem.getTipFields().get("Area"));
				ArrayList<TipItem> tipCategoryItems = tipItems.get(tipArea);
				// The first tip of an area creates its list; put then stores it, and re-putting an
				// existing list changes nothing.
				if(tipCategoryItems == null){
					tipCategoryItems = new ArrayList<TipItem>();
				}
				tipCategoryItems.add(tipItem);
				tipItems.put(tipArea, tipCategoryItems);
			}
		} catch (JSONException e) {
            // A JSON error stops the loop, and the groups built so far are returned.
            e.printStackTrace();
		}
		return tipItems;
	}
	
	// private methods
	
	private static JSONArray toJsonArray(HashMap<String, Integer> dataset){
		// Serialize dataset to JSON
		JSONArray jsonDataSet = new JSONArray();
		// Each entry gets its own JSONObject, giving an array like [{"a":1},{"b":2}] rather than
		// one object.
		Iterator<Map.Entry<String, Integer>> entries = dataset.entrySet().iterator();
		while(entries.hasNext()){
			JSONObject item = new JSONObject();
			Map.Entry<String,Integer> entry = entries.next();
			try {
				// A null key makes put throw; that entry is skipped and the rest are still
				// serialized.
				item.put(entry.getKey(), entry.getValue());
				jsonDataSet.put(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonDataSet;
		
	}
	
	/**
	 * Builds one key per face area with value 1. Keys never collide because the area name ends
	 * each key, and the cheeks area uses the name Cheek.
	 */
	private static HashMap<String, Integer> beardDensityMap(AdviceAnswers answers){
		HashMap<String, Integer> beardDensity = new HashMap<String, Integer>();
		beardDensity.put(formatLevelKey(answers.getBeardJawDensity(),"Jaw","BeardDens"), 1);
		beardDensity.put(formatLevelKey(answers.getBeardMouthDensity(),"Mouth","BeardDens"), 1);
		beardDensity.put(formatLevelKey(answers.getBeardCheeksDensity(),"Cheek","BeardDens"), 1);
		beardDensity.put(formatLevelKey(answers.getBeardNeckDensity(),"Neck","BeardDens"), 1);	
		return beardDensity;
	}
	
	/**
	 * Same as the density map with the prefix Sensitivity, for example a jaw sensitivity of 130
	 * gives SensitivityHighJaw.
	 */
	private static HashMap<String, Integer> beardSensitivityMap(AdviceAnswers answers){
		HashMap<String, Integer> beardSensitivity = new HashMap<String, Integer>();
		beardSensitivity.put(formatLevelKey(answers.getBeardJawSensitivity(),"Jaw","Sensitivity"), 1);
		beardSensitivity.put(formatLevelKey(answers.getBeardMouthSensitivity(),"Mouth","Sensitivity"), 1);
		beardSensitivity.put(formatLevelKey(answers.getBeardCheeksSensitivity(),"Cheek","Sensitivity"), 1);
		beardSensitivity.put(formatLevelKey(answers.getBeardNeckSensitivity(),"Neck","Sensitivity"), 1);
		return beardSensitivity;
	}
	
	/*
	 * Builds a key like "BeardDensLowJaw": the prefix, the level bucket
	 * (None/Low/Medium/High) and the face area as suffix.
	 */
	private static String formatLevelKey(int level, String suffix, String prefix) {
		// Starting at None makes levels above 148 also yield None. Negative levels fall into Low
		// since they are below 73. Traces: 72 gives Low, 73 Medium, 121 Medium, 122 High, 148
		// High, 149 None.
		String levelKey = "None";
	    if (level == 0) {
	        levelKey = "None";
	    } else if (level < 73){
	    	levelKey = "Low";
	    } else if (level < 122){
	    	levelKey = "Medium";
	    } else if (level <= 148){
	    	levelKey = "High";
	    }
	    return String.format("%s%s%s", prefix, levelKey, suffix);
	}
	
	/**
	 * Flattens an array of objects into one map, where a key repeated across objects keeps its
	 * last value. A value that getInt cannot convert throws JSONException, which ends parsing with
	 * the keys read so far. An element that is not an object fails the cast and is not caught
	 * here.
	 */
	private static HashMap<String, Integer> loadIntMapFromAsset(String filename, Context context){
		String jsonString = JsonUtils.loadJSONFromAsset(context, filename);
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			
			for(int index = 0; index < jsonArray.length(); index++){
				JSONObject o = (JSONObject) jsonArray.get(index);
				Iterator<String> iter = o.keys();
				while(iter.hasNext()){
					String key = iter.next();
					map.put(key, o.getInt(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
