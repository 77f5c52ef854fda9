package com.obrevio.planner.attentent;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendee suggestions from the phone's contacts: every e-mail address whose contact name or
 * address matches the typed text, most used first. Without the contacts permission there are no
 * suggestions and addresses are typed in full.
 */
public class RecipientAdapter extends BaseRecipientAdapter {

    private static final int MAX_RESULTS = 10;

    private static final String[] PROJECTION = {
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
    };

    public RecipientAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<RecipientEntry> findEntries(CharSequence constraint) {
        List<RecipientEntry> entries = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return entries;
        }
        Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI.buildUpon()
                .appendPath(constraint.toString())
                .appendQueryParameter(ContactsContract.LIMIT_PARAM_KEY, String.valueOf(MAX_RESULTS))
                .build();
        try (Cursor cursor = getContext().getContentResolver().query(uri, PROJECTION, null, null,
                ContactsContract.Contacts.TIMES_CONTACTED + " DESC")) {
            if (cursor == null) {
                return entries;
            }
            while (cursor.moveToNext() && entries.size() < MAX_RESULTS) {
                String photo = cursor.getString(2);
                entries.add(new RecipientEntry(cursor.getString(0), cursor.getString(1),
                        photo != null ? Uri.parse(photo) : null));
            }
        } catch (RuntimeException e) {
            // A contacts provider that refuses the query leaves the list empty.
            e.printStackTrace();
        }
        return entries;
    }
}
