/*
 * Holds a fixed-length int array and turns it into and back from a space-separated string, so a
 * board snapshot can be kept as text or serialized.
 */
package com.zallenix.icesnow.game;

import java.io.Serializable;

public class NumList implements Serializable {
    int numArray[];
    int count;
    public NumList(int count) {
        this.count = count;
        numArray = new int[this.count];
    }
    /**
     * Parses what toString writes; a doubled or leading space gives an empty token, and parseInt
     * throws on it.
     */
    public NumList(String style) {
        String [] temp = style.split(" ");
        this.count = temp.length;
        numArray = new int[count];
        for (int i = 0; i < count; i++) {
            numArray[i] = Integer.parseInt(temp[i]);
        }
    }
    public void setNumOfIndex(int i, int num) {
        numArray[i] = num;
    }
    public int getNumOfIndex(int i) {
        return numArray[i];
    }
    @Override
    public String toString() {
        // Needs count of at least 1, because the last element is appended after the loop; {2,4,8}
        // becomes "2 4 8".
        StringBuilder ans = new StringBuilder();
        for (int i = 0; i < count - 1; i++) {
            ans.append(numArray[i]);
            ans.append(" ");
        }
        ans.append(numArray[count-1]);
        return ans.toString();
    }
}
