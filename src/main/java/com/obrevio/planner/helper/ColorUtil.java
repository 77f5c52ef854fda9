/*
 * Converts 0–255 RGB components into a three-element array holding hue in degrees, then saturation
 * and brightness as fractions from 0 to 1.
 */
package com.obrevio.planner.helper;

import java.util.Arrays;

public class ColorUtil {
    public static float[] rgb2hsb(int r , int g ,int b){
        int max;
        int min;
        float h;
        float s;
        float bs;
        int[] srcColor = {r,g,b};
        // Sorting a copy leaves r, g and b untouched while putting min at index 0 and max at index
        // 2.
        Arrays.sort(srcColor);
        max = srcColor[2];
        min = srcColor[0];

        bs = max / 255f ;
        s = max == 0 ? 0 : (float) (max - min) / max;

        // Grey input has no hue and would divide by zero below. Otherwise, for example, (255, 0,
        // 128) has red as max with g < b, so hue is 360 + 60 × -128 / 255 ≈ 329.9.
        if(max == min){
            h = 0;
        }else if(max == r && g >= b){
            // 0+(g - b) 60/max-min
            h = 0 + (60f * (g - b) / (float) (max - min));
        }else if (max == r){
            // 360+(g - b) 60/max-min
            h = 360 + (60f * (g - b) / (float) (max - min));
        }else if (max == g){
            // 120+(b - r) 60/max-min
            h = 120 + (60f * (b - r) / (float) (max - min));
        } else if (max == b){
            // 240+(r - g) 60/max-min
            h = 240 + (60f * (r - g) / (float) (max - min));
        }else{
            h=0;
        }
        float[] result = new float[3];
        result[0] = h;
        result[1] = s;
        result[2] = bs;
        return result;
    }

}
