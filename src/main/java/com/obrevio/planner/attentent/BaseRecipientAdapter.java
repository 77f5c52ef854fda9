/*
 * Keeps the current suggestions in mEntries, which getCount, getItem and getView all read and
 * which only publishResults replaces. The filter calls the subclass's findEntries away from the
 * main thread, and its list is swapped in on the main thread when publishResults runs. Each row's
 * view binding is stored in its tag so recycled rows are rebound without new lookups.
 */
package com.obrevio.planner.attentent;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ChipsRecipientDropdownItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion list of the attendee field. As the user types, the entries that match the text are
 * looked up on the filter thread (see findEntries) and shown as name, address and photo. Picking one
 * puts "Name <address>" into the field, which the field's tokenizer closes with ", ".
 */
public abstract class BaseRecipientAdapter extends BaseAdapter implements Filterable {

    /** One suggestion: a person's name (may be empty), address and photo (may be null). */
    public static class RecipientEntry {
        final String mName;
        final String mAddress;
        final Uri mPhoto;

        public RecipientEntry(String name, String address, Uri photo) {
            mName = name;
            mAddress = address;
            mPhoto = photo;
        }
    }

    private final Context mContext;
    /**
     * Starts empty so the adapter shows no rows before the first filtering; it is replaced as a
     * whole and never edited in place.
     */
    private List<RecipientEntry> mEntries = new ArrayList<>();

    public BaseRecipientAdapter(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * The entries matching what the user typed; runs on the filter thread.
     */
    protected abstract List<RecipientEntry> findEntries(CharSequence constraint);

    @Override
    public int getCount() {
        return mEntries.size();
    }

    @Override
    public RecipientEntry getItem(int position) {
        return mEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChipsRecipientDropdownItemBinding binding;
        if (convertView == null) {
            binding = ChipsRecipientDropdownItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // Storing the binding in the tag lets recycled rows skip findViewById; the else branch
            // relies on every row having been created by this method.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ChipsRecipientDropdownItemBinding) convertView.getTag();
        }
        RecipientEntry entry = getItem(position);
        boolean hasName = !TextUtils.isEmpty(entry.mName);
        binding.title.setText(hasName ? entry.mName : entry.mAddress);
        binding.text1.setText(entry.mAddress);
        binding.text1.setVisibility(hasName ? View.VISIBLE : View.GONE);
        if (entry.mPhoto != null) {
            binding.icon.setImageURI(entry.mPhoto);
        } else {
            binding.icon.setImageResource(R.drawable.placeholder_icon);
        }
        return binding.getRoot();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Empty text yields an empty list without calling findEntries, so clearing the
                // field clears the suggestions.
                List<RecipientEntry> entries = TextUtils.isEmpty(constraint)
                        ? new ArrayList<RecipientEntry>() : findEntries(constraint);
                results.values = entries;
                results.count = entries.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mEntries = results.values != null ? (List<RecipientEntry>) results.values : new ArrayList<RecipientEntry>();
                // With no results, the list is told its data is invalid rather than merely
                // changed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                RecipientEntry entry = (RecipientEntry) resultValue;
                return new Rfc822Token(entry.mName, entry.mAddress, null).toString();
            }
        };
    }
}
