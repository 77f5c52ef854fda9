/*
 * Decides from an app-open count whether to show an ad, using a start offset and gaps that shrink
 * to two.
 */
package com.obrevio.planner.utils;

public class AdManager {

    private int start=7;

    private int maxInterval=5;

    public AdManager(int start, int maxInterval) {
        this.start = start;
        this.maxInterval = maxInterval;
    }

    // Ads appear at gaps shrinking from maxInterval down to 2 after start, then on every open
    public boolean isShowAd(int openTimes){
        if (openTimes < start+maxInterval){
            return false;
        }else {
            int currentDiff = openTimes - start;
            int sum = 0;
            // With start 7 and maxInterval 5, running sums 5, 9, 12, 14 give ads at opens 12, 16,
            // 19, 21; any count above 21 leaves the loop and returns true.
            for (int i = maxInterval; i > 1; i--) {
                sum +=i;
                if (currentDiff==sum){
                    return true;
                }else if (currentDiff < sum){
                    return false;
                }
            }
         return true;
        }
    }
}
