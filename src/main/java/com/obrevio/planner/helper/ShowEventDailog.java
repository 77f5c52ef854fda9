/*
 * Shows one calendar event in a prepared dialog layout. From there the user can open the event for
 * editing, delete it, open its location in a map app and change up to five reminders. showdialog
 * binds the views and runs initData to fill in the title, date, location, repeat rule and
 * description. It then loads the event's stored reminders into five slot views through
 * editnewinitReminder. Slot edits come back through the EventReminderCallback methods, and the
 * static show flags on MyApplication record which slots are in use; when the main dialog is
 * dismissed, saveReminder compares those flags with the reminder list read at open time and writes
 * updates, inserts and deletes. Deletes and recurring-event edits go through a second choice
 * dialog, then either CalendarHelper calls or a started activity, and every delete path ends with
 * viewRefresh.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.adapter.EventChoiceItemAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.db.ReminderHelper;
import com.obrevio.planner.dao.DoEventNotification;
import com.obrevio.planner.dao.RemindItemDao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.implement.EventReminderCallback;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.utils.tabletOrPhoneUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * One instance handles every click in the dialog and is also the callback RemindDialog reports to,
 * so it holds all the state for the single event being shown. The slot show flags it reads and
 * writes are static fields on MyApplication, and each showdialog call resets them through
 * editnewinitReminder. Two instances showing events at the same time would therefore overwrite
 * each other's flags.
 */
public class ShowEventDailog implements View.OnClickListener, EventReminderCallback {

    private Context context;
    private AlertDialog mdialog;
    private View mview;
    private DOEvent myChoiceEvent;
    private TextView event_name_tv;
    private RelativeLayout title_rl;
    private TextView event_email_tv;
    private TextView event_date_tv;
    private TextView event_repeatwhich_tv;
    private TextView week_first;
    private TextView week_second;
    private TextView week_third;
    private TextView week_four;
    private TextView week_five;
    private TextView week_six;
    private TextView week_seven;
    private TextView event_whichrepeat_tv, event_location_tv;
    private RelativeLayout event_location_lin;
    private LinearLayout event_weekly_lin, event_repeat_lin;
    private TextView event_description_tv;
    private RelativeLayout event_close_rl, event_edit_rl, event_delete_rl, event_description_lin;
    private TextView remindone, remindtwo, remindthree, remindfour, remindfive, addremind;

    /**
     * Zone id used to format the date line and, on delete, to read the instance begin before the
     * UNTIL time is built. It comes from the settings in the constructor or, when no settings are
     * given, from the device's current zone.
     */
    private String mTimeZoneId;
    //提醒相关
    private ReminderHelper mReminderHelper;
    /**
     * Scratch holder reused by saveReminder for whichever reminder it is updating, inserting or
     * deleting at that moment; it carries no state from one slot to the next.
     */
    private DOReminder mDoReminder;
    /**
     * Reminders read once in showdialog. Index k-1 is paired with slot k, so saveReminder decides
     * between update, insert and delete by comparing a slot number with this list's size. The list
     * is not reread after saving.
     */
    private ArrayList<DOReminder> mReminderList;
    /**
     * Labels from R.array.reminder_method_labels, loaded in showdialog before editnewinitReminder
     * hands them to EditEventHelper.getStringMethod.
     */
    private String[] mMethodArray;
    /**
     * Minutes per slot, written at indexes 1 to 5 by editnewinitReminder; nothing writes index 0,
     * so it keeps its initial value.
     */
    private Integer[] minshow = new Integer[]{0, 0, 0, 0, 0, 0};
    /**
     * Method label per slot, indexed 1 to 5 like minshow, passed to setremindtext, which only
     * checks it to decide whether to add the email suffix.
     */
    private String[] methodshow = new String[]{"", "", "", "", "", ""};
    /**
     * Static, so every instance shares one list of picker choices; editnewinitReminder clears and
     * refills it. It is ShowEventDialog's list, the one RemindDialog offers.
     */
    public static ArrayList<RemindItemDao> remindstringchoice = ShowEventDialog.remindStringChoice;
    /**
     * Set by initData from the event's all-day value. setremindtext, getremindao, the default
     * label in showdialog and the delete path all read it, so initData has to run before any of
     * them.
     */
    private boolean allDay;
    /**
     * Label a newly added slot starts with, passed to RemindDialog by the add button. For all-day
     * events it is the on-day text with (9:00); otherwise it is 15 minutes before, unless a stored
     * notification option is marked chosen.
     */
    private String DefaultNotificationTxt;
    /**
     * Copy of the settings' event-notification switch. Each reminder click made while it is 0
     * writes the switch on in the database, but this copy is not updated, so later clicks write it
     * again.
     */
    private int nEventOn;
    private PlannerDb db;
    private ImageView event_date_iv;
    private ImageView event_location_iv;
    private ImageView event_notification_iv;
    private ImageView event_description_iv;
    private ImageView event_email_iv;
    /**
     * Callback run after every delete branch so the caller can redraw its event list.
     */
    private ViewRefresh viewRefresh;
    /**
     * True on tablets; it picks NewEventActivity over EventView as the edit screen in both edit
     * branches.
     */
    private boolean istable;
    private Typeface typeface1;
    /**
     * Row picked in the delete chooser. It is reset to -1 on every delete click, so OK always
     * starts disabled there.
     */
    private int which;

    /**
     * With settings present, the zone and notification switch come from them; with null, the
     * device zone and a switch of 1 are used. The font loaded here from the assets is applied to
     * the chooser titles and the OK and cancel labels. The database handle comes from
     * PlannerDb.getInstance.
     */
    public ShowEventDailog(Context context, AlertDialog dialog, Settingsdao settingsdao) {
        this.context = context;
        this.mdialog = dialog;
        istable = tabletOrPhoneUtils.isTablet(context);
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-MD.OTF");
        if (settingsdao != null) {
            mTimeZoneId = settingsdao.getgTimeZone();
            nEventOn = settingsdao.getnEventOn();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            nEventOn = 1;
        }
        db = PlannerDb.getInstance(context);
    }

    /**
     * Entry point. The layout must be the view shown in the AlertDialog given to the constructor,
     * because every lookup uses its ids and the dismiss listener is set on that dialog. The call
     * order inside matters: initData sets allDay before editnewinitReminder formats labels with
     * it, and mMethodArray is loaded before those labels need it.
     */
    public void showdialog(View layout, DOEvent event, ViewRefresh viewRefresh) {
        this.mview = layout;
        myChoiceEvent = event;
        this.viewRefresh = viewRefresh;
        remindone = mview.findViewById(R.id.dialog_remin1);
        remindtwo = mview.findViewById(R.id.dialog_remin2);
        remindthree = mview.findViewById(R.id.dialog_remin3);
        remindfour = mview.findViewById(R.id.dialog_remin4);
        remindfive = mview.findViewById(R.id.dialog_remin5);
        addremind = mview.findViewById(R.id.event_addremind_btn);

        event_name_tv = mview.findViewById(R.id.event_name_tv);
        title_rl = mview.findViewById(R.id.dialog_title_rl);
        event_email_tv = mview.findViewById(R.id.event_email_tv);
        event_date_tv = mview.findViewById(R.id.event_date_tv);
        event_repeatwhich_tv = mview.findViewById(R.id.event_repeatwhich_tv);
        week_first = mview.findViewById(R.id.week_first);
        week_second = mview.findViewById(R.id.week_second);
        week_third = mview.findViewById(R.id.week_third);
        week_four = mview.findViewById(R.id.week_four);
        week_five = mview.findViewById(R.id.week_five);
        week_six = mview.findViewById(R.id.week_six);
        week_seven = mview.findViewById(R.id.week_seven);
        event_whichrepeat_tv = mview.findViewById(R.id.manyweek_tv);
        event_location_tv = mview.findViewById(R.id.event_location_tv);
        event_location_lin = mview.findViewById(R.id.event_location_lin);
        event_weekly_lin = mview.findViewById(R.id.weekly_which);
        event_repeat_lin = mview.findViewById(R.id.event_repeat_lin);
        event_description_tv = mview.findViewById(R.id.event_description_tv);
        event_close_rl = mview.findViewById(R.id.event_closedailog_rl);
        event_edit_rl = mview.findViewById(R.id.event_edit_rl);
        event_delete_rl = mview.findViewById(R.id.event_delete_rl);
        event_description_lin = mview.findViewById(R.id.event_description_lin);

        // The same instance receives every click and branches on the view id in onClick.
        event_location_tv.setOnClickListener(this);
        event_close_rl.setOnClickListener(this);
        event_edit_rl.setOnClickListener(this);
        event_delete_rl.setOnClickListener(this);
        addremind.setOnClickListener(this);
        remindone.setOnClickListener(this);
        remindtwo.setOnClickListener(this);
        remindthree.setOnClickListener(this);
        remindfour.setOnClickListener(this);
        remindfive.setOnClickListener(this);
        initData();
        mReminderHelper = new ReminderHelper(context);
        // The order of this list fixes which stored reminder each slot edits for as long as the
        // dialog lives.
        mReminderList = mReminderHelper.getAllReminder(myChoiceEvent.getEvent_id());
        mMethodArray = context.getResources().getStringArray(
                R.array.reminder_method_labels);
        // Shows as many slot views as there are stored reminders. With five, the add button hides
        // because no slot is free.
        EditEventHelper.getReminderView(mReminderList.size(), remindone, remindtwo, remindthree, remindfour, remindfive);
        if (mReminderList.size() == 5) {
            addremind.setVisibility(View.GONE);
        } else {
            addremind.setVisibility(View.VISIBLE);
        }
        editnewinitReminder(mReminderList);

        // Saving runs on every dismissal, including the dismiss done by the edit, delete and close
        // buttons, so reminder changes are written whichever way the dialog closes.
        mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                saveReminder(myChoiceEvent.getEvent_id());
            }
        });
        // All-day reminders are labelled for the day at 9:00, so the default carries that time.
        // Timed events start from 15 minutes and take the label of any stored option marked
        // chosen. If several are marked, the last one in the list wins, because the loop does not
        // stop at the first match.
        if (allDay) {
            DefaultNotificationTxt = context.getResources().getString(R.string.on_day_of_event) + " (9:00)";
        } else {
            ArrayList<DoEventNotification> alllist = db.getEventNotification();
            DefaultNotificationTxt = 15 + " " + context.getResources().getString(R.string.minutes_before);

            for (int i = 0; i < alllist.size(); i++) {
                if (alllist.get(i).getIsChoose() == 1) {
                    DefaultNotificationTxt = getDefaultNotificationTxt(alllist.get(i).getSortTime());
                }
            }
        }
        event_date_iv = mview.findViewById(R.id.event_date_iv);
        event_location_iv = mview.findViewById(R.id.event_location_iv);
        event_notification_iv = mview.findViewById(R.id.event_notification_iv);
        event_description_iv = mview.findViewById(R.id.event_description_iv);
        event_email_iv = mview.findViewById(R.id.event_email_iv);

        // Tints the five row icons with the dark-mode color or with gray_75. The filter is set on
        // the drawable each ImageView holds.
        if (MyApplication.isDarkMode) {
            event_date_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            event_location_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            event_notification_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            event_description_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            event_email_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);

        } else {
            event_date_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
            event_location_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
            event_notification_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
            event_description_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
            event_email_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * Turns a minute count into a picker label using the largest whole unit. Examples: 0 gives the
     * at-time text, 60 gives 1 hour, 1440 gives 1 day, 10080 gives 1 week, 2880 gives 2 days, and
     * 1500 gives 25 hours because 25 is not a multiple of 24. 90 gives 90 minutes because it is
     * not a multiple of 60. The singular string is used only for exactly 1 of a unit, and the unit
     * text is lowercased.
     */
    private String getDefaultNotificationTxt(int position) {
        String reminText = "";
        if (position % 60 == 0) {

            int h = position / 60;

            // Zero also passes the modulo test above, so it is caught here before the hour, day
            // and week chain.
            if (position == 0) {
                reminText = context.getResources().getString(R.string.at_time_of_event);
            } else {
                if (h % 24 == 0) {
                    int d = h / 24;
                    if (d % 7 == 0) {
                        int w = d / 7;
                        if (w == 1) {
                            reminText = w + " " + context.getResources().getString(R.string.week_before).toLowerCase();
                        } else {
                            reminText = w + " " + context.getResources().getString(R.string.weeks_before).toLowerCase();
                        }
                    } else {
                        if (d == 1) {
                            reminText = d + " " + context.getResources().getString(R.string.day_before).toLowerCase();
                        } else {
                            reminText = d + " " + context.getResources().getString(R.string.days_before).toLowerCase();
                        }
                    }
                } else {
                    if (h == 1) {
                        reminText = h + " " + context.getResources().getString(R.string.hour_before).toLowerCase();
                    } else {
                        reminText = h + " " + context.getResources().getString(R.string.hours_before).toLowerCase();
                    }
                }


            }
        } else {

            if (position == 1) {
                reminText = position + " " + context.getResources().getString(R.string.minute_before).toLowerCase();
            } else {
                reminText = position + " " + context.getResources().getString(R.string.minutes_before).toLowerCase();
            }
        }
        return reminText;
    }

    /**
     * Dispatches on the clicked view's id. Edit and delete first dismiss the main dialog, which
     * triggers saveReminder. They then branch on getDtend: a value of 0 is handled as a recurring
     * event with a scope chooser, and any other value as a single event.
     */
    @Override
    public void onClick(View view) {

        Intent editIntent;
        Bundle editBundle;
        AlertDialog.Builder dialog;
        ArrayList<String> labelArray;
        switch (view.getId()) {
            case R.id.event_location_tv:
                // The coordinates come from a Location built with the location text as its
                // provider name, and the same text goes URI-encoded into the geo URI's q
                // parameter. If no activity accepts the view intent, startActivity throws and the
                // stack trace is printed instead.
                Location l = new Location(myChoiceEvent.getEventLocation());
                double latitude = l.getLatitude();
                double longitude = l.getLongitude();
                try {
                    Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(myChoiceEvent.getEventLocation()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case R.id.event_edit_rl:
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                // A zero end time is the branch that offers a choice of scope. This matches
                // initData, which also reads a repeat rule only in that case.
                if (myChoiceEvent.getDtend() == 0) {

                    // Synced events get their rows from delete_repeating_labels1 and local ones
                    // from delete_repeating_labels. The OK handler below maps the two lists to
                    // different savewhich codes, so these arrays and that mapping must change
                    // together.
                    if (myChoiceEvent.get_sync_id() != null) {
                        labelArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels1)));
                    } else {
                        labelArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels)));
                    }

                    final View inflatesave = LayoutInflater.from(context).inflate(R.layout.savewhicheventchoice, null);
                    AlertDialog.Builder choice = new AlertDialog.Builder(context);
                    choice.setView(inflatesave);
                    final AlertDialog dialog1 = choice.create();
                    dialog1.setCanceledOnTouchOutside(true);
                    dialog1.show();
                    TextView choicetitle = inflatesave.findViewById(R.id.choice_title);
                    ListView choice_item = inflatesave.findViewById(R.id.choice_item_lv);
                    final RelativeLayout ok = inflatesave.findViewById(R.id.ok);
                    final TextView ok_tv = inflatesave.findViewById(R.id.ok_tv);
                    TextView cancel_tv = inflatesave.findViewById(R.id.cancel_tv);
                    choicetitle.setText(context.getResources().getString(R.string.action_edit));
                    choicetitle.setTypeface(typeface1);
                    ok_tv.setTypeface(typeface1);
                    cancel_tv.setTypeface(typeface1);
                    // savewhich is a field and is not reset here. A row chosen earlier in the same
                    // instance stays marked and OK starts enabled; on a first open it is -1, and
                    // the block below disables OK.
                    EventChoiceItemAdapter radioItemAdapter = new EventChoiceItemAdapter((Activity) context, savewhich, labelArray);
                    choice_item.setAdapter(radioItemAdapter);
                    choice_item.setDivider(null);
                    RelativeLayout cancel = inflatesave.findViewById(R.id.cancel);
                    if (savewhich == -1) {
                        ok.setEnabled(false);
                        // Same color as the enabled state but with alpha 77 out of 255, so OK
                        // looks faded until a row is picked.
                        ok_tv.setTextColor(Color.argb(77, 0, 150, 136));
                    }
                    final ArrayList<String> finalLabelArray = labelArray;
                    choice_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Rebuilding the adapter with the new index redraws the list, so the
                            // mark moves to the tapped row.
                            savewhich = i;
                            EventChoiceItemAdapter radioItemAdapter = new EventChoiceItemAdapter((Activity) context, savewhich, finalLabelArray);
                            choice_item.setAdapter(radioItemAdapter);
                            ok_tv.setTextColor(Color.argb(255, 0, 150, 136));
                            ok.setEnabled(true);

                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                            Intent intent1 = new Intent();
                            Bundle bundle1 = new Bundle();
                            // Translates the row position into the savewhich value the edit screen
                            // receives. Synced lists send row 0 as 2, row 1 as 0 and row 2 as 1;
                            // local lists send rows 0 and 1 unchanged. Any other position adds no
                            // savewhich extra.
                            if (myChoiceEvent.get_sync_id() != null) {
                                switch (savewhich) {
                                    case 0:
                                        bundle1.putInt("savewhich", 2);
                                        break;
                                    case 1:
                                        bundle1.putInt("savewhich", 0);
                                        break;
                                    case 2:
                                        bundle1.putInt("savewhich", 1);
                                        break;
                                }
                            } else {
                                switch (savewhich) {
                                    case 0:
                                        bundle1.putInt("savewhich", 0);
                                        break;
                                    case 1:
                                        bundle1.putInt("savewhich", 1);
                                        break;


                                }
                            }
                            // Tablets open NewEventActivity and phones EventView, with the same
                            // extras either way.
                            if(istable){
                                intent1.setClass(context, NewEventActivity.class);
                            }else {
                                intent1.setClass(context, EventView.class);
                            }
                            // The edit screen gets the event itself under choice, with neworupdate
                            // set to 1.
                            bundle1.putSerializable("choice", myChoiceEvent);
                            bundle1.putInt("neworupdate", 1);
                            intent1.putExtras(bundle1);
                            context.startActivity(intent1);

                        }
                    });
                } else {
                    editIntent = new Intent();
                    editBundle = new Bundle();


                    // Single events always go with savewhich 1 and repeat 0, without a chooser.
                    editBundle.putInt("savewhich", 1);
                    editBundle.putInt("neworupdate", 1);

                    if(istable){
                        editIntent.setClass(context,NewEventActivity.class);
                    }else {
                        editIntent.setClass(context, EventView.class);
                    }
                    editBundle.putSerializable("choice", myChoiceEvent);
                    editBundle.putInt("repeat", 0);
                    editIntent.putExtras(editBundle);
                    context.startActivity(editIntent);
                }
                break;
            //开启提醒对话框
            case R.id.dialog_remin1:
                // While event notifications are switched off, opening any reminder first turns
                // them on in the stored settings, using a fresh Settingsdao that carries only the
                // switch.
                if (nEventOn == 0) {
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setnEventOn(1);
                    db.updateSettingIsEventNotis(settingsdao, "1");
                }

                // RemindDialog gets the slot's current label to start from and slot number 1, so
                // its editReminder or deleteReminder call later changes this same slot. The four
                // branches below differ only in slot number and view.
                RemindDialog remidialog1 = new RemindDialog((Activity) context, remindone.getText().toString(),
                        0, 1, this);
                remidialog1.show(((Activity) context).getFragmentManager(),
                        "");
                break;
            case R.id.dialog_remin2:
                if (nEventOn == 0) {
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setnEventOn(1);
                    db.updateSettingIsEventNotis(settingsdao, "1");
                }
                RemindDialog reminddialog2 = new RemindDialog((Activity) context, remindtwo.getText().toString(), 0, 2, this);
                reminddialog2.show(((Activity) context).getFragmentManager(),
                        "");
                break;
            case R.id.dialog_remin3:
                if (nEventOn == 0) {
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setnEventOn(1);
                    db.updateSettingIsEventNotis(settingsdao, "1");
                }
                RemindDialog reminddialog3 = new RemindDialog((Activity) context, remindthree.getText().toString(), 0, 3, this);
                reminddialog3.show(((Activity) context).getFragmentManager(),
                        "");
                break;
            case R.id.dialog_remin4:
                if (nEventOn == 0) {
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setnEventOn(1);
                    db.updateSettingIsEventNotis(settingsdao, "1");
                }
                RemindDialog reminddialog4 = new RemindDialog((Activity) context, remindfour.getText().toString(), 0, 4, this);
                reminddialog4.show(((Activity) context).getFragmentManager(),
                        "");
                break;
            case R.id.dialog_remin5:
                if (nEventOn == 0) {
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setnEventOn(1);
                    db.updateSettingIsEventNotis(settingsdao, "1");
                }
                RemindDialog reminddialog5 = new RemindDialog((Activity) context, remindfive.getText().toString(), 0, 5, this);
                reminddialog5.show(((Activity) context).getFragmentManager(),
                        "");
                break;
            case R.id.event_addremind_btn:
                RemindDialog remidialog7;
                if (nEventOn == 0) {
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setnEventOn(1);
                    db.updateSettingIsEventNotis(settingsdao, "1");
                }
                // Finds a free slot for a new reminder. The first five tests cover four shown
                // slots and open the one hidden slot; that fills all five, so the add button
                // hides. The later tests assume the shown slots start at one: with one, two and
                // four shown, no four-slot test matches, and one and two being shown opens slot 3.
                // With none shown, slot 1 opens. The chosen slot's show flag is raised now, before
                // anything is picked in RemindDialog.
                if (remindone.isShown() && remindtwo.isShown() && remindthree.isShown() && remindfour.isShown()) {

                    MyApplication.fiveshow = true;
                    addremind.setVisibility(View.GONE);
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 5, this);

                } else if (remindone.isShown() && remindtwo.isShown() && remindthree.isShown() && remindfive.isShown()) {

                    MyApplication.fourshow = true;
                    addremind.setVisibility(View.GONE);
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 4, this);

                } else if (remindone.isShown() && remindtwo.isShown() && remindfour.isShown() && remindfive.isShown()) {

                    MyApplication.threeshow = true;
                    addremind.setVisibility(View.GONE);
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 3, this);

                } else if (remindone.isShown() && remindthree.isShown() && remindfour.isShown() && remindfive.isShown()) {

                    MyApplication.twoshow = true;
                    addremind.setVisibility(View.GONE);
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 2, this);

                } else if (remindtwo.isShown() && remindthree.isShown() && remindfour.isShown() && remindfive.isShown()) {

                    MyApplication.oneshow = true;
                    addremind.setVisibility(View.GONE);
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 1, this);

                } else if (remindone.isShown() && remindtwo.isShown() && remindthree.isShown()) {

                    MyApplication.fourshow = true;
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 4, this);

                } else if (remindone.isShown() && remindtwo.isShown()) {

                    MyApplication.threeshow = true;
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 3, this);

                } else if (remindone.isShown()) {

                    MyApplication.twoshow = true;
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 2, this);

                } else {

                    MyApplication.oneshow = true;
                    remidialog7 = new RemindDialog((Activity) context, DefaultNotificationTxt, 0, 1, this);

                }
                remidialog7.show(((Activity) context).getFragmentManager(),
                        "");
                break;

            // Closing only dismisses; the dismiss listener set in showdialog still saves
            // reminders.
            case R.id.event_closedailog_rl:
                if (mdialog != null) {
                    mdialog.dismiss();
                }
                break;

            case R.id.event_delete_rl:
                // Reset on every delete click, so an earlier choice never carries over into this
                // chooser.
                which = -1;

                if (mdialog != null) {
                    mdialog.dismiss();
                }

                // Same scope-chooser layout and label arrays as the edit branch, but its choice
                // goes into which, and OK runs calendar writes instead of opening an activity.
                if (myChoiceEvent.getDtend() == 0) {

                    if (myChoiceEvent.get_sync_id() != null) {
                        labelArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels1)));
                    } else {
                        labelArray = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels)));
                    }
                    final View inflatedelete = LayoutInflater.from(context).inflate(R.layout.savewhicheventchoice, null);
                    AlertDialog.Builder choice = new AlertDialog.Builder(context);
                    choice.setView(inflatedelete);
                    final AlertDialog dialog1 = choice.create();
                    dialog1.setCanceledOnTouchOutside(true);
                    dialog1.show();
                    final TextView choicetitle = inflatedelete.findViewById(R.id.choice_title);
                    final ListView choice_item = inflatedelete.findViewById(R.id.choice_item_lv);
                    final RelativeLayout ok = inflatedelete.findViewById(R.id.ok);
                    final TextView ok_tv = inflatedelete.findViewById(R.id.ok_tv);
                    TextView cancel_tv = inflatedelete.findViewById(R.id.cancel_tv);
                    choicetitle.setText(context.getResources().getString(R.string.action_delete));
                    choicetitle.setTypeface(typeface1);
                    ok_tv.setTypeface(typeface1);
                    cancel_tv.setTypeface(typeface1);
                    EventChoiceItemAdapter radioItemAdapter = new EventChoiceItemAdapter((Activity) context, which, labelArray);
                    choice_item.setAdapter(radioItemAdapter);
                    choice_item.setDivider(null);
                    RelativeLayout cancel = inflatedelete.findViewById(R.id.cancel);
                    // which was set to -1 just above, so this always runs and OK starts disabled.
                    if (which == -1) {
                        ok.setEnabled(false);
                        ok_tv.setTextColor(Color.argb(77, 0, 150, 136));
                    }
                    final ArrayList<String> finalLabelArray2 = labelArray;
                    choice_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            which = i;
                            EventChoiceItemAdapter radioItemAdapter = new EventChoiceItemAdapter((Activity) context, which, finalLabelArray2);
                            choice_item.setAdapter(radioItemAdapter);
                            ok.setEnabled(true);
                            ok_tv.setTextColor(Color.argb(255, 0, 150, 136));

                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog1.dismiss();
                            // mBegin comes from getDtstart and is compared below with getBegin,
                            // the begin of the instance the dialog was opened for. The rule and id
                            // are taken now for the truncating branches.
                            String rrule = myChoiceEvent.getRrule();


                            long mBegin = myChoiceEvent.getDtstart();

                            long id = myChoiceEvent.getEvent_id();

                            int x;

                            // Synced events have three rows: row 0 cancels only this instance, row
                            // 1 cuts the series before this instance, and row 2 deletes the whole
                            // event.
                            if (myChoiceEvent.get_sync_id() != null) {

                                switch (which) {
                                    case 0:
                                        //仅删除本次：插入一条已取消的例外事件
                                        if (myChoiceEvent.get_sync_id() != null) {
                                            // The exception row points at its series through
                                            // ORIGINAL_SYNC_ID, with ORIGINAL_INSTANCE_TIME set to
                                            // this instance's begin. It has STATUS_CANCELED, so
                                            // the calendar provider drops that one occurrence
                                            // while the series row stays.
                                            ContentValues exceptionValues = new ContentValues();
                                            exceptionValues.put(CalendarContract.Events.TITLE, myChoiceEvent.getTitle());
                                            exceptionValues.put(CalendarContract.Events.EVENT_TIMEZONE, myChoiceEvent.getEventTimezone());
                                            exceptionValues.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
                                            exceptionValues.put(CalendarContract.Events.CALENDAR_ID, myChoiceEvent.getCalendar_id());
                                            exceptionValues.put(CalendarContract.Events.DTSTART, myChoiceEvent.getBegin());
                                            exceptionValues.put(CalendarContract.Events.DTEND, myChoiceEvent.getEnd());
                                            exceptionValues.put(CalendarContract.Events.ORIGINAL_SYNC_ID, myChoiceEvent.get_sync_id());
                                            exceptionValues.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, myChoiceEvent.getBegin());
                                            exceptionValues.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED);
                                            // ORIGINAL_ALL_DAY is added only when the event is
                                            // all-day.
                                            if (myChoiceEvent.getAllDay() == 1) {
                                                exceptionValues.put(CalendarContract.Events.ORIGINAL_ALL_DAY, 1);
                                            }
                                            mCalendarHelper.insertEventForCalendar(context, exceptionValues);
                                        }
                                        viewRefresh.viewRefresh();
                                        break;
                                    case 1:

                                        // When the opened instance starts at the series start,
                                        // nothing would remain before it, so the whole event is
                                        // deleted instead. A result of -1 or 0 from delEvents
                                        // shows the failure toast.
                                        if (mBegin == myChoiceEvent.getBegin()) {
                                            x = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                            if (x == -1 || x == 0) {
                                                Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                            }
                                            viewRefresh.viewRefresh();
                                            break;
                                        }
                                        // Otherwise the series is cut to end just before this
                                        // instance by setting UNTIL one second before its begin.
                                        // For a timed instance at 10:00:00 in the settings' zone,
                                        // UNTIL becomes 09:59:59 that day, converted to UTC and
                                        // written in RFC 2445 basic form. All-day instances are
                                        // read in UTC, so a midnight begin gives 23:59:59 UTC of
                                        // the day before.
                                        EventRecurrence exRecurrence = new EventRecurrence();
                                        exRecurrence.parse(rrule);
                                        Time time2 = new Time();
                                        time2.switchTimezone(mTimeZoneId);

                                        if (allDay) {
                                            time2.timezone = "UTC";
                                        }

                                        time2.set(myChoiceEvent.getBegin());
                                        // normalize(false) carries the minus one second into the
                                        // minute, hour and day fields when second was 0.
                                        time2.second -= 1;
                                        time2.normalize(false);
                                        time2.switchTimezone("UTC");
                                        exRecurrence.until = time2.format2445();

                                        // Only DTSTART, set to the series start, and the rewritten
                                        // RRULE are changed on the existing event row.
                                        ContentValues values = new ContentValues();
                                        values.put(CalendarContract.Events.DTSTART, mBegin);
                                        values.put(CalendarContract.Events.RRULE, exRecurrence.toString());

                                        Uri changeuri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                                        mCalendarHelper.modifyEventForCalendar(context, id, values);
                                        viewRefresh.viewRefresh();
                                        break;
                                    case 2:
                                        // Deletes the event row, which removes every instance of
                                        // the series, then shows the failure toast if the result
                                        // is -1 or 0.
                                        x = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                        if (x == -1 || x == 0) {
                                            Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                        }
                                        viewRefresh.viewRefresh();
                                        break;
                                }
                            } else {
                                // Local events have two rows: row 0 runs the same truncation as
                                // synced row 1, and row 1 deletes the whole event.
                                switch (which) {
                                    case 0:
                                        if (mBegin == myChoiceEvent.getBegin()) {
                                            x = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                            if (x == -1 || x == 0) {
                                                Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        EventRecurrence exRecurrence = new EventRecurrence();
                                        exRecurrence.parse(rrule);
                                        Time time2 = new Time();
                                        time2.switchTimezone(mTimeZoneId);

                                        if (allDay) {
                                            time2.timezone = "UTC";
                                        }

                                        time2.set(myChoiceEvent.getBegin());
                                        time2.second -= 1;
                                        time2.normalize(false);
                                        time2.switchTimezone("UTC");
                                        exRecurrence.until = time2.format2445();
                                        ContentValues values = new ContentValues();
                                        values.put(CalendarContract.Events.DTSTART, mBegin);
                                        values.put(CalendarContract.Events.RRULE, exRecurrence.toString());

                                        Uri changeuri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                                        mCalendarHelper.modifyEventForCalendar(context, id, values);
                                        viewRefresh.viewRefresh();
                                        break;
                                    case 1:
                                        // The result is logged as well as checked for -1 or 0.
                                        x = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                        Log.e("m_test", "======>ShowEventDialog======> all events-2 "+x);
                                        if (x == -1 || x == 0) {
                                            Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                        }
                                        viewRefresh.viewRefresh();
                                        break;
                                }
                            }


                        }
                    });
                } else {
                    // Single events get a plain confirmation dialog. OK deletes the event, shows
                    // the toast on -1 or 0, refreshes and then closes.
                    dialog = new AlertDialog.Builder(context);
                    View deleteV = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);
                    dialog.setView(deleteV);
                    final AlertDialog v = dialog.create();
                    v.show();
                    TextView delete_title = deleteV.findViewById(R.id.delete_title);
                    RelativeLayout cancel = deleteV.findViewById(R.id.cancel);
                    RelativeLayout ok = deleteV.findViewById(R.id.ok);
                    TextView ok_tv = deleteV.findViewById(R.id.ok_tv);
                    TextView cancel_tv = deleteV.findViewById(R.id.cancel_tv);
                    cancel_tv.setTypeface(typeface1);
                    ok_tv.setTypeface(typeface1);
                    delete_title.setText(context.getResources().getString(R.string.delete_event));
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            v.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int x = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                            Log.e("m_test", "======>ShowEventDialog======>  "+x);
                            if (x == -1 || x == 0) {
                                Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                            }
                            viewRefresh.viewRefresh();
                            v.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Scope row picked in the edit chooser. Unlike which, it keeps its value between openings of
     * that chooser within one instance.
     */
    private int savewhich = -1;
    /**
     * Created with the instance; every delete path and the exception insert go through it.
     */
    private CalendarHelper mCalendarHelper = new CalendarHelper();

    /***
     * 保存提醒的时间
     *
     * @param eventId
     *
     */
    private void saveReminder(long eventId) {
        // Runs the same steps for slots one to five, pairing slot k with mReminderList index k-1.
        // A raised flag with a stored reminder at that index updates its minutes and method from
        // the slot label. A raised flag beyond the list inserts a new reminder for eventId when
        // the label is not empty. A lowered flag with a stored reminder deletes it. Example: with
        // two stored reminders, slot one shown and slot two removed gives an update of the first
        // and a delete of the second.
        boolean isChange = false;
        if (MyApplication.oneshow) {//添加或者修改了
            if (mReminderList.size() >= 1) {//修改原来编辑事件已经存在的提醒
                mDoReminder = mReminderList.get(0);
                // getremindao parses the label back into minutes and a type, and setremindmethod
                // turns that type into the stored method value.
                RemindItemDao remindao = getremindao(remindone.getText().toString());
                //id和eventid不需要更改，因为是更新
                mDoReminder.setMinutes(remindao.getMinute());
                mDoReminder.setMethod(setremindmethod(remindao.getType()));
                mReminderHelper.upDateReminder(context, mDoReminder);
                isChange = true;
            } else {//新添加的提醒
                if (!remindone.getText().equals("")) {
                    mDoReminder = new DOReminder();
                    mDoReminder.setEvent_id(eventId);

                    RemindItemDao remindao = getremindao(remindone.getText().toString());
                    mDoReminder.setMinutes(remindao.getMinute());
                    mDoReminder.setMethod(setremindmethod(remindao.getType()));
                    mReminderHelper.newReminder(context, mDoReminder);
                    isChange = true;
                }
            }

        } else {//删除了

            if (mReminderList.size() >= 1) {
                mDoReminder = mReminderList.get(0);
                mReminderHelper.delReminder(context, mDoReminder.get_id());//此时id和eventid还是原来的
                isChange = true;
            }
        }

        if (MyApplication.twoshow) {//添加或者修改了
            if (mReminderList.size() >= 2) {
                mDoReminder = mReminderList.get(1);
                RemindItemDao remindao = getremindao(remindtwo.getText().toString());
                //id和eventid不需要更改，因为是更新
                mDoReminder.setMinutes(remindao.getMinute());
                mDoReminder.setMethod(setremindmethod(remindao.getType()));
                mReminderHelper.upDateReminder(context, mDoReminder);
                isChange = true;
            } else {//执行新建的操作
                if (!remindtwo.getText().equals("")) {
                    mDoReminder = new DOReminder();
                    mDoReminder.setEvent_id(eventId);

                    RemindItemDao remindao = getremindao(remindtwo.getText().toString());
                    mDoReminder.setMinutes(remindao.getMinute());
                    mDoReminder.setMethod(setremindmethod(remindao.getType()));
                    mReminderHelper.newReminder(context, mDoReminder);
                    isChange = true;
                }
            }
        } else {//删除了
            if (mReminderList.size() >= 2) {
                mDoReminder = mReminderList.get(1);
                mReminderHelper.delReminder(context, mDoReminder.get_id());//此时id和eventid还是原来的
                isChange = true;
            }
        }

        if (MyApplication.threeshow) {//添加或者修改了
            if (mReminderList.size() >= 3) {
                mDoReminder = mReminderList.get(2);
                RemindItemDao remindao = getremindao(remindthree.getText().toString());
                //id和eventid不需要更改，因为是更新
                mDoReminder.setMinutes(remindao.getMinute());
                mDoReminder.setMethod(setremindmethod(remindao.getType()));
                mReminderHelper.upDateReminder(context, mDoReminder);
                isChange = true;
            } else {//执行新建的操作
                if (!remindthree.getText().equals("")) {
                    mDoReminder = new DOReminder();
                    mDoReminder.setEvent_id(eventId);

                    RemindItemDao remindao = getremindao(remindthree.getText().toString());
                    mDoReminder.setMinutes(remindao.getMinute());
                    mDoReminder.setMethod(setremindmethod(remindao.getType()));
                    mReminderHelper.newReminder(context, mDoReminder);
                    isChange = true;
                }
            }
        } else {//删除了
            if (mReminderList.size() >= 3) {
                mDoReminder = mReminderList.get(2);
                mReminderHelper.delReminder(context, mDoReminder.get_id());//此时id和eventid还是原来的
                isChange = true;
            }
        }
        if (MyApplication.fourshow) {//添加或者修改了
            if (mReminderList.size() >= 4) {
                mDoReminder = mReminderList.get(3);
                RemindItemDao remindao = getremindao(remindfour.getText().toString());
                //id和eventid不需要更改，因为是更新
                mDoReminder.setMinutes(remindao.getMinute());
                mDoReminder.setMethod(setremindmethod(remindao.getType()));
                mReminderHelper.upDateReminder(context, mDoReminder);
                isChange = true;
            } else {//执行新建的操作
                if (!remindfour.getText().equals("")) {
                    mDoReminder = new DOReminder();
                    mDoReminder.setEvent_id(eventId);

                    RemindItemDao remindao = getremindao(remindfour.getText().toString());
                    mDoReminder.setMinutes(remindao.getMinute());
                    mDoReminder.setMethod(setremindmethod(remindao.getType()));
                    mReminderHelper.newReminder(context, mDoReminder);
                    isChange = true;
                }

            }
        } else {//删除了
            if (mReminderList.size() >= 4) {
                mDoReminder = mReminderList.get(3);
                mReminderHelper.delReminder(context, mDoReminder.get_id());//此时id和eventid还是原来的
                isChange = true;
            }
        }

        if (MyApplication.fiveshow) {//添加或者修改了
            if (mReminderList.size() >= 5) {
                mDoReminder = mReminderList.get(4);
                RemindItemDao remindao = getremindao(remindfive.getText().toString());
                //id和eventid不需要更改，因为是更新
                mDoReminder.setMinutes(remindao.getMinute());
                mDoReminder.setMethod(setremindmethod(remindao.getType()));
                mReminderHelper.upDateReminder(context, mDoReminder);
                isChange = true;

            } else {//执行新建的操作
                if (!remindfive.getText().equals("")) {
                    mDoReminder = new DOReminder();
                    mDoReminder.setEvent_id(eventId);

                    RemindItemDao remindao = getremindao(remindfive.getText().toString());
                    mDoReminder.setMinutes(remindao.getMinute());
                    mDoReminder.setMethod(setremindmethod(remindao.getType()));
                    mReminderHelper.newReminder(context, mDoReminder);
                    isChange = true;
                }

            }
        } else {//删除了
            if (mReminderList.size() >= 5) {
                mDoReminder = mReminderList.get(4);
                mReminderHelper.delReminder(context, mDoReminder.get_id());//此时id和eventid还是原来的
                isChange = true;

            }
        }
        // Any update, insert or delete starts EventNotificationService; when nothing changed, the
        // service is not started.
        if (isChange) {
            Intent intent = new Intent(context, EventNotificationService.class);
            context.startService(intent);
        }
    }

    /**
     * 根据已有的提醒初始化提醒的显示，以及可选提醒列表remindstringchoice
     *
     * @param mReminderList
     */
    private void editnewinitReminder(ArrayList<DOReminder> mReminderList) {
        // For n stored reminders, raises the first n show flags and lowers the rest, then formats
        // each reminder into its slot with setremindtext. labels keeps those texts for the picker
        // step below. A list of more than five entries matches no case, so the flags keep their
        // old values and labels stays unfilled. Any exception is caught and printed, which can
        // leave remindstringchoice only partly rebuilt.
        try {
            String[] labels = new String[mReminderList.size()];
            for (int i = 0; i < mReminderList.size(); i++) {
                Log.e("m_test", "======>ShowEventDialog======> "+"editnewinitReminder "+mReminderList.get(i).getMinutes()+" "+mReminderList.get(i).getMethod());
            }
            switch (mReminderList.size()) {
                case 0:
                    MyApplication.oneshow = false;
                    MyApplication.twoshow = false;
                    MyApplication.threeshow = false;
                    MyApplication.fourshow = false;
                    MyApplication.fiveshow = false;
                    break;
                case 1:
                    MyApplication.oneshow = true;
                    MyApplication.twoshow = false;
                    MyApplication.threeshow = false;
                    MyApplication.fourshow = false;
                    MyApplication.fiveshow = false;
                    minshow[1] = mReminderList.get(0).getMinutes();
                    // The method label comes from EditEventHelper.getStringMethod and
                    // mMethodArray. setremindtext uses it only to decide whether the email suffix
                    // is added.
                    methodshow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                    setremindtext(minshow[1], remindone, methodshow[1]);
                    labels[0] = remindone.getText().toString();
                    break;
                case 2:

                    MyApplication.oneshow = true;
                    MyApplication.twoshow = true;
                    MyApplication.threeshow = false;
                    MyApplication.fourshow = false;
                    MyApplication.fiveshow = false;
                    minshow[1] = mReminderList.get(0).getMinutes();
                    minshow[2] = mReminderList.get(1).getMinutes();
                    methodshow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                    methodshow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                    setremindtext(minshow[1], remindone, methodshow[1]);
                    setremindtext(minshow[2], remindtwo, methodshow[2]);

                    labels[0] = remindone.getText().toString();
                    labels[1] = remindtwo.getText().toString();
                    break;
                case 3:
                    MyApplication.oneshow = true;
                    MyApplication.twoshow = true;
                    MyApplication.threeshow = true;
                    MyApplication.fourshow = false;
                    MyApplication.fiveshow = false;
                    minshow[1] = mReminderList.get(0).getMinutes();
                    minshow[2] = mReminderList.get(1).getMinutes();
                    minshow[3] = mReminderList.get(2).getMinutes();
                    methodshow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                    methodshow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                    methodshow[3] = EditEventHelper.getStringMethod(mReminderList.get(2).getMethod(), mMethodArray);
                    setremindtext(minshow[1], remindone, methodshow[1]);
                    setremindtext(minshow[2], remindtwo, methodshow[2]);
                    setremindtext(minshow[3], remindthree, methodshow[3]);
                    labels[0] = remindone.getText().toString();
                    labels[1] = remindtwo.getText().toString();
                    labels[2] = remindthree.getText().toString();
                    break;
                case 4:
                    MyApplication.oneshow = true;
                    MyApplication.twoshow = true;
                    MyApplication.threeshow = true;
                    MyApplication.fourshow = true;
                    MyApplication.fiveshow = false;
                    minshow[1] = mReminderList.get(0).getMinutes();
                    minshow[2] = mReminderList.get(1).getMinutes();
                    minshow[3] = mReminderList.get(2).getMinutes();
                    minshow[4] = mReminderList.get(3).getMinutes();
                    methodshow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                    methodshow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                    methodshow[3] = EditEventHelper.getStringMethod(mReminderList.get(2).getMethod(), mMethodArray);
                    methodshow[4] = EditEventHelper.getStringMethod(mReminderList.get(3).getMethod(), mMethodArray);
                    setremindtext(minshow[1], remindone, methodshow[1]);
                    setremindtext(minshow[2], remindtwo, methodshow[2]);
                    setremindtext(minshow[3], remindthree, methodshow[3]);
                    setremindtext(minshow[4], remindfour, methodshow[4]);
                    labels[0] = remindone.getText().toString();
                    labels[1] = remindtwo.getText().toString();
                    labels[2] = remindthree.getText().toString();

                    labels[3] = remindfour.getText().toString();
                    break;
                case 5:
                    MyApplication.oneshow = true;
                    MyApplication.twoshow = true;
                    MyApplication.threeshow = true;
                    MyApplication.fourshow = true;
                    MyApplication.fiveshow = true;
                    minshow[1] = mReminderList.get(0).getMinutes();
                    minshow[2] = mReminderList.get(1).getMinutes();
                    minshow[3] = mReminderList.get(2).getMinutes();
                    minshow[4] = mReminderList.get(3).getMinutes();
                    minshow[5] = mReminderList.get(4).getMinutes();
                    methodshow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                    methodshow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                    methodshow[3] = EditEventHelper.getStringMethod(mReminderList.get(2).getMethod(), mMethodArray);
                    methodshow[4] = EditEventHelper.getStringMethod(mReminderList.get(3).getMethod(), mMethodArray);
                    methodshow[5] = EditEventHelper.getStringMethod(mReminderList.get(4).getMethod(), mMethodArray);
                    setremindtext(minshow[1], remindone, methodshow[1]);
                    setremindtext(minshow[2], remindtwo, methodshow[2]);
                    setremindtext(minshow[3], remindthree, methodshow[3]);
                    setremindtext(minshow[4], remindfour, methodshow[4]);
                    setremindtext(minshow[5], remindfive, methodshow[5]);
                    labels[0] = remindone.getText().toString();
                    labels[1] = remindtwo.getText().toString();
                    labels[2] = remindthree.getText().toString();
                    labels[3] = remindfour.getText().toString();
                    labels[4] = remindfive.getText().toString();
                    break;
            }
            // Rebuilds the shared picker list. A none entry with minute -1 comes first, then one
            // entry per stored notification option named by getDefaultNotificationTxt; all of them
            // get type 0.
            remindstringchoice.clear();
            RemindItemDao none = new RemindItemDao();
            none.setMinute(-1);
            none.setName(context.getResources().getString(R.string.no_notification));
            none.setType(0);
            remindstringchoice.add(none);

            ArrayList<DoEventNotification> alllist = db.getEventNotification();
            for (int i = 0; i < alllist.size(); i++) {
                RemindItemDao remindmin = new RemindItemDao();
                remindmin.setMinute(alllist.get(i).getSortTime());
                remindmin.setName(getDefaultNotificationTxt(alllist.get(i).getSortTime()));
                remindmin.setType(0);
                remindstringchoice.add(remindmin);
            }
            // Any current slot label not found by name among those entries is appended through
            // getremindao. A stored reminder such as 25 minutes before, which is not an option,
            // still appears in the picker that way.
            for (int i = 0; i < labels.length; i++) {
                boolean hasLabel = false;
                if (!labels[i].equals("") && labels[i] != null) {
                    for (int j = 0; j < remindstringchoice.size(); j++) {
                        if (!remindstringchoice.get(j).getName().equals("") && remindstringchoice.get(j).getName() != null) {
                            if (remindstringchoice.get(j).getName().equals(labels[i])) {
                                hasLabel = true;
                                break;
                            }
                        }
                    }
                }
                if (!hasLabel) {
                    remindstringchoice.add(getremindao(labels[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a slot label back into minutes and a type, the reverse of setremindtext, and keeps
     * the label itself as the name. The label is split on spaces, and the number before the first
     * space is scaled by the unit word after it, compared case-insensitively with the app's unit
     * strings. For a timed event whose strings read as expected, 2 hours before gives 2 times 60,
     * which is 120, and 3 days before gives 3 times 1440, which is 4320.
     */
    public RemindItemDao getremindao(String reTime) {
        RemindItemDao remindItemDao = new RemindItemDao();
        String[] s = new String[0];
        if (reTime != null && !"".equals(reTime)) {
            s = reTime.split(" ");
        }
        remindItemDao.setName(reTime);
        // For all-day events, a label starting with the on-day text means minute 0. Other labels
        // are tested for day, then week, minute and hour words, and a unit matching none gives 0
        // minutes. The type is always 0 on this path.
        if (allDay) {
            if(reTime.toLowerCase().startsWith(context.getResources().getString(R.string.on_day_of_event).toLowerCase())){
                remindItemDao.setMinute(0);
                remindItemDao.setType(0);
            }else {
                Integer integer = Integer.parseInt(s[0]);
                String s1 = s[1].toLowerCase();
                if (s1.contains(context.getResources().getString(R.string.day).toLowerCase()) || s1.contains(context.getResources().getString(R.string.days).toLowerCase())) {
                    integer = integer * 60 * 24;
                } else if (s1.contains(context.getResources().getString(R.string.week).toLowerCase()) || s1.contains(context.getResources().getString(R.string.weeks).toLowerCase())) {
                    integer = integer * 60 * 24 * 7;
                } else if (s1.contains(context.getResources().getString(R.string.minute).toLowerCase()) || s1.contains(context.getResources().getString(R.string.minutes).toLowerCase())) {
                    integer = integer;
                } else if (s1.contains(context.getResources().getString(R.string.hour).toLowerCase()) || s1.contains(context.getResources().getString(R.string.hours).toLowerCase())) {
                    integer = integer * 60;
                } else {
                    integer = 0;
                }
                remindItemDao.setMinute(integer);
                remindItemDao.setType(0);
            }
        } else {
            // For timed events, the at-time text means minute 0: exactly that text is type 0, and
            // a longer label starting with it, such as one with the email suffix, is type 1.
            if (reTime.startsWith(context.getResources().getString(R.string.at_time_of_event))) {
                if(reTime.equals(context.getResources().getString(R.string.at_time_of_event))){
                    remindItemDao.setMinute(0);
                    remindItemDao.setType(0);
                }else {
                    remindItemDao.setMinute(0);
                    remindItemDao.setType(1);
                }
            } else {
                // An empty label leaves s empty, so no minutes or type are set. Otherwise minute,
                // hour and day words are tested in that order, and any other unit is taken as
                // weeks, times 10080. The type is 1 when the label contains the as_email1 text.
                if (s.length > 0) {
                    Integer integer = Integer.parseInt(s[0]);
                    String s1 = s[1].toLowerCase();
                    if (s1.contains(context.getResources().getString(R.string.minute).toLowerCase()) || s1.contains(context.getResources().getString(R.string.minutes).toLowerCase())) {
                        integer = integer;
                    } else if (s1.contains(context.getResources().getString(R.string.hour).toLowerCase()) || s1.contains(context.getResources().getString(R.string.hours).toLowerCase())) {
                        integer = integer * 60;
                    } else if (s1.contains(context.getResources().getString(R.string.day).toLowerCase()) || s1.equals(context.getResources().getString(R.string.days).toLowerCase())) {
                        integer = integer * 60 * 24;
                    } else {
                        integer = integer * 60 * 24 * 7;
                    }
                    remindItemDao.setMinute(integer);
                    if(reTime.contains(context.getResources().getString(R.string.as_email1))){
                        remindItemDao.setType(1);
                    }else {
                        remindItemDao.setType(0);
                    }

                }
            }
        }
        return remindItemDao;
    }

    /**
     * Fills the dialog from myChoiceEvent and does nothing when it is null. Besides setting text
     * and visibility it sets allDay, which the reminder code reads later, so showdialog runs it
     * first.
     */
    public void initData() {
        if (myChoiceEvent != null) {
            GregorianCalendar gregorian;
            int eventColor = myChoiceEvent.getEventColor();
            // An event color of 0 falls back to the calendar's color for the title bar.
            if (eventColor == 0) {
                eventColor = myChoiceEvent.getCalendar_color();
            }
            String eventTitle = myChoiceEvent.getTitle();


            if (myChoiceEvent.getAllDay() == 0) {
                allDay = false;
            } else {
                allDay = true;
            }
            if (MyApplication.isDarkMode) {
                // Dark mode ignores the event color and uses one fixed dark gray.
                title_rl.setBackgroundColor(Color.parseColor("#323232"));

            } else {
                title_rl.setBackgroundColor(eventColor);

            }
            // The date line is formatted by FormatDateTime2Show in the zone from the settings.
            event_date_tv.setText(FormatDateTime2Show.dateTime2Show(context, myChoiceEvent, mTimeZoneId));

            event_email_tv.setText(myChoiceEvent.getCalendar_displayName());

            // The location row shows only for non-null, non-empty text; otherwise the whole row is
            // hidden.
            if (myChoiceEvent.getEventLocation() != null) {
                if (myChoiceEvent.getEventLocation().equals("")) {
                    event_location_lin.setVisibility(View.GONE);
                } else {
                    event_location_lin.setVisibility(View.VISIBLE);
                    event_location_tv.setText(myChoiceEvent.getEventLocation());
                }
            } else {
                event_location_lin.setVisibility(View.GONE);
            }
            // Repeat details are built only when the end time is 0. The instance begin is read in
            // UTC for all-day events and in the event's own zone otherwise.
            if (myChoiceEvent.getDtend() == 0) {
                if (myChoiceEvent.getAllDay() == 1) {
                    gregorian = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                } else {
                    gregorian = new GregorianCalendar(TimeZone.getTimeZone(myChoiceEvent.getEventTimezone()));
                }

                gregorian.setTimeInMillis(myChoiceEvent.getBegin());

                event_repeat_lin.setVisibility(View.VISIBLE);
                final String rule = myChoiceEvent.getRrule();
                GregorianCalendar gre;
                // gre is a copy so that the UNTIL step can overwrite its date fields. The monthly
                // day of month is read from it earlier, before those fields change.
                gre = (GregorianCalendar) gregorian.clone();
                if (rule != null) {
                    String repeat_interval = "";
                    String onwhichday = "";
                    String intervalstring_v = "";
                    String repeat_until = "";
                    // Scans the nine characters of INTERVAL= and the two after them, keeping only
                    // digits (48 to 57 are '0' to '9'), so the interval can have at most two
                    // digits. FREQ=WEEKLY;INTERVAL=2;BYDAY=MO gives 2, and INTERVAL=12 gives 12. A
                    // rule shorter than the window is clamped to its end, and no digits, or no
                    // INTERVAL at all, gives 1.
                    if (rule.contains("INTERVAL")) {
                        int j = rule.indexOf("INTERVAL=");
                        int endinterval = j + 9 + 2;
                        if (rule.length() < endinterval) {
                            endinterval = rule.length();
                        }
                        int length = endinterval;
                        while (j < length) {
                            if (rule.charAt(j) >= 48 && rule.charAt(j) <= 57) {
                                intervalstring_v += rule.charAt(j);
                            }

                            j++;
                        }
                        if (intervalstring_v.equals("")) {
                            intervalstring_v = "1";
                        }

                    } else {
                        intervalstring_v = "1";
                    }

                    // The frequency is chosen by substring tests in the order DAILY, WEEKLY,
                    // MONTHLY, YEARLY. Each picks the singular unit text for an interval of 1 or
                    // less and the plural one otherwise, and only weekly shows the weekday row.
                    if (rule.contains("DAILY")) {

                        if (Integer.parseInt(intervalstring_v) <= 1) {
                            repeat_interval = context.getResources().getString(R.string.repeat_day);
                        } else {
                            repeat_interval = context.getResources().getString(R.string.repeat_days);
                        }
                        event_repeatwhich_tv.setText(context.getResources().getString(R.string.daily));
                        event_weekly_lin.setVisibility(View.GONE);
                    } else if (rule.contains("WEEKLY")) {

                        if (Integer.parseInt(intervalstring_v) <= 1) {

                            repeat_interval = context.getResources().getString(R.string.repeat_week);
                        } else {
                            repeat_interval = context.getResources().getString(R.string.repeat_weeks);
                        }
                        event_repeatwhich_tv.setText(context.getResources().getString(R.string.weekly));
                        event_weekly_lin.setVisibility(View.VISIBLE);
                        getOn(rule, week_first, week_second, week_third, week_four, week_five, week_six, week_seven);

                    } else if (rule.contains("MONTHLY")) {

                        if (Integer.parseInt(intervalstring_v) <= 1) {
                            repeat_interval = context.getResources().getString(R.string.repeat_month);
                        } else {
                            repeat_interval = context.getResources().getString(R.string.repeat_months);
                        }
                        event_repeatwhich_tv.setText(context.getResources().getString(R.string.monthly));
                        event_weekly_lin.setVisibility(View.GONE);
                        // Monthly rules without BYDAY name the instance's day of month, such as on
                        // 15; with BYDAY the text comes from EditEventHelper.getMon.
                        if (!rule.contains("BYDAY=")) {

                            int whatday = gre.get(GregorianCalendar.DATE);
                            onwhichday = " " + context.getResources().getString(R.string.task_week_on) + " " + whatday;
                        } else {
                            onwhichday = EditEventHelper.getMon(context, gre);
                        }
                    } else if (rule.contains("YEARLY")) {

                        if (Integer.parseInt(intervalstring_v) <= 1) {

                            repeat_interval = context.getResources().getString(R.string.repeat_year);
                        } else {
                            repeat_interval = context.getResources().getString(R.string.repeat_years);
                        }
                        event_repeatwhich_tv.setText(context.getResources().getString(R.string.yearly));
                        event_weekly_lin.setVisibility(View.GONE);
                    }


                    // The 8 characters after "UNTIL=" are read as yyyyMMdd. The month is made
                    // 0-based for GregorianCalendar, and the date is shown as yyyy-MM-dd in gre's
                    // zone, where those fields were set.
                    if (rule.contains("UNTIL=")) {
                        int i = rule.indexOf("UNTIL=");
                        String sp = rule.substring(i + 6, i + 6 + 8);

                        int year = Integer.parseInt(sp.substring(0, 4));
                        int month = Integer.parseInt(sp.substring(4, 6)) - 1;
                        int day = Integer.parseInt(sp.substring(6, 8));
                        gre.set(GregorianCalendar.YEAR, year);
                        gre.set(GregorianCalendar.MONTH, month);
                        gre.set(GregorianCalendar.DATE, day);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        dateFormat.setTimeZone(gre.getTimeZone());
                        repeat_until = context.getResources().getString(R.string.repeat_until1).replace("XXXX", dateFormat.format(gre.getTime()));
                    } else if (rule.contains("COUNT=")) {
                        int i = rule.indexOf("COUNT");
                        int end = i + 5;
                        int endcount = end + 5;
                        String countstring1 = "";
                        while (end < endcount) {
                            if (end < rule.length()) {
                                if (rule.charAt(end) >= 48 && rule.charAt(end) <= 57) {
                                    countstring1 += rule.charAt(end);
                                }

                            }

                            end++;
                        }
                        if (countstring1.equals("")) {
                            countstring1 = "5";
                        }

                        if (Integer.parseInt(countstring1) <= 1) {
                            repeat_until = context.getResources().getString(R.string.after_1_occurrences);

                        } else {

                            String occurrence = context.getResources().getString(R.string.after_2_occurrences);

                            int temp = occurrence.indexOf("2");
                            repeat_until = occurrence.substring(0, temp) + countstring1 + occurrence.substring(temp + 1);
                        }
                    } else {
                        // With neither UNTIL nor COUNT, the end text is the lowercased
                        // repeat-forever string.
                        repeat_until = context.getResources().getString(R.string.repeat_forever).toLowerCase();
                    }
                    // With an interval of 1, the line is the day part and the end part joined by a
                    // semicolon, or the end part alone when there is no day part. For other
                    // intervals, the repeat_interval prefix, the number and the unit text come
                    // first, then the day part, a semicolon and the end part.
                    if (intervalstring_v.equals("1")) {
                        if (onwhichday.equals("")) {
                            event_whichrepeat_tv.setText(onwhichday + repeat_until);

                        } else {
                            event_whichrepeat_tv.setText(onwhichday + ";" + repeat_until);
                        }

                    } else {
                        event_whichrepeat_tv.setText(context.getResources().getString(R.string.repeat_interval) + " " + intervalstring_v + " " + repeat_interval + onwhichday + ";" + repeat_until);
                    }
                    event_whichrepeat_tv.setVisibility(View.VISIBLE);
                } else {
                    event_whichrepeat_tv.setVisibility(View.GONE);
                    event_repeat_lin.setVisibility(View.GONE);
                }
            } else {
                event_whichrepeat_tv.setVisibility(View.GONE);
                event_repeat_lin.setVisibility(View.GONE);
            }
            // A null or empty title shows the no-title string instead.
            if (eventTitle != null && !eventTitle.equals("")) {
                event_name_tv.setText(myChoiceEvent.getTitle());
            } else {
                event_name_tv.setText(context.getResources().getString(R.string.no_title));
            }
            if (myChoiceEvent.getDescription() != null && !myChoiceEvent.getDescription().equals("")) {
                event_description_lin.setVisibility(View.VISIBLE);
                event_description_tv.setText(myChoiceEvent.getDescription());

            } else {
                event_description_lin.setVisibility(View.GONE);

            }
            // Edit and delete are shown only for calendar access levels of 500 or more and hidden
            // for anything lower.
            if (myChoiceEvent.getCalendar_access_level() >= 500) {
                event_delete_rl.setVisibility(View.VISIBLE);
                event_edit_rl.setVisibility(View.VISIBLE);
            } else {
                event_delete_rl.setVisibility(View.GONE);
                event_edit_rl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the label for a reminder of i minutes into remindtv and makes the view visible;
     * getremindao must be able to parse every form written here. Units are chosen as in
     * getDefaultNotificationTxt, largest whole unit first.
     */
    public void setremindtext(int i, TextView remindtv, String me) {
        String intervalstring = "";
        String repeat_interval = null;
        // All-day: 0 gives the on-day text with (9:00). Whole days or weeks also carry (9:00), as
        // 1440 gives 1 day before (9:00). Whole hours and plain minutes get no time suffix, as 120
        // gives 2 hours before.
        if (allDay) {
            if (i % 60 == 0) {
                if (i == 0) {
                    remindtv.setText(context.getResources().getString(R.string.on_day_of_event) + " " + "(9:00)");
                } else {
                    int h = i / 60;
                    if (h % 24 == 0) {
                        int d = h / 24;
                        if (d % 7 == 0) {
                            int w = d / 7;
                            if (w == 1) {
                                repeat_interval = w + " " + context.getResources().getString(R.string.week_before).toLowerCase() + " " + "(9:00)";
                            } else {
                                repeat_interval = w + " " + context.getResources().getString(R.string.weeks_before).toLowerCase() + " " + "(9:00)";
                            }
                        } else {
                            if (d == 1) {
                                repeat_interval = d + " " + context.getResources().getString(R.string.day_before).toLowerCase() + " " + "(9:00)";
                            } else {
                                repeat_interval = d + " " + context.getResources().getString(R.string.days_before).toLowerCase() + " " + "(9:00)";
                            }
                        }
                    } else {
                        if (h == 1) {
                            repeat_interval = h + " " + context.getResources().getString(R.string.hour_before).toLowerCase();
                        } else {
                            repeat_interval = h + " " + context.getResources().getString(R.string.hours_before).toLowerCase();
                        }
                    }
                    intervalstring = repeat_interval;
                    remindtv.setText(intervalstring);
                }
            } else {
                if (i == 1) {
                    intervalstring = i + " " + context.getResources().getString(R.string.minute_before).toLowerCase();
                } else {
                    intervalstring = i + " " + context.getResources().getString(R.string.minutes_before).toLowerCase();
                }
                remindtv.setText(intervalstring);
            }
        } else {
            // Timed events: when me differs from the notification string, a space and the
            // as_email1 text are added to every form. getremindao later reads type 1 from that
            // suffix.
            String as_email = "";
            if (me.equals(context.getResources().getString(R.string.notification))) {
                as_email = "";
            } else {
                as_email = " " + context.getResources().getString(R.string.as_email1);
            }
            if (i % 60 == 0) {

                int h = i / 60;

                // Zero passes the modulo test, so it gets the at-time text, with the email suffix
                // when there is one.
                if (i == 0) {
                    remindtv.setText(context.getResources().getString(R.string.at_time_of_event) + as_email);
                } else {
                    if (h % 24 == 0) {
                        int d = h / 24;
                        if (d % 7 == 0) {
                            int w = d / 7;
                            if (w == 1) {
                                repeat_interval = w + " " + context.getResources().getString(R.string.week_before).toLowerCase() + as_email;
                            } else {
                                repeat_interval = w + " " + context.getResources().getString(R.string.weeks_before).toLowerCase() + as_email;
                            }
                        } else {
                            if (d == 1) {
                                repeat_interval = d + " " + context.getResources().getString(R.string.day_before).toLowerCase() + as_email;
                            } else {
                                repeat_interval = d + " " + context.getResources().getString(R.string.days_before).toLowerCase() + as_email;
                            }
                        }
                    } else {
                        if (h == 1) {
                            repeat_interval = h + " " + context.getResources().getString(R.string.hour_before).toLowerCase() + as_email;
                        } else {
                            repeat_interval = h + " " + context.getResources().getString(R.string.hours_before).toLowerCase() + as_email;
                        }
                    }
                    intervalstring = repeat_interval;
                    remindtv.setText(intervalstring);

                }
            } else {

                if (i == 1) {
                    intervalstring = i + " " + context.getResources().getString(R.string.minute_before).toLowerCase() + as_email;
                } else {
                    intervalstring = i + " " + context.getResources().getString(R.string.minutes_before).toLowerCase() + as_email;
                }
                remindtv.setText(intervalstring);
            }
        }

        remindtv.setVisibility(View.VISIBLE);
    }

    /**
     * Darkens the weekday labels named in the rule's BYDAY value, which is read up to the next
     * semicolon or the end of the rule. FREQ=WEEKLY;BYDAY=MO,WE;COUNT=4 gives MO,WE and darkens
     * the second and fourth views. SU darkens the first view and SA the seventh, and initData
     * passes week_first through week_seven in that order. Days not listed keep the layout's color,
     * and without BYDAY nothing changes.
     */
    private void getOn(String rule, TextView su, TextView m, TextView t, TextView w, TextView th, TextView f, TextView s) {
        int temp_i = rule.indexOf("BYDAY=");
        if (temp_i < 0) {
            return;
        }
        int temp_end = rule.indexOf(';', temp_i);
        String s1 = rule.substring(temp_i + 6, temp_end < 0 ? rule.length() : temp_end);
        if (s1.contains("SU")) {
            su.setTextColor(Color.rgb(23, 23, 23));
        }
        if (s1.contains("MO")) {
            m.setTextColor(Color.rgb(23, 23, 23));
        }
        if (s1.contains("TU")) {
            t.setTextColor(Color.rgb(23, 23, 23));
        }
        if (s1.contains("WE")) {
            w.setTextColor(Color.rgb(23, 23, 23));
        }
        if (s1.contains("TH")) {
            th.setTextColor(Color.rgb(23, 23, 23));
        }
        if (s1.contains("FR")) {
            f.setTextColor(Color.rgb(23, 23, 23));
        }
        if (s1.contains("SA")) {
            s.setTextColor(Color.rgb(23, 23, 23));
        }
    }


    /**
     * Maps a RemindItemDao type to the stored reminder method: type 1 gives 2, and type 0 or any
     * other value gives 0. getremindao sets type 1 for labels that carry the email suffix.
     */
    public int setremindmethod(int type) {
        int method = 0;
        if (type == 0) {
            method = 0;

        } else if (type == 1) {
            method = 2;
        }
        return method;

    }

    /**
     * The label picked in RemindDialog goes into the slot (1 to 5) it was opened for.
     */
    @Override
    public void editReminder(int position, String newTime) {
        // A position outside 1 to 5 throws ArrayIndexOutOfBoundsException. The slot's show flag is
        // not changed here: editnewinitReminder raised it for stored reminders, and the add
        // handler raised it for new ones.
        TextView[] slots = {remindone, remindtwo, remindthree, remindfour, remindfive};
        slots[position - 1].setText(newTime);
        slots[position - 1].setVisibility(View.VISIBLE);
    }

    /**
     * Choosing none empties and hides the slot and drops its show flag, so saveReminder deletes
     * the stored reminder; the add button comes back.
     */
    @Override
    public void deleteReminder(int position) {
        // Same 1 to 5 index rule as editReminder.
        TextView[] slots = {remindone, remindtwo, remindthree, remindfour, remindfive};
        slots[position - 1].setText("");
        slots[position - 1].setVisibility(View.GONE);
        // A slot is free again, so the add button returns even if it was hidden when all five were
        // used.
        addremind.setVisibility(View.VISIBLE);
        switch (position) {
            case 1:
                MyApplication.oneshow = false;
                break;
            case 2:
                MyApplication.twoshow = false;
                break;
            case 3:
                MyApplication.threeshow = false;
                break;
            case 4:
                MyApplication.fourshow = false;
                break;
            case 5:
                MyApplication.fiveshow = false;
                break;
        }
    }
}
