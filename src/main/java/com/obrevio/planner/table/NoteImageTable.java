/*
 * Parse object class for note images: the fields are stored in the ParseObject key store under
 * "imageID" and "image", and getQuery builds a query typed to this class.
 */
package com.obrevio.planner.table;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("NoteImageTable")
public class NoteImageTable extends ParseObject {
    private String imageID;
    private ParseFile image;

    public String getImageID() {
        return getString("imageID");
    }

    public void setImageID(String imageID) {
        put("imageID", imageID);
    }

    public ParseFile getImage() {
        return getParseFile("image");
    }

    /**
     * A null file is ignored, so any image already stored stays in place.
     */
    public void setImage(ParseFile file) {
        if (file != null) {
            put("image", file);
        }
    }

    public static ParseQuery<NoteImageTable> getQuery() {
        return ParseQuery.getQuery(NoteImageTable.class);
    }
}
