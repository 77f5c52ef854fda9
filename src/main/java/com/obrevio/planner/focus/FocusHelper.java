/*
 * Builds the display text, sound lists, icons and finish dialogs for the focus timer. Durations,
 * time ranges, month ranges and weekly repeat rules are made by filling "XX"/"X"-style
 * placeholders in string resources. White-noise keys "-1" and "0" to "7" link getFocusSoundItem,
 * getSoundNameByType, getMusicNameByType and the two icon lookups, and alert keys 0 to 9 link
 * getAlertSoundItem with getAlertSoundByKey. The public static flags are process-wide state that
 * any class can read or write, and both finish dialogs clear isFocusFinished before they show.
 */
package com.obrevio.planner.focus;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusSoundItem;
import com.obrevio.planner.databinding.DialogFocusFinishBinding;
import com.obrevio.planner.databinding.DialogQuickFocusFinishBinding;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class FocusHelper {
    public static long overTimeSum = 0;  // 记录当前累计的超时时间
    public static boolean isFocusFinished = false; // 记录Focus是否结束
    public static boolean isCountDown = false; // Focus前是否需要倒计时
    public static boolean currentFocusView = false; // 当前是Focus界面还是BreakUI界面
    /**
     * Same value as sDefaultSound, the "no sound" entry that getFocusSoundItem puts in front of
     * the list.
     */
    public static String defaultSoundSelectedKey = "-1";
    /**
     * Comma-separated keys that getFocusSoundItem splits; their order is the order of the sound
     * entries after the leading "no sound" entry.
     */
    public static String defaultFocusSound = "0,1,2,3,4,5,6,7";

    public static final String sDefaultSound = "-1";
    public static final String sCampfire = "0"; //篝火声
    public static final String sLibrary = "1";  //图书馆
    public static final String sMeditation = "2";  // 冥想
    public static final String sRain = "3";   // 雨声
    public static final String sForest = "4";   //森林
    public static final String sInsect = "5";   //秋日虫鸣
    public static final String sWave = "6";     // 海浪
    public static final String sWater = "7";     //流水声


    /**
     * Position in the returned list is the category index: CountDownFocusFinishDialog reads
     * iconItems.get(categoryIndex), so adding, removing or reordering lines here shifts every
     * stored category. The list holds 33 drawables, indices 0 to 32, and is rebuilt on each call.
     */
    public static ArrayList<Drawable> getIconItems(Context mContext) {
        ArrayList<Drawable> drawableArrayList = new ArrayList<>();
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_writing,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_experiment,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_online_class,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_barbell,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_muscle,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_run,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_game,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_paint,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_walk_the_dog,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_project,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_photoshop,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_exam,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_reading,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_yoga,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_spinning,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_jump_rope,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_ring_fit_adventure,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_storage_box,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_sing,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_cat,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_brainstorm,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_program,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_learn_language,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_homework,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_boxing,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_dumbbell,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_hiit,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_lego,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_guitar,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_puzzle,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_phone,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_ppt,null));
        drawableArrayList.add(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.qsq_focus_category_metting,null));

        return drawableArrayList;
    }

    /**
     * Returns the labels "1" to "length" as strings, for example length 3 gives {"1","2","3"};
     * length 0 gives an empty array and a negative length throws NegativeArraySizeException.
     */
    public static String[] getIntArray(int length) {
        String[] strings = new String[length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(i + 1);
        }
        return strings;
    }

    /**
     * Same as the one-argument form but scales each label, so length 4 and multiple 5 give
     * {"5","10","15","20"}.
     */
    public static String[] getIntArray(int length, int multiple) {
        String[] strings = new String[length];
        for (int i = 0; i < strings.length; i++) {
            int numericValue = (i + 1) * multiple;
            strings[i] = String.valueOf(numericValue);
        }
        return strings;
    }

    /**
     * Puts the title into every "XX" of the format resource; TextUtils.isEmpty is true for both
     * null and "", and in either case the quick-focus label is used instead.
     */
    public static String getFocusTitle(Context mContext, String title) {
        String string = mContext.getResources().getString(R.string.focus_title_format);
        string = string.replace("XX", TextUtils.isEmpty(title) ? mContext.getResources().getString(R.string.quick_focus_label) : title);
        return string;
    }

    /**
     * focusTime is in minutes. isFrom 0 gives the plain minute text and 2 gives the same with a
     * space after the number. Any other value splits the time into hours and minutes.
     */
    public static String getTimeTxt(Context context, int focusTime, int isFrom) {
        String string = context.getResources().getString(R.string.format_min);
        String result;
        if (isFrom == 0) {
            result = string.replace("X", focusTime + "");
        } else if (isFrom == 2) {
            result = string.replace("X", (focusTime + " "));
        }else {
            // Integer division truncates, so 59 gives h = 0, and 135 gives h = 2.
            int h = focusTime / 60;
            if (h == 0) { //时长一小时内
                result = string.replace("X", (focusTime % 60) + "");
            } else if (focusTime > 60) {
                int s = focusTime % 60;
                if (s != 0) {
                    result = context.getResources().getString(R.string.format_h_min);
                    // "XX" must be replaced before "X", because replacing "X" first would also eat
                    // both letters of "XX". Trace: 135 gives hours 2 and minutes 15.
                    result = result.replace("XX", (focusTime / 60) + "").replace("X", s + "");
                } else {
                    // Whole hours, for example 120 gives format_h with 2.
                    result = context.getResources().getString(R.string.format_h);
                    result = result.replace("XX", (focusTime / 60) + "");
                }
            } else {
                result = string.replace("X", focusTime + "");
            }
        }
        return result;
    }

    /**
     * 生成格式为22：00-22：45的时间范围
     */
    public static String getRecordTimeRange(DateTrans dateTrans, long startTime, long endTime, String timeZone) {
        // 时间戳转成时间
        GregorianCalendar startCalendar = new GregorianCalendar();
        // startTime and endTime are epoch milliseconds, read as wall-clock time in the given zone
        // ID; TimeZone.getTimeZone falls back to GMT for an ID it does not know.
        startCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        startCalendar.setTimeInMillis(startTime);
        GregorianCalendar endCalendar = new GregorianCalendar();
        endCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        endCalendar.setTimeInMillis(endTime);

        // Only the hour and minute are used, so a range that crosses midnight still shows just the
        // two clock times, with no dates.
        String start = DateFormatHelper.set24hour(dateTrans, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE));
        String end = DateFormatHelper.set24hour(dateTrans, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE));
        return start + " - " + end;
    }

    /**
     * 生成格式为 15小时35分 的录制时间
     */
    public static String getRecordTimeTxt(Context context, int recordSecond, int isFrom) {
        // recordSecond is in seconds. isFrom 2 rounds the result to whole minutes, while other
        // values keep seconds below one hour. If isFrom is not 0, 1 or 2, the result stays "".
        String result = "";
        String timeTxt = "";
        if (isFrom == 2) {
            // Below one minute, Math.round(seconds / 60) gives 0 for 0 to 29 s and 1 for 30 to 59
            // s, since 0.5 rounds up.
            if (recordSecond < 60) {
                timeTxt = context.getResources().getString(R.string.format_m);
                timeTxt = timeTxt.replace("X", Math.round((float) recordSecond / 60) + "");
            } else if (recordSecond > 3600) {
                int min = recordSecond % 3600 / 60;
                // min is the truncated whole minutes past the hour. When it is 0, any leftover
                // seconds are dropped, so 3630 s shows as 1 hour.
                if (min != 0) {
                    float minFloat = (float) recordSecond % 3600 / 60;
                    // A remainder of 3570 s or more rounds to 60 minutes, which becomes the next
                    // whole hour. Trace: 7170 s gives 7170 % 3600 = 3570, 3570 / 60 = 59.5, which
                    // rounds to 60; the hour becomes 7170 / 3600 + 1 = 2.
                    if (Math.round(minFloat) == 60) {
                        timeTxt = context.getResources().getString(R.string.format_h);
                        // Java evaluates this left to right, so the division and the + 1 are done
                        // as integers before the text is appended: 1 + 1 becomes "2", not "11".
                        timeTxt = timeTxt.replace("XX", recordSecond / 3600 + 1 + "");
                    } else {
                        // "XX" is filled with the hour before "X" is filled with the rounded
                        // minutes. Trace: 3690 s gives remainder 90, so minFloat is 1.5, which
                        // rounds to 2, giving 1 hour 2 minutes.
                        timeTxt = context.getResources().getString(R.string.format_h_m).replace("XX", recordSecond / 3600 + "");
                        timeTxt = timeTxt.replace("X", Math.round(minFloat) + "");

                    }
                } else {
                    timeTxt = context.getResources().getString(R.string.format_h);
                    timeTxt = timeTxt.replace("XX", recordSecond / 3600 + "");
                }
            } else {
                //xx分钟
                timeTxt = context.getResources().getString(R.string.format_m);
                timeTxt = timeTxt.replace("X", Math.round((float) recordSecond / 60) + "");
            }
        } else {
            // This branch keeps exact units: seconds under a minute, minutes and seconds up to one
            // hour, and hours with truncated minutes above it.
            if (recordSecond < 60) {
                //xx秒钟
                timeTxt = context.getResources().getString(R.string.format_s);
                timeTxt = timeTxt.replace("X", recordSecond + "");
            } else if (recordSecond > 3600) {
                //大于一小时
                int min = recordSecond % 3600 / 60;
                if (min != 0) {
                    //xx小时xx分钟
                    timeTxt = context.getResources().getString(R.string.format_h_m).replace("XX", recordSecond / 3600 + "");
                    timeTxt = timeTxt.replace("X", min + "");
                } else {
                    //xx小时
                    timeTxt = context.getResources().getString(R.string.format_h).replace("XX", recordSecond / 3600 + "");
                }
            } else {
                // Covers 60 to 3600 s. For example, 150 s gives 2 minutes 30 seconds, and 3600 s
                // gives 60 minutes because its remainder is 0.
                int second = recordSecond % 60;
                if (second != 0) {
                    //xx分钟xx秒
                    timeTxt = context.getResources().getString(R.string.format_m_s).replace("XX", recordSecond / 60 + "");
                    timeTxt = timeTxt.replace("X", second + "");
                } else {
                    //xx分钟
                    timeTxt = context.getResources().getString(R.string.format_m).replace("X", recordSecond / 60 + "");
                }
            }
        }

        // The duration text is then placed into the focus or break record sentence, chosen by
        // isFrom.
        if (isFrom == 0 || isFrom == 2) {
            result = context.getResources().getString(R.string.focus_record_time);
            result = result.replace("XX", timeTxt);
        }

        if (isFrom == 1) {  // Break
            result = context.getResources().getString(R.string.break_record_time);
            result = result.replace("XX", timeTxt);
        }

        return result;
    }

    /**
     * Calendar.MONTH is zero-based (January is 0) and is passed to MonthHelper as-is. The same
     * year and month give the full month name alone (isFrom 0) or with its year. Different months
     * in one year share a single year, and different years show both years.
     */
    public static String getRecordDataRange(Context context, GregorianCalendar startCalendar, GregorianCalendar endCalendar, int isFrom) {
        String rangeDate;
        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
            if (startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
                if (isFrom == 0) { // 按月显示
                    rangeDate = MonthHelper.getMonth2Show_all(context, startCalendar.get(Calendar.MONTH));
                } else { // 按年显示
                    rangeDate = context.getResources().getString(R.string.format_year_month_range0);
                    rangeDate = rangeDate.replace("MM", MonthHelper.getMonth2Show_all(context, startCalendar.get(Calendar.MONTH)));
                    rangeDate = rangeDate.replace("YYYY", startCalendar.get(Calendar.YEAR) + "");
                }
            } else {
                rangeDate = context.getResources().getString(R.string.format_year_month_range1);
                // Replacing "MM1" and "MM2" by their full tokens keeps them apart; a bare "MM"
                // replace would hit both.
                rangeDate = rangeDate.replace("MM1", MonthHelper.getMonth2Show_abr(context, startCalendar.get(Calendar.MONTH)));
                rangeDate = rangeDate.replace("MM2", MonthHelper.getMonth2Show_abr(context, endCalendar.get(Calendar.MONTH)));
                rangeDate = rangeDate.replace("YYYY", startCalendar.get(Calendar.YEAR) + "");
            }
        } else {
            rangeDate = context.getResources().getString(R.string.format_year_month_range2);
            rangeDate = rangeDate.replace("MM1", MonthHelper.getMonth2Show_abr(context, startCalendar.get(Calendar.MONTH)));
            // The numbered tokens "YYYY1" and "YYYY2" are filled here; the plain "YYYY" is used
            // only by the other two formats.
            rangeDate = rangeDate.replace("YYYY1", startCalendar.get(Calendar.YEAR) + "");
            rangeDate = rangeDate.replace("MM2", MonthHelper.getMonth2Show_abr(context, endCalendar.get(Calendar.MONTH)));
            rangeDate = rangeDate.replace("YYYY2", endCalendar.get(Calendar.YEAR) + "");
        }

        return rangeDate;
    }

    /**
     * Returns exactly 10 items with only the name set. An item's list index is the key that
     * getAlertSoundByKey maps to an asset file, so the two switches must stay in the same order.
     */
    public static ArrayList<FocusSoundItem> getAlertSoundItem(Context mContext) {
        ArrayList<FocusSoundItem> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FocusSoundItem item = new FocusSoundItem();
            item.setSoundName(getAlertSoundName(mContext, i));
            list.add(item);
        }
        return list;
    }

    /**
     * 0-9从资源文件中对应
     */
    private static String getAlertSoundName(Context mContext, int i) {
        // Indices outside 0 to 9 reach the default branch and return "".
        String name = "";
        switch (i) {
            case 0:
                name = mContext.getResources().getString(R.string.alert_sound_bell_1);
                break;
            case 1:
                name = mContext.getResources().getString(R.string.alert_sound_bell_2);
                break;
            case 2:
                name = mContext.getResources().getString(R.string.alert_sound_bell_3);
                break;
            case 3:
                name = mContext.getResources().getString(R.string.alert_sound_cash);
                break;
            case 4:
                name = mContext.getResources().getString(R.string.alert_sound_door_bell);
                break;
            case 5:
                name = mContext.getResources().getString(R.string.alert_sound_drumroll);
                break;
            case 6:
                name = mContext.getResources().getString(R.string.alert_sound_fast);
                break;
            case 7:
                name = mContext.getResources().getString(R.string.alert_sound_horn);
                break;
            case 8:
                name = mContext.getResources().getString(R.string.alert_sound_whistle_1);
                break;
            case 9:
                name = mContext.getResources().getString(R.string.alert_sound_whistle_2);
                break;
            default:
                break;
        }
        return name;
    }


    /**
     * Maps a white-noise key to its audio file name. "-1" (no sound) and any unknown key return
     * "", and a null key throws NullPointerException because Java switches on a String by calling
     * hashCode.
     */
    public static String getMusicNameByType(String musicSelected) {
        String fileName = "";
        switch (musicSelected) {
            case sCampfire:     // 篝火
                fileName = "campfire.mp3";
                break;
            case sLibrary:       // 图书馆
                fileName = "library.mp3";
                break;
            case sMeditation:    // 冥想
                fileName = "meditation.mp3";
                break;
            case sRain:            // 雨天
                fileName = "rain.mp3";
                break;
            case sForest:         // 森林
                fileName = "forest.mp3";
                break;
            case sInsect:          // 秋日虫鸣
                fileName = "insect.mp3";
                break;
            case sWave:            // 海浪
                fileName = "wave.mp3";
                break;
            case sWater:          // 流水
                fileName = "water.mp3";
                break;
        }

        return fileName;
    }

    /**
     * The list's first entry is the "no sound" entry with key "-1", added only when soundSelected
     * is neither null nor empty, and it gets no name. Then comes one entry per comma-separated key
     * in soundType, and an entry is marked selected when its key equals soundSelected. With
     * defaultFocusSound and a non-empty selection this yields 9 entries.
     */
    public static ArrayList<FocusSoundItem> getFocusSoundItem(Context mContext, String soundType, String soundSelected, boolean isNight, int whiteNoiseVersion) {
        ArrayList<FocusSoundItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(soundSelected)) {
            FocusSoundItem item = new FocusSoundItem();
            item.setSoundType(sDefaultSound);
            item.setSelected(soundSelected.equals(sDefaultSound));
            // whiteNoiseVersion 0 uses the getImageResources icon set; any other value uses
            // getImageResources1.
            if (whiteNoiseVersion == 0) {
                item.setSoundIcon(getImageResources(sDefaultSound, isNight));
            } else {
                item.setSoundIcon(getImageResources1(sDefaultSound, isNight));
            }
            list.add(item);
        }
        // String.split on "" returns one empty element, so an empty soundType still adds one entry
        // whose name is "" and whose icon is -1; a null soundType throws.
        String[] types = soundType.split(",");
        for (String type : types) {
            FocusSoundItem item = new FocusSoundItem();
            item.setSoundType(type);
            item.setSelected(type.equals(soundSelected));
            item.setSoundName(getSoundNameByType(mContext, type));
            if (whiteNoiseVersion == 0) {
                item.setSoundIcon(getImageResources(type, isNight));
            } else {
                item.setSoundIcon(getImageResources1(type, isNight));
            }

            list.add(item);
        }

        return list;
    }


    /**
     * Gives the localized name for keys "0" to "7"; any other key, including "-1", returns "".
     */
    private static String getSoundNameByType(Context context, String type) {
        String soundName = "";
        switch (type) {
            case sCampfire:
                soundName = context.getResources().getString(R.string.white_noise_campfire);
                break;
            case sLibrary:
                soundName = context.getResources().getString(R.string.white_noise_library);
                break;
            case sMeditation:
                soundName = context.getResources().getString(R.string.white_noise_meditation);
                break;
            case sRain:
                soundName = context.getResources().getString(R.string.white_noise_rain);
                break;
            case sForest:
                soundName = context.getResources().getString(R.string.white_noise_forest);
                break;
            case sInsect:
                soundName = context.getResources().getString(R.string.white_noise_insect);
                break;
            case sWave:
                soundName = context.getResources().getString(R.string.white_noise_wave);
                break;
            case sWater:
                soundName = context.getResources().getString(R.string.white_noise_water);
                break;
        }

        return soundName;
    }

    /**
     * Returns a drawable resource ID, the dark variant when isNight is true. Keys outside "-1" and
     * "0" to "7" return -1, which is not a valid resource ID.
     */
    public static int getImageResources(String type, boolean isNight) {
        int resources = -1;
        switch (type) {
            case sDefaultSound:  // 默认的
                resources = isNight ? R.drawable.focus_no_music_dark_drawable : R.drawable.focus_no_music_drawable;
                break;
            case sCampfire:
                resources = isNight ? R.drawable.focus_campfire_dark_drawable : R.drawable.focus_campfire_drawable;
                break;
            case sLibrary:
                resources = isNight ? R.drawable.focus_study_dark_drawable : R.drawable.focus_study_drawable;
                break;
            case sMeditation:
                resources = isNight ? R.drawable.focus_meditation_dark_drawable : R.drawable.focus_meditation_drawable;
                break;
            case sRain:
                resources = isNight ? R.drawable.focus_rain_dark_drawable : R.drawable.focus_rain_drawable;
                break;
            case sForest:
                resources = isNight ? R.drawable.focus_forest_dark_drawable : R.drawable.focus_forest_drawable;
                break;
            case sInsect:
                resources = isNight ? R.drawable.focus_insect_dark_drawable : R.drawable.focus_insect_drawable;
                break;
            case sWave:
                resources = isNight ? R.drawable.focus_wave_dark_drawable : R.drawable.focus_wave_drawable;
                break;
            case sWater:
                resources = isNight ? R.drawable.focus_water_dark_drawable : R.drawable.focus_water_drawable;
                break;
        }

        return resources;
    }

    /**
     * The night drawables are the same in both branches; MyApplication.isUseNewStyle only chooses
     * between the "_sel" and "_sel0" day drawables. Any key other than "0" to "7" returns -1.
     */
    public static int getImageResources1(String type, boolean isNight) {
        int resources = -1;
        if (MyApplication.isUseNewStyle){
            switch (type) {
                case sCampfire:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_compfire_sel_dark_sel : R.drawable.qsq_focus_whitenoise_compfire_sel;
                    break;
                case sLibrary:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_study_sel_dark_sel : R.drawable.qsq_focus_whitenoise_study_sel;
                    break;
                case sMeditation:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_meditation_sel_dark_sel : R.drawable.qsq_focus_whitenoise_meditation_sel;
                    break;
                case sRain:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_rain_sel_dark_sel : R.drawable.qsq_focus_whitenoise_rain_sel;
                    break;
                case sForest:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_forest_sel_dark_sel : R.drawable.qsq_focus_whitenoise_forest_sel;
                    break;
                case sInsect:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_insect_sel_dark_sel : R.drawable.qsq_focus_whitenoise_insect_sel;
                    break;
                case sWave:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_wave_sel_dark_sel : R.drawable.qsq_focus_whitenoise_wave_sel;
                    break;
                case sWater:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_water_sel_dark_sel : R.drawable.qsq_focus_whitenoise_water_sel;
                    break;
            }
        }else {
            switch (type) {
                case sCampfire:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_compfire_sel_dark_sel : R.drawable.qsq_focus_whitenoise_compfire_sel0;
                    break;
                case sLibrary:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_study_sel_dark_sel : R.drawable.qsq_focus_whitenoise_study_sel0;
                    break;
                case sMeditation:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_meditation_sel_dark_sel : R.drawable.qsq_focus_whitenoise_meditation_sel0;
                    break;
                case sRain:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_rain_sel_dark_sel : R.drawable.qsq_focus_whitenoise_rain_sel0;
                    break;
                case sForest:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_forest_sel_dark_sel : R.drawable.qsq_focus_whitenoise_forest_sel0;
                    break;
                case sInsect:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_insect_sel_dark_sel : R.drawable.qsq_focus_whitenoise_insect_sel0;
                    break;
                case sWave:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_wave_sel_dark_sel : R.drawable.qsq_focus_whitenoise_wave_sel0;
                    break;
                case sWater:
                    resources=isNight ? R.drawable.qsq_focus_whitenoise_water_sel_dark_sel : R.drawable.qsq_focus_whitenoise_water_sel0;
                    break;
            }
        }


        return resources;
    }

    /**
     * repeat is read one character per weekday, with index 0 as Monday through index 6 as Sunday.
     * Three exact patterns get a single phrase: all days, the first five, and the last two.
     */
    public static String parseReminderWeek(Context context, String repeat) {
        StringBuilder ruleStringBuilder = new StringBuilder();

        switch (repeat) {
            case "1111111":  //每天
                ruleStringBuilder.append(context.getResources().getString(R.string.everyday));
                break;
            case "1111100":  //工作日
                ruleStringBuilder.append(context.getResources().getString(R.string.every_weekday));
                break;
            case "0000011":  //周末
                ruleStringBuilder.append(context.getResources().getString(R.string.every_weekend));
                break;
            default:         //剩余的可能
                char[] chars = repeat.toCharArray();
                int day;
                // Each '1' adds an abbreviation followed by a space, so "1010000" gives the labels
                // for days 2 and 4 with a trailing space. A string with no '1' returns "", and a
                // null repeat throws NullPointerException in the switch.
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '1') {
                        // This converts the Monday-first index into the java.util.Calendar
                        // numbering, where SUNDAY is 1 and MONDAY is 2, so index 6 becomes 1.
                        // Indices of 7 or more map to 0.
                        switch (i) {
                            default:
                                day = 0;
                                break;
                            case 0:
                                day = 2;
                                break;
                            case 1:
                                day = 3;
                                break;
                            case 2:
                                day = 4;
                                break;
                            case 3:
                                day = 5;
                                break;
                            case 4:
                                day = 6;
                                break;
                            case 5:
                                day = 7;
                                break;
                            case 6:
                                day = 1;
                                break;
                        }
                        ruleStringBuilder.append(WeekHelper.getWeek2Show_abr(context, day));
                        ruleStringBuilder.append(" ");
                    }
                }
                break;
        }

        return ruleStringBuilder.toString();
    }

    /**
     * focusTime and breakTime are in seconds. colorIndex selects the background from
     * focus_background_array and categoryIndex selects the icon from getIconItems; either out of
     * range throws. The flag is cleared first so the caller's finished state is reset before the
     * dialog appears.
     */
    public static void CountDownFocusFinishDialog(Context mContext, int focusTime, int breakTime, int tomatoNum, int colorIndex, int categoryIndex, String title) {
        isFocusFinished = false;

        int textColor;
        // Deep backgrounds get white text and the cancel-icon tint; all others get the main text
        // color.
        if (isDeepBackgroundColor(colorIndex)) {
            textColor = mContext.getResources().getColor(R.color.white);
        } else {
            textColor = mContext.getResources().getColor(R.color.main_text_color);
        }

        ArrayList<Drawable> iconItems = getIconItems(mContext);
        int[] focusScreenBackgroundColor = mContext.getResources().getIntArray(R.array.focus_background_array);
        // Both typefaces are loaded from assets on every call; a missing font file throws.
        Typeface poppinsSemiBold = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Poppins-SemiBold.ttf");
        Typeface poppinsMedium = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Poppins-Medium.ttf");
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(mContext);
        DialogFocusFinishBinding dialogBinding = DialogFocusFinishBinding.inflate(LayoutInflater.from(mContext));
        mAlertDialogBuilder.setView(dialogBinding.getRoot());
        AlertDialog mAlertDialog = mAlertDialogBuilder.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its views are filled in; the binding root is the dialog's
        // content view, so the later changes still appear.
        mAlertDialog.show();

        // The cast needs the content layout's background to be a GradientDrawable; any other
        // drawable type throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) dialogBinding.focusContentLayout.getBackground();
        if (MyApplication.isUseNewStyle) {
            gradientDrawable.setCornerRadius(Utils.dip2px(mContext, 12));
        }else {
            gradientDrawable.setCornerRadius(Utils.dip2px(mContext, 4));
        }
        // setColorFilter tints the drawable object itself, and that object may be shared by other
        // views that use the same resource.
        dialogBinding.cancelIv.getDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

        dialogBinding.dialogRootLayout.setBackgroundColor(focusScreenBackgroundColor[colorIndex]);
        dialogBinding.focusIconIv.setImageDrawable(iconItems.get(categoryIndex));
        dialogBinding.focusTitleTv.setTextColor(textColor);
        dialogBinding.focusTitleTv.setText(title);
        dialogBinding.focusTitleTv.setTypeface(poppinsSemiBold);
        dialogBinding.focusFinishMsgTv.setTextColor(textColor);
        dialogBinding.focusFinishMsgTv.setText(R.string.focus_finish_message);
        dialogBinding.focusTv.setTextColor(textColor);
        dialogBinding.focusTimeTv.setTextColor(textColor);
        // Focus time is truncated to whole minutes while total and break are rounded. Trace:
        // focusTime 1530 and breakTime 270 give focus 1530 / 60 = 25, total round(1800 / 60) = 30,
        // and break round(4.5) = 5.
        dialogBinding.focusTimeTv.setText(getTimeTxt(mContext, focusTime / 60, 1));
        dialogBinding.focusTimeTv.setTypeface(poppinsMedium);
        dialogBinding.tomatoTv.setTextColor(textColor);
        dialogBinding.tomatoNumTv.setTextColor(textColor);
        dialogBinding.tomatoNumTv.setText(Utils.formatNumString(mContext, tomatoNum));
        dialogBinding.tomatoNumTv.setTypeface(poppinsSemiBold);
        dialogBinding.totalTv.setTextColor(textColor);
        dialogBinding.totalTimeTv.setTextColor(textColor);
        int totalTime = Math.round((float) (focusTime + breakTime) / 60);
        dialogBinding.totalTimeTv.setText(getTimeTxt(mContext, totalTime, 1));
        dialogBinding.totalTimeTv.setTypeface(poppinsSemiBold);
        dialogBinding.breakTv.setTextColor(textColor);
        dialogBinding.breakTimeTv.setTextColor(textColor);
        int breakTxt = Math.round((float) breakTime / 60);
        dialogBinding.breakTimeTv.setText(getTimeTxt(mContext, breakTxt, 1));
        dialogBinding.breakTimeTv.setTypeface(poppinsSemiBold);
        dialogBinding.focusFinishTv.setTypeface(poppinsMedium);

        // The dialog closes from the cancel icon, the finish layout, or a touch outside it.
        dialogBinding.cancelIv.setOnClickListener(v -> mAlertDialog.dismiss());
        dialogBinding.focusFinishLayout.setOnClickListener(v -> mAlertDialog.dismiss());
    }

    /**
     * countDownTime is passed unchanged to getTimeTxt with isFrom 1, which treats it as minutes.
     * It differs from the other dialog in one way: the icon tint here follows
     * MyApplication.isDarkMode, not a background index.
     */
    public static void CountDownQuickFocusFinishDialog(Context mContext, int countDownTime) {
        isFocusFinished = false;

        Typeface poppinsMedium = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Poppins-Medium.ttf");
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(mContext);
        DialogQuickFocusFinishBinding dialogBinding = DialogQuickFocusFinishBinding.inflate(LayoutInflater.from(mContext));

        mAlertDialogBuilder.setView(dialogBinding.getRoot());

        AlertDialog mAlertDialog = mAlertDialogBuilder.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.show();

        String time = mContext.getResources().getString(R.string.focus_finish_time);
        // The formatted duration fills the "XX" token of the finish-time message.
        time = time.replace("XX", getTimeTxt(mContext, countDownTime, 1));
        dialogBinding.focusFinishMsgTv.setText(time);
        dialogBinding.focusFinishTv.setTypeface(poppinsMedium);

        if (MyApplication.isDarkMode) {
            dialogBinding.cancelIv.getDrawable()
                    .setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            dialogBinding.cancelIv.getDrawable()
                    .setColorFilter(mContext.getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
        }

        dialogBinding.cancelIv.setOnClickListener(v -> mAlertDialog.dismiss());
        dialogBinding.focusFinishLayout.setOnClickListener(v -> mAlertDialog.dismiss());
    }

    /**
     * Keys 0 to 9 match the list order of getAlertSoundItem; any other key returns "".
     */
    public static String getAlertSoundByKey(int key) {
        String fileName = "";
        switch (key) {
            case 0:
                fileName = "bell_01.mp3";
                break;
            case 1:
                fileName = "bell_02.mp3";
                break;
            case 2:
                fileName = "bell_03.mp3";
                break;
            case 3:
                fileName = "cash.mp3";
                break;
            case 4:
                fileName = "door_bell.mp3";
                break;
            case 5:
                fileName = "drumroll.mp3";
                break;
            case 6:
                fileName = "fast.mp3";
                break;
            case 7:
                fileName = "horn.mp3";
                break;
            case 8:
                fileName = "whistle_01.mp3";
                break;
            case 9:
                fileName = "whistle_02.mp3";
                break;
            default:
                break;
        }
        return fileName;
    }






    /**
     * Only indices 20 to 29 count as deep, with 23 excluded. For example, 22 is deep, while 23, 19
     * and 30 are not.
     */
    public static boolean isDeepBackgroundColor(int indexColor) {
        if (indexColor >= 20 && indexColor < 30) {
            if (indexColor == 23) {
                return false;
            }
            return true;
        }
        return false;
    }



}
