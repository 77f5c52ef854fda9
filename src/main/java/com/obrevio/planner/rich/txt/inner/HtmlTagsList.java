/*
 * Growable String array with add, get and remove. add calls ensureCapacity, which grows the
 * backing array by about 1.5 times plus one. Removing sets a slot to null without shifting later
 * items or lowering size, so size counts every add ever made.
 */
package com.obrevio.planner.rich.txt.inner;

public class HtmlTagsList {

    private String[] data;
    private int size = 0;
    public HtmlTagsList(int initialCapacity) {
        data = new String[initialCapacity];
    }
    public HtmlTagsList() {
        this(10);
    }
    public void add(String str) {
        ensureCapacity(size + 1);
        data[size++] = str;
    }
    /**
     * Returns null for any index at or past size, and also for removed slots.
     */
    public String get(int index) {
        if (index < size)
            return data[index];
        return null;
    }
    /**
     * Clears only the first match. A null str throws on the equals call.
     */
    public boolean remove(String str) {
        for (int i = 0; i < size; i++) {
            if (str.equals(data[i])) {
                data[i] = null;
                return true;
            }
        }
        return false;
    }
    public boolean remove(int index) {
        if (index < data.length) {
            data[index] = null;
            return true;
        }
        return false;
    }
    public int size() {
        return size;
    }
    public void ensureCapacity(int minCapacity) {
        int srcLength = data.length;
        if (minCapacity > srcLength) {
            // Growing from 10 slots for an 11th item gives 10 * 3 / 2 + 1 = 16 slots; a larger
            // minCapacity wins.
            int newCapacity = (srcLength * 3) / 2 + 1;
            if (newCapacity > minCapacity)
                minCapacity = newCapacity;
            String[] temp = new String[minCapacity];
            for (int i = 0; i < data.length; i++) {
                temp[i] = data[i];
            }
            data = temp;
        }
    }
}
