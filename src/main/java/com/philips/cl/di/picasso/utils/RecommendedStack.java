/*
 * Keeps one shared, lazily created stack of recently added articles and style previews, with the
 * most recent item on top. add moves an item to the top and first removes an equal entry already
 * in the stack. markViewed sinks an item that is present to the bottom. Both read methods copy the
 * stack from the top down into new lists.
 */
package com.philips.cl.di.picasso.utils;

import com.philips.cl.di.picasso.model.Article;
import com.philips.cl.di.picasso.model.StylePreviewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

public class RecommendedStack {
	
	private static RecommendedStack instance;
	
	/**
	 * Only Article or StylePreviewModel instances enter through add. The setter can swap in any
	 * stack, including null, and resetStack tolerates that.
	 */
	private Stack<Object> recommendedItemStack = new Stack<Object>();
	
	public static RecommendedStack getInstance() {
		if(instance == null) {
			instance= new RecommendedStack();
		}
		return instance;
	}
	
	private RecommendedStack () {
		
	}

	/**
	 * Reads from the top down and returns at most four items. Example: the stack [A, B, C, D, E]
	 * with E on top gives [E, D, C, B]; a stack of two items gives both.
	 */
	public ArrayList<Object> getRecommendedHomeItems() {
		ArrayList<Object> recommendedItems = new ArrayList<>(4);
		int stackSize = getItemCount();
		int itemCount = stackSize < 4 ? stackSize : 4;
		
		for (int i = 0; i < itemCount; i++) {
			recommendedItems.add(recommendedItemStack.get(stackSize - 1 -i));
		}
		return recommendedItems;
	}
	
	public ArrayList<Object> getRecommendedItems() {
		ArrayList<Object> recommendedItems = new ArrayList<>();
		ListIterator<Object> iter = recommendedItemStack.listIterator(recommendedItemStack.size());
		while(iter.hasPrevious()){
			Object item = iter.previous();
		    recommendedItems.add(item);
		}
		return recommendedItems;
	}
	
	public void add(Object recommendedItem) {
		// A null item fails both instanceof checks, so it is ignored here and in the list
		// overload.
		if (!isSupportedItem(recommendedItem)) {
			return;
		}
		// Removing first keeps one copy of each item, so adding an existing item again only moves
		// it to the top.
		recommendedItemStack.remove(recommendedItem);
		recommendedItemStack.push(recommendedItem);
	}
	
	public Stack<Object> getRecommendedItemStack() {
		return recommendedItemStack;
	}

	public void setRecommendedItemStack(Stack<Object> recommendedItemStack) {
		this.recommendedItemStack = recommendedItemStack;
	}
	
	public void add(List<Article> articles) {
		for (Article article : articles) {
			add(article);
		}
	}
	
	public void resetStack()
	{
		try {
			if(recommendedItemStack != null)
			{
				recommendedItemStack.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing for items that are not in the stack. Otherwise index 0 makes the item the last
	 * one returned by the read methods.
	 */
	public void markViewed(Object recommendedItem) {
		if(recommendedItemStack.remove(recommendedItem)) {
			recommendedItemStack.add(0, recommendedItem);
		}
	}
	
	private int getItemCount() {
		return recommendedItemStack.size();
	}

	private boolean isSupportedItem(Object item) {
		return item instanceof Article || item instanceof StylePreviewModel;
	}
}
