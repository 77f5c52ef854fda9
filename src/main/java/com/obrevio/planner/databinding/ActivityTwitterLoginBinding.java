/*
 * Inflates its layout and binds eight descendant views into public final fields: three EditText,
 * three TextView, one ImageView and one RelativeLayout, under a LinearLayout root held behind
 * getRoot. Both inflate overloads end in bind. bind looks each id up in alphabetical field order
 * and builds the object only once all eight are found; otherwise it throws naming the first
 * missing id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityTwitterLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final EditText confirmPasswordEt;

    @NonNull
    public final RelativeLayout createAccountRl;

    @NonNull
    public final TextView createAccountTv;

    @NonNull
    public final EditText emailEt;

    @NonNull
    public final EditText passwordEt;

    @NonNull
    public final TextView passwordMatchTv;

    @NonNull
    public final TextView privacyPolicyTv;

    /**
     * Private and called only from bind, so all eight fields are non-null views of their declared
     * types.
     */
    private ActivityTwitterLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv,
            @NonNull EditText confirmPasswordEt, @NonNull RelativeLayout createAccountRl,
            @NonNull TextView createAccountTv, @NonNull EditText emailEt,
            @NonNull EditText passwordEt, @NonNull TextView passwordMatchTv,
            @NonNull TextView privacyPolicyTv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.confirmPasswordEt = confirmPasswordEt;
        this.createAccountRl = createAccountRl;
        this.createAccountTv = createAccountTv;
        this.emailEt = emailEt;
        this.passwordEt = passwordEt;
        this.passwordMatchTv = passwordMatchTv;
        this.privacyPolicyTv = privacyPolicyTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTwitterLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTwitterLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the inflated root comes back for bind instead of
        // parent, while a non-null parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_twitter_login, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it
        // directly and would otherwise throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTwitterLoginBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            // Example: if back_iv and confirm_password_et are found but create_account_rl is not,
            // the break leaves id at R.id.create_account_rl. The four later lookups never run, and
            // the message names create_account_rl.
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.confirm_password_et;
            EditText confirmPasswordEt = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordEt == null) {
                break missingId;
            }

            id = R.id.create_account_rl;
            RelativeLayout createAccountRl = ViewBindings.findChildViewById(rootView, id);
            if (createAccountRl == null) {
                break missingId;
            }

            id = R.id.create_account_tv;
            TextView createAccountTv = ViewBindings.findChildViewById(rootView, id);
            if (createAccountTv == null) {
                break missingId;
            }

            id = R.id.email_et;
            EditText emailEt = ViewBindings.findChildViewById(rootView, id);
            if (emailEt == null) {
                break missingId;
            }

            id = R.id.password_et;
            EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
            if (passwordEt == null) {
                break missingId;
            }

            id = R.id.password_match_tv;
            TextView passwordMatchTv = ViewBindings.findChildViewById(rootView, id);
            if (passwordMatchTv == null) {
                break missingId;
            }

            id = R.id.privacy_policy_tv;
            TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyTv == null) {
                break missingId;
            }

            // The cast to LinearLayout fails with ClassCastException if the root given to bind is
            // another type, even after every lookup has succeeded.
            return new ActivityTwitterLoginBinding((LinearLayout) rootView, backIv,
                    confirmPasswordEt, createAccountRl, createAccountTv, emailEt, passwordEt,
                    passwordMatchTv, privacyPolicyTv);
        }
        // getResourceName turns the numeric id into its full package:id/name string, so the
        // message identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
