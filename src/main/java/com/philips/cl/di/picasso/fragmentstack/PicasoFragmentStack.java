/*
 * Keeps a stack of fragment tags and a parallel stack of per-screen exit flags in step with the
 * support FragmentManager, and runs the transactions that push, pop, jump to or clear screens.
 * addFragmentToStack records the tag and flag, gets a fragment from FragmentFactory when none is
 * passed, and replaces the container; when the back stack is enabled it also records the entry and
 * hides the screen below. Back handling (removeFragmentFromStack and navigateBack) pops both
 * stacks and reveals the new top, either by showing the hidden instance or by recreating it from
 * the factory. After a change the header and the slide-panel menu are updated, and the transaction
 * methods need the context to be a FragmentActivity.
 */
package com.philips.cl.di.picasso.fragmentstack;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.philips.cl.di.picasso.SlidePannelActivity;
import com.philips.cl.di.picasso.activity.FragmentStackActivity;
import com.philips.cl.di.picasso.fragments.ExploreScreenFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;

import java.util.Stack;

public class PicasoFragmentStack {
	public static final String TAG = PicasoFragmentStack.class.getName();
	private Context context;
	/**
	 * When true, replaceFragment adds each transaction to the back stack and hides the previous
	 * screen, and back navigation shows the retained instance instead of building a new one from
	 * the factory.
	 */
	private boolean backStackEnabled = false;
	/**
	 * Tags in push order; popFragmentStack and removeFragmentFromStack(String) use a tag's index
	 * here as the FragmentManager back-stack index, so both must stay aligned.
	 */
	private Stack<String> tagStack = new Stack<String>();
	/**
	 * One flag per tag at the same index: on back, true pops that screen (or finishes the activity
	 * if it is the last one), and false hands the key to the fragment's handleBackKey.
	 */
	private Stack<Boolean> exitFlagStack = new Stack<Boolean>();

	public PicasoFragmentStack(Context context, boolean enable) {
		this.context = context;
		this.backStackEnabled = enable;
	}

	private void removeFragmentByTag(String tag) {
		try {
			BaseStackFragment fragment = getExistingFragment(tag);
			if (fragment != null) {
				FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.remove(fragment);
				fragmentTransaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Detaching and then attaching in one transaction tears down and rebuilds the fragment's view,
	 * so arguments set just before are picked up by the rebuilt view.
	 */
	public void refreshFragment(BaseStackFragment fragment, Bundle bundle) {
		try {
			if (bundle != null) {
				fragment.setFragmentArguments(bundle);
			}
			if (fragment != null) {
				FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.detach(fragment);
				fragmentTransaction.attach(fragment);
				fragmentTransaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets both stacks to a single explore entry with a false flag before pushing, so the new
	 * screen's previous tag is the explore tag; for example [Explore, A, B] becomes [Explore,
	 * New].
	 */
	public void clearAddFragmentToStack(String fragmentTag,
			BaseStackFragment fragment, boolean isNeedToExitAfterBack) {
		try {
			FragmentManager fm = ((FragmentActivity) context)
					.getSupportFragmentManager();
			// Flags 0 keeps the entry whose id is 0 and pops everything above it.
			fm.popBackStack(0, 0);
			tagStack.clear();
			exitFlagStack.clear();
			tagStack.add(ExploreScreenFragment.TAG);
			exitFlagStack.add(false);
			addFragmentToStack(fragmentTag, fragment, isNeedToExitAfterBack);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addFragmentToStack(String fragmentTag,
			BaseStackFragment fragment, boolean isNeedToExitAfterBack) {
		// Re-adding a tag moves it to the top instead of duplicating it: [A, B, C] plus B gives
		// [A, C, B], and the old B fragment is removed from the manager.
		if (tagStack.contains(fragmentTag)) {
			// keep the flag stack parallel to the tag stack
			int existingIndex = tagStack.indexOf(fragmentTag);
			tagStack.remove(existingIndex);
			if (existingIndex < exitFlagStack.size()) {
				exitFlagStack.remove(existingIndex);
			}
			removeFragmentByTag(fragmentTag);
		}
		if (isNeedToExitAfterBack) {
			exitFlagStack.push(true);
		} else {
			exitFlagStack.push(false);
		}
		String prevTag = null;
		// Read before the push so it names the screen being covered; it is only needed when the
		// back stack is on, since only then is that screen hidden.
		if (backStackEnabled && tagStack.size() > 0) {
			prevTag = tagStack.peek();
		}
		tagStack.push(fragmentTag);
		// With no fragment passed, the factory builds one from the tag; for an unknown tag no
		// transaction runs, but the tag and flag stay pushed.
		if (fragment == null) {
			fragment = FragmentFactory.getFragment(fragmentTag);
			if (fragment != null) {
				replaceFragment(fragment, fragmentTag, prevTag);
			}
		} else {
			replaceFragment(fragment, fragmentTag, prevTag);
		}
		if (fragment != null) {
			try {
				setHeader(fragment.getHeaderId(), fragment.getTitleId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			if (context instanceof SlidePannelActivity) {
				((SlidePannelActivity) context).notifyMenu(fragment.getTag());
			}
		} catch (Exception e) {
		}
	}

	public void setHeader(int headerId, int titleId) {
		// Does nothing when the context is not a FragmentStackActivity.
		if (context instanceof FragmentStackActivity) {
			((FragmentStackActivity) context).setHeader(headerId, titleId);
		}
	}
	
	public int getStackSize(){
		return tagStack.size();
	}
	
	public void clearFragmentFromStack(){
		tagStack.clear();
		exitFlagStack.clear();
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		// Flags 1 is the inclusive pop, and with a null name it empties the whole back stack.
		fm.popBackStack(null, 1);
	}
	
	
	/**
	 * With one entry it only shows the existing fragment; otherwise, for [A, B, C, D] and tag B,
	 * index is 1, popUntilTag leaves [A, B], and popFragmentStack(1) pops back-stack entries above
	 * entry 1. An unknown tag returns with nothing changed.
	 */
	public void navigateToFragment(String tag) {
		if(tagStack.size() == 0){
			return;
		} else if (tagStack.size() == 1) {
			try {
				BaseStackFragment fragment = getExistingFragment(tag);
				if (fragment != null) {
					showFragment(fragment);
					setHeader(fragment.getHeaderId(), fragment.getTitleId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Taken before popUntilTag trims the stack, because the back-stack pop below needs the
			// position.
			int index = indexOfTag(tag);
			if (index == -1) {
				return;
			}
			popUntilTag(tag);
			popFragmentStack(index);
			try {
				BaseStackFragment fragment = getExistingFragment(tag);
				if (fragment != null) {
					setHeader(fragment.getHeaderId(), fragment.getTitleId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(getTopStackFragment()!=null && context instanceof SlidePannelActivity)
		{
		((SlidePannelActivity) context).notifyMenu(this.getTopStackFragment().getTag());
		}

	}

	public void popFragmentStack(int index){
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		try {
			if(fm.getBackStackEntryCount()>0) {
				// Flags 0 keeps the entry at index and pops only those above it; a bad index
				// throws and is caught below.
				fm.popBackStack(fm.getBackStackEntryAt(index).getId(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	/**
	 * Looks up the fragment before popping so it can still be returned. The inclusive pop drops
	 * the entry at the tag's index and all above; for [A, B, C] and tag B, index 1, the loop pops
	 * C then B, leaving [A]. The tag stacks are trimmed only when the manager's back stack is not
	 * empty.
	 */
	public BaseStackFragment removeFragmentFromStack(String tag) {
		BaseStackFragment fragment = getExistingFragment(tag);
		int index = indexOfTag(tag);
		if (index != -1) {
			FragmentManager fm = ((FragmentActivity) context)
					.getSupportFragmentManager();
			try {
				if(fm.getBackStackEntryCount()>0) {
					fm.popBackStack(fm.getBackStackEntryAt(index).getId(), 1);

					for (int i = tagStack.size() - 1; i >= index; i--) {
						tagStack.pop();
						exitFlagStack.pop();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fragment;
	}

	/**
	 * Pops from the top until the tag matches (case-insensitive); the loop is bounded by the
	 * starting size, so a missing tag empties both stacks.
	 */
	private void popUntilTag(final String fragmentTag) {
		int stackSize = tagStack.size();
		for (int idx = 0; idx < stackSize; idx++) {
			try {
				if (fragmentTag.equalsIgnoreCase(tagStack.peek())) {
					break;
				} else {
					tagStack.pop();
					exitFlagStack.pop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Searches from the top, so a repeated tag yields its highest index; matching ignores case and
	 * -1 means not found.
	 */
	private int indexOfTag(final String fragmentTag) {
		for (int idx = tagStack.size() - 1; idx >= 0; idx--) {
			if (tagStack.get(idx).equalsIgnoreCase(fragmentTag)) {
				return idx;
			}
		}
		return -1;
	}

	/**
	 * Null when the stack is empty or no fragment with the top tag is attached to the manager.
	 */
	public BaseStackFragment getTopStackFragment() {
		if (tagStack.size() > 0) {
			return getExistingFragment(tagStack.peek());
		}
		return null;
	}

	public BaseStackFragment getExistingFragment(String fragmentTag) {
		FragmentManager fm = ((FragmentActivity) context)
				.getSupportFragmentManager();
		// A fragment found under this tag that is not a BaseStackFragment throws
		// ClassCastException; no match returns null.
		BaseStackFragment fragment = (BaseStackFragment) fm
				.findFragmentByTag(fragmentTag);
		return fragment;
	}

	/**
	 * Back-key handling driven by the top exit flag. With no tags it clears the back stack and
	 * finishes; with one tag it finishes only if the flag is true. With more tags a true flag pops
	 * one screen and reveals the one below, while a false flag lets the top fragment handle the
	 * key itself.
	 */
	public void removeFragmentFromStack() throws Exception {
		if (tagStack.size() == 0) {
			FragmentManager fm = ((FragmentActivity) context)
					.getSupportFragmentManager();
			fm.popBackStack(null, 1);
			((FragmentActivity) context).finish();
		} else if (tagStack.size() == 1) {
			boolean isNeedToExit = exitFlagStack.peek();
			String topTag = tagStack.peek();
			if (isNeedToExit) {
				FragmentManager fm = ((FragmentActivity) context)
						.getSupportFragmentManager();
				fm.popBackStack(null, 1);
				((FragmentActivity) context).finish();
			} else {
				BaseStackFragment fragment = getExistingFragment(topTag);
				if (fragment != null) {
					fragment.handleBackKey();
				}
			}
		} else {
			boolean isNeedToExit = exitFlagStack.peek();
			String topTag = tagStack.peek();
			if (isNeedToExit) {
				FragmentManager fm = ((FragmentActivity) context)
						.getSupportFragmentManager();
				fm.popBackStack();
				tagStack.pop();
				exitFlagStack.pop();
				// After the pop this is the screen now uncovered, which the steps below bring
				// back.
				topTag = tagStack.peek();
				if (backStackEnabled) {
					try {
						BaseStackFragment fragment = getExistingFragment(topTag);
						if (fragment != null) {
							showFragment(fragment);
							setHeader(fragment.getHeaderId(),
									fragment.getTitleId());
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Rethrown so the caller of this throwing method sees the failure.
						throw e;
					}
				} else {
					// Without a back stack no earlier instance is kept, so a fresh one from the
					// factory replaces the container.
					replaceFragment(FragmentFactory.getFragment(topTag),
							topTag, null);
				}
			} else {
				BaseStackFragment fragment = getExistingFragment(topTag);
				if (fragment != null) {
					fragment.handleBackKey();
				}
			}

		}

	}

	/**
	 * Unlike removeFragmentFromStack(), pops one screen regardless of its exit flag and never
	 * finishes the activity.
	 */
	public void navigateBack() {
		try {
			FragmentManager fm = ((FragmentActivity) context)
					.getSupportFragmentManager();
			
				fm.popBackStack();
			
			tagStack.pop();
			exitFlagStack.pop();
			if (!tagStack.isEmpty()) {
				String topTag = tagStack.peek();
				if (backStackEnabled) {
					try {
						BaseStackFragment fragment = getExistingFragment(topTag);
						if (fragment != null) {
							showFragment(fragment);
							setHeader(fragment.getHeaderId(),
									fragment.getTitleId());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					replaceFragment(FragmentFactory.getFragment(topTag),
							topTag, null);
				}
			}
			if(getTopStackFragment()!=null && context instanceof SlidePannelActivity)
			{
			((SlidePannelActivity) context).notifyMenu(this.getTopStackFragment().getTag());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses the hide done in replaceFragment for a retained fragment.
	 */
	private void showFragment(BaseStackFragment frag) {
		try {
			FragmentManager fm = ((FragmentActivity) context)
					.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.show(frag);
			fragmentTransaction.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void replaceFragment(BaseStackFragment fragment, String fragmentTag,
			String prevTag) {
		if (fragment != null) {
			try {
				FragmentManager fm = ((FragmentActivity) context)
						.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();

				// A nonzero enter animation selects the custom enter/exit pair; otherwise the
				// fragment's transition type is used.
				if (fragment.getFragmentEnterAnim() != 0) {
					fragmentTransaction.setCustomAnimations(
							fragment.getFragmentEnterAnim(),
							fragment.getFragmentExitAnim());
				} else {
					fragmentTransaction
							.setTransition(fragment.getTransactionType());
				}

				// The fragment is added under its tag, which is what getExistingFragment later
				// searches by.
				fragmentTransaction.replace(fragment.getContainerViewId(),
						fragment, fragmentTag);

				if (backStackEnabled) {
					// The entry is named by the tag, which getBackStackTopFragment relies on to
					// find the fragment.
					fragmentTransaction.addToBackStack(fragmentTag);
					BaseStackFragment prevFragment = getExistingFragment(prevTag);
					if (prevTag != null && prevFragment != null) {
						fragmentTransaction.hide(prevFragment);
					}
				}
				// Allows committing after the activity has saved its state without throwing, at
				// the cost of losing this change if that state is restored.
				fragmentTransaction.commitAllowingStateLoss();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finds the fragment by the name of the newest back-stack entry, which replaceFragment sets to
	 * the fragment's tag; null when the back stack is empty.
	 */
	public Fragment getBackStackTopFragment() {
		FragmentManager fm = ((FragmentActivity) context)
				.getSupportFragmentManager();
		if (fm != null && fm.getBackStackEntryCount() > 0) {
			Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(
					fm.getBackStackEntryCount() - 1).getName());
			return fragment;
		}
		return null;

	}
	
	/**
	 * Returns the internal stack itself, so callers that push or pop on it change this object's
	 * state without updating the flag stack.
	 */
	public Stack<String> getStack(){
		return this.tagStack;
	}

}
