/*
 * Exposes a list to a wheel picker as a count, item text by index, and the length of the longest
 * text.
 */
package com.cymeto.wisdomchina.adapter;

import java.util.List;

/**
 * Wheel adapter over a list; each item is shown as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside the list, e.g. -1 or size, gives null instead of an exception.
        if (index >= 0 && index < items.size()) {
            return items.get(index).toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // An empty list gives 0.
        int maxLength = 0;
        for (T item : items) {
            maxLength = Math.max(maxLength, item.toString().length());
        }
        return maxLength;
    }
}
