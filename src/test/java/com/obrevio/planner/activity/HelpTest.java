/*
 * Walks the support settings page, SettingPreference opened with which 3, by calling the click
 * listeners of its FAQ and privacy preferences directly. The FAQ path follows each recorded intent
 * by hand into QuestionsListActivity and then AnswerInfoActivity, and checks that the answer
 * screen shows the planner3 question. The privacy path only checks that an https view intent was
 * started.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.obrevio.planner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The support page opens the FAQ answers and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void faqAnswerAndPrivacyLink() {
        Activity about = Robolectric.buildActivity(SettingPreference.class,
                new Intent(app, SettingPreference.class).putExtra("which", 3)).setup().get();
        PreferenceFragment page = (PreferenceFragment) about.getFragmentManager().findFragmentById(R.id.setting_fl);
        Preference faq = page.findPreference("setting_question_answer");
        faq.getOnPreferenceClickListener().onPreferenceClick(faq);
        // Robolectric records started activities instead of launching them, so each next screen is
        // built from the recorded intent.
        Intent list = shadowOf(app).getNextStartedActivity();
        Activity questions = Robolectric.buildActivity(QuestionsListActivity.class, list).setup().get();
        questions.findViewById(R.id.planner3_layout).performClick();
        Intent answer = shadowOf(app).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(AnswerInfoActivity.class, answer).setup().get();
        // Idles so the answer screen finishes its posted work before its question text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.planner3), ((TextView) info.findViewById(R.id.question_tv)).getText().toString());

        Preference privacy = page.findPreference("privacy_policy");
        privacy.getOnPreferenceClickListener().onPreferenceClick(privacy);
        // The privacy click records a view intent; only its action and https scheme are checked.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
    }
}
