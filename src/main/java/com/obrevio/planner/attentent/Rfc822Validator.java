package com.obrevio.planner.attentent;

import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.widget.AutoCompleteTextView;

import java.util.regex.Pattern;

/**
 * Checks the addresses typed into the attendee field. An address is valid when it has a local part
 * of RFC 822 atoms (letters, digits and !#$%&'*+/=?^_`{|}~- separated by single dots), an "@", and a
 * domain of two or more labels whose last one is a name of at least two letters. fixText turns what
 * the field holds into a clean address list: invalid entries are dropped while removeInvalid is set,
 * otherwise a bare name gets "@domain" when a domain was given.
 */
public class Rfc822Validator implements AutoCompleteTextView.Validator {

    private static final String ATOM = "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+";
    private static final String LABEL = "[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?";
    private static final Pattern ADDRESS = Pattern.compile(
            ATOM + "(?:\\." + ATOM + ")*@(?:" + LABEL + "\\.)+[A-Za-z]{2,63}");

    private final String mDomain;
    private boolean mRemoveInvalid = false;

    /**
     * @param domain added to entries without "@" by fixText, or null to add nothing
     */
    public Rfc822Validator(String domain) {
        mDomain = domain;
    }

    public void setRemoveInvalid(boolean remove) {
        mRemoveInvalid = remove;
    }

    /**
     * True when text holds exactly one address and that address is valid.
     */
    @Override
    public boolean isValid(CharSequence text) {
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(text);
        return tokens.length == 1 && isValidAddress(tokens[0].getAddress());
    }

    @Override
    public CharSequence fixText(CharSequence cs) {
        if (TextUtils.getTrimmedLength(cs) == 0) {
            return "";
        }
        Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(cs);
        StringBuilder sb = new StringBuilder();
        for (Rfc822Token token : tokens) {
            String address = token.getAddress();
            if (!isValidAddress(address)) {
                if (mRemoveInvalid) {
                    continue;
                }
                if (mDomain != null && address != null && address.indexOf('@') < 0) {
                    token = new Rfc822Token(token.getName(), address + "@" + mDomain, token.getComment());
                }
            }
            // An entry without name or comment is written as the bare address, as it was typed.
            if (TextUtils.isEmpty(token.getName()) && TextUtils.isEmpty(token.getComment())) {
                sb.append(token.getAddress());
            } else {
                sb.append(token.toString());
            }
            sb.append(", ");
        }
        return sb;
    }

    private static boolean isValidAddress(String address) {
        return address != null && address.length() <= 254 && ADDRESS.matcher(address).matches();
    }
}
