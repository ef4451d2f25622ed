package com.cymeto.wisdomchina.adapter;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

	/** Wheel items count */
	int getItemsCount();

	/**
	 * Getter for wheel item by index
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);

	/**
	 * Returns maximum item length.
	 * Entire adapter can have items with different length.
	 * To get valid layout view adapter should inform maximum item length.
	 * This information will be used to measure AdapterWheel view layout.
	 * @return the maximum length of item or empty string
	 */
	int getMaximumLength();
}
