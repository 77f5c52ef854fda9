/*
 * Gives iText one registered fallback font for every request, at a size chosen by the
 * constructor's level. The requested font name and size are ignored.
 */
package com.obrevio.planner.helper;

import android.content.Context;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.FontProvider;

public class MyFontProvider implements FontProvider {
    //Alias under which the fallback font is registered
    private final String FONT_ALIAS = "my_font";
    private float fontSize = 18f;

    /**
     * Level 1 gives 24.75 pt, level 2 gives 20.25 pt, and any other value keeps 18 pt. The font is
     * registered under the alias at construction.
     */
    public MyFontProvider(Context mContext, int levels) {
        FontFactory.register("/assets/fonts/DroidSansFallback.ttf", FONT_ALIAS);
        if (levels==1){
            fontSize = 24.75f;
        }else if (levels==2){
            fontSize = 20.25f;
        }
    }
    @Override
    public boolean isRegistered(String arg0) {
        // Only the alias counts as registered; any other name returns false.
        if(arg0.equals(FONT_ALIAS)) {
            return true;
        }
        return false;
    }

    @Override
    public Font getFont(String fontName, String encoding, boolean embedded, float size, int style, BaseColor color) {
        // Uses the Identity-H encoding with the level size, whatever name, size or embedding was
        // asked for.
        return FontFactory.getFont(FONT_ALIAS, "Identity-H", false,fontSize,style, color);
    }
}
