/*
 * Favorites keyed by a string, kept in a LinkedHashMap so iteration follows insertion order.
 * Adding an existing key replaces its value but keeps its first position.
 */
package com.philips.cl.di.picasso.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class FavoriteListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	public LinkedHashMap<String, FavoriteModel> favoriteModelList= null;

	public FavoriteListModel() {
		favoriteModelList = new LinkedHashMap<String, FavoriteModel>();
	}

	public LinkedHashMap<String, FavoriteModel> getFavoriteModelList() {
		return favoriteModelList;
	}

	public void addFavoriteModelToList(final String extractedString, final FavoriteModel favoriteModel) {
		getFavoriteModelList().put(extractedString, favoriteModel);
	}
	
	public void removeFavoriteFromList(final String extractedString) {
		getFavoriteModelList().remove(extractedString);
	}

	public boolean isAlreadyAdded(final String extractedString) {
		if (getFavoriteModelList().containsKey(extractedString)) {
			return true;
		}
		return false;
	}
}
