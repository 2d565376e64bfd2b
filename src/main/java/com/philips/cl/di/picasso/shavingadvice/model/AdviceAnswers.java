/*
 * Serializable record of one user's shaving-advice answers: started and finished flags, a progress
 * number, a density and a sensitivity value for each of four face areas, a set flag per area, and
 * a map of special issues. The class only stores values. DataServices reads the densities,
 * sensitivities and special issues to build the algorithm input, while the flags and progress are
 * left for callers to track the questionnaire.
 */
package com.philips.cl.di.picasso.shavingadvice.model;

import java.io.Serializable;
import java.util.HashMap;

public class AdviceAnswers implements Serializable {

	/**
	 * A fixed id keeps instances serialized earlier readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -3044629638327985314L;

	private boolean finished = false;
	
	private boolean started = false;
	
	/**
	 * Progress starts at 1, not 0, and no setter checks its range.
	 */
	private int progress = 1;
	
	// CHEEKS
	private int beardCheeksDensity = 0;
	
	/**
	 * Each area's density and sensitivity default to 0, which DataServices buckets as None. 1–72
	 * gives Low, 73–121 Medium, 122–148 High, and above 148 falls back to None, so a cheek density
	 * of 100 yields the key BeardDensMediumCheek.
	 */
	private int beardCheeksSensitivity = 0;
	
	/**
	 * The per-area set flags are independent of the values: setting a density or sensitivity does
	 * not mark the area as set.
	 */
	private boolean cheeksSet = false;
	
	// MOUTH
	private int beardMouthDensity = 0;
	
	private int beardMouthSensitivity = 0;
	
	private boolean mouthSet = false;
	
	// JAW
	private int beardJawDensity = 0;
	
	private int beardJawSensitivity = 0;
	
	private boolean jawSet = false;
	
	// NECK
	private int beardNeckDensity = 0;
	
	private int beardNeckSensitivity = 0;
	
	private boolean neckSet = false;
	
	/**
	 * Starts empty rather than null because DataServices merges it with putAll. The getter returns
	 * this same map, so changes made through it alter this object.
	 */
	private HashMap<String, Integer> specialIssues = new HashMap<String, Integer>();
	
	public AdviceAnswers() {

	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getBeardCheeksDensity() {
		return beardCheeksDensity;
	}

	public void setBeardCheeksDensity(int beardCheeksDensity) {
		this.beardCheeksDensity = beardCheeksDensity;
	}

	public int getBeardCheeksSensitivity() {
		return beardCheeksSensitivity;
	}

	public void setBeardCheeksSensitivity(int beardCheeksSensitivity) {
		this.beardCheeksSensitivity = beardCheeksSensitivity;
	}
	
	public int getBeardMouthDensity() {
		return beardMouthDensity;
	}

	public void setBeardMouthDensity(int beardMouthDensity) {
		this.beardMouthDensity = beardMouthDensity;
	}

	public int getBeardMouthSensitivity() {
		return beardMouthSensitivity;
	}

	public void setBeardMouthSensitivity(int beardMouthSensitivity) {
		this.beardMouthSensitivity = beardMouthSensitivity;
	}

	public int getBeardJawDensity() {
		return beardJawDensity;
	}

	public void setBeardJawDensity(int beardJawDensity) {
		this.beardJawDensity = beardJawDensity;
	}

	public int getBeardJawSensitivity() {
		return beardJawSensitivity;
	}

	public void setBeardJawSensitivity(int beardJawSensitivity) {
		this.beardJawSensitivity = beardJawSensitivity;
	}

	public int getBeardNeckDensity() {
		return beardNeckDensity;
	}

	public void setBeardNeckDensity(int beardNeckDensity) {
		this.beardNeckDensity = beardNeckDensity;
	}

	public int getBeardNeckSensitivity() {
		return beardNeckSensitivity;
	}

	public void setBeardNeckSensitivity(int beardNeckSensitivity) {
		this.beardNeckSensitivity = beardNeckSensitivity;
	}

	public HashMap<String, Integer> getSpecialIssues() {
		return specialIssues;
	}

	public void setSpecialIssues(HashMap<String, Integer> specialIssues) {
		this.specialIssues = specialIssues;
	}

	public boolean isCheeksSet() {
		return cheeksSet;
	}

	public void setCheeksSet(boolean cheeksSet) {
		this.cheeksSet = cheeksSet;
	}

	public boolean isMouthSet() {
		return mouthSet;
	}

	public void setMouthSet(boolean mouthSet) {
		this.mouthSet = mouthSet;
	}

	public boolean isJawSet() {
		return jawSet;
	}

	public void setJawSet(boolean jawSet) {
		this.jawSet = jawSet;
	}

	public boolean isNeckSet() {
		return neckSet;
	}

	public void setNeckSet(boolean neckSet) {
		this.neckSet = neckSet;
	}

}
