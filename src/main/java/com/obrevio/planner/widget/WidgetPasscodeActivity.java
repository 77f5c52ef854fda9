/*
 * Asks for the passcode stored under "apk_password" before letting the user into the planner.
 * onCreate reads that value, the theme flag and the launch extras into fields, and initView adds a
 * text watcher that redraws four slot images and dots as characters are typed. When the fourth
 * character arrives the entry is compared with the stored value. A match builds an Intent whose
 * target and extras depend on two preference flags, the launch type and whether the device is a
 * tablet, then starts it and closes this screen. A miss clears the field and shows a toast, and
 * every touch is redirected to keep the field focused with the soft keyboard shown.
 */
package com.obrevio.planner.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.activity.GuideActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.UserCheckInterfaceActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class WidgetPasscodeActivity extends BaseAppCompatActivity{
	private Context context;
	private SharedPreferences sp;
	/**
	 * Day handed over by a type 3 launch, passed on to the main screen after a match; it stays
	 * null unless the "gc" extra is a GregorianCalendar.
	 */
	private GregorianCalendar widgetDay;
	private ImageView line1,line2,line3,line4;
	private ImageView point1,point2,point3,point4;
	private EditText et;
	/**
	 * Set only by a type 3 launch, or by a type 0 launch whose "fromwidget" extra is true; the
	 * launch extras are forwarded after a match only when it is true.
	 */
	private boolean from_widget;
	private String password;
	/**
	 * For type 0, update 0 means start_date and from_which were read, and any other value means
	 * alarm_how_to_in and doEvent were read instead; the other pair keeps its default.
	 */
	private int type,update,alarm_how_to_in,from_which;
	private DOEvent doEvent;
	private String start_date;
	/**
	 * Zone ID captured when the activity object is created; it is the zone of the calendar built
	 * from start_date.
	 */
	private String timezone = TimeZone.getDefault().getID();
	/**
	 * Parsed to the int -1 and sent as the "setting" extra of a type 0, update 0 launch.
	 */
	private String defCalendarId = "-1";
	private boolean isDarkMode;
	/**
	 * Chooses the portrait lock and between the plain and the "_t" slot images.
	 */
	private boolean isPad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws because
		// content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isPad= Utils.isTablet(this);
		// Phones are held in portrait, while tablets follow the device rotation.
		if (!isPad){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.password);
		context = this;
		// This is the file name PreferenceManager uses for default preferences, so settings saved
		// there are read here.
		sp = this.getSharedPreferences(getPackageName()+"_preferences", Context.MODE_PRIVATE);
		password = sp.getString("apk_password", "");
		isDarkMode = sp.getBoolean("setting_dark_mode", false);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			// Without a "type" extra this is -1. Only types 0 and 3 read more extras; type 3 comes
			// from a day of the week widget only.
			type = bundle.getInt("type",-1);
			if(type == 0){
				update = bundle.getInt("update");
				from_widget = bundle.getBoolean("fromwidget");
				if(update == 0){
					start_date = bundle.getString("startdate");
					from_which = bundle.getInt("fromwhich");
				}else{
					alarm_how_to_in = bundle.getInt("alarmhowtoin");
					// instanceof is false for null as well, so doEvent stays null when the extra
					// is absent or of another class.
					if(bundle.getSerializable("doevent") instanceof DOEvent){
						doEvent = (DOEvent) bundle.getSerializable("doevent");
					}
				}
			}
			if(type == 3){
				from_widget = true;
				// widgetDay stays null if the extra is absent or of another class.
				if (bundle.getSerializable("gc") instanceof GregorianCalendar){
					widgetDay = (GregorianCalendar) bundle.getSerializable("gc");
				}
			}
		}
		initView();
	}


	/**
	 * Binds the slot and dot views and the hidden input field, installs the watcher that drives
	 * the whole check, and tints the dots for the current theme.
	 */
	private void initView() {
		line1 = (ImageView) findViewById(R.id.passwordline1);
		line2 = (ImageView) findViewById(R.id.passwordline2);
		line3 = (ImageView) findViewById(R.id.passwordline3);
		line4 = (ImageView) findViewById(R.id.passwordline4);
		point1 = (ImageView) findViewById(R.id.passpoint1);
		point2 = (ImageView) findViewById(R.id.passpoint2);
		point3 = (ImageView) findViewById(R.id.passpoint3);
		point4 = (ImageView) findViewById(R.id.passpoint4);
		et = (EditText) findViewById(R.id.passedit);
		TextView tv = (TextView) findViewById(R.id.passtext);
		tv.setText(getResources().getString(R.string.enter_your_passcode));
		LinearLayout ll = findViewById(R.id.passlinear);
		ll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et.requestFocus();
				return false;
			}
		});
		// The field is cleared before the watcher is attached, so this reset triggers no callback.
		et.setText("");
		et.requestFocus();
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String typedPasscode = s.toString();
				int len = typedPasscode.length();
		        // The length alone sets the display: for n typed characters the first n dots are
		        // shown and the marker image sits on slot n+1. With two characters, for example,
		        // dots 1 and 2 are visible and line3 gets the marker.
		        switch (len) {
		        case 0:
		        	if(isPad){
		        		// The "passline2" image is the marker for the slot the next character
		        		// fills; the "_t" images are the tablet set of the same two styles.
		        		line1.setImageResource(R.drawable.passline2_t);
			        	line2.setImageResource(R.drawable.passline_t);
			        	line3.setImageResource(R.drawable.passline_t);
			        	line4.setImageResource(R.drawable.passline_t);
		        	}else{
		        		line1.setImageResource(R.drawable.passline2);
			        	line2.setImageResource(R.drawable.passline);
			        	line3.setImageResource(R.drawable.passline);
			        	line4.setImageResource(R.drawable.passline);
		        	}

					point1.setVisibility(View.INVISIBLE);
					point2.setVisibility(View.INVISIBLE);
					point3.setVisibility(View.INVISIBLE);
					point4.setVisibility(View.INVISIBLE);
		            break;
		        case 1:
		        	if(isPad){
		        		line1.setImageResource(R.drawable.passline_t);
			        	line2.setImageResource(R.drawable.passline2_t);
			        	line3.setImageResource(R.drawable.passline_t);
			        	line4.setImageResource(R.drawable.passline_t);
		        	}else{
		        		line1.setImageResource(R.drawable.passline);
			        	line2.setImageResource(R.drawable.passline2);
			        	line3.setImageResource(R.drawable.passline);
			        	line4.setImageResource(R.drawable.passline);
		        	}

					point1.setVisibility(View.VISIBLE);
					point2.setVisibility(View.INVISIBLE);
					point3.setVisibility(View.INVISIBLE);
					point4.setVisibility(View.INVISIBLE);
		            break;
		        case 2:
		        	if(isPad){
		        		line1.setImageResource(R.drawable.passline_t);
			        	line2.setImageResource(R.drawable.passline_t);
			        	line3.setImageResource(R.drawable.passline2_t);
			        	line4.setImageResource(R.drawable.passline_t);
		        	}else{
		        		line1.setImageResource(R.drawable.passline);
			        	line2.setImageResource(R.drawable.passline);
			        	line3.setImageResource(R.drawable.passline2);
			        	line4.setImageResource(R.drawable.passline);
		        	}

		        	point1.setVisibility(View.VISIBLE);
					point2.setVisibility(View.VISIBLE);
					point3.setVisibility(View.INVISIBLE);
					point4.setVisibility(View.INVISIBLE);
		        	break;
		        case 3:
		        	if(isPad){
		        		line1.setImageResource(R.drawable.passline_t);
			        	line2.setImageResource(R.drawable.passline_t);
			        	line3.setImageResource(R.drawable.passline_t);
			        	line4.setImageResource(R.drawable.passline2_t);
		        	}else{
		        		line1.setImageResource(R.drawable.passline);
			        	line2.setImageResource(R.drawable.passline);
			        	line3.setImageResource(R.drawable.passline);
			        	line4.setImageResource(R.drawable.passline2);
		        	}

		        	point1.setVisibility(View.VISIBLE);
		        	point2.setVisibility(View.VISIBLE);
		        	point3.setVisibility(View.VISIBLE);
		        	point4.setVisibility(View.INVISIBLE);
		        	break;
		        // The slot lines are left as the length-3 state drew them, so the marker stays on
		        // the fourth slot while the entry is checked.
		        case 4:
		        	point1.setVisibility(View.VISIBLE);
		        	point2.setVisibility(View.VISIBLE);
		        	point3.setVisibility(View.VISIBLE);
		        	point4.setVisibility(View.VISIBLE);
		        	// Only at exactly four characters is the entry compared. Longer text, such as
		        	// a paste, reaches the default branch and is neither checked nor cleared.
		        	if(password.equals(typedPasscode)){
                        Intent intent = new Intent();
                        // While this flag is false, a correct passcode always leads to
                        // UserCheckInterfaceActivity, whatever extras came with the launch.
                        if (sp.getBoolean("user_check_new_interface", false)){
                            // from_widget is only set for types 0 and 3, so one of the two
                            // branches below fills the bundle.
                            if (from_widget){
                                Bundle bundle = new Bundle();
                                if(type == 0){
                                    if(update==0){

                                        if(isPad){
                                            intent.setClass(context,NewEventActivity.class);
                                        } else{
                                            intent.setClass(context,EventView.class);
                                        }

                                        bundle.putString("startdate", start_date);
                                        bundle.putInt("update", update);
                                        bundle.putInt("fromwhich", from_which);
                                        bundle.putBoolean("fromwidget", true);
                                        // A new GregorianCalendar holds the current moment, and
                                        // the three-argument set replaces only the year, month and
                                        // day, so the time of day stays the current one.
                                        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                                        // start_date must have the year in characters 0 to 3, the
                                        // month in 5 and 6 and the day in 8 and 9. The month is
                                        // reduced by one because Calendar months count from 0.
                                        gc.set(Integer.parseInt(start_date.substring(0, 4)),
                                                Integer.parseInt(start_date.substring(5, 7))-1,
                                                Integer.parseInt(start_date.substring(8, 10)));
                                        // The current time is rounded up to the next half hour:
                                        // 14:45 becomes 15:00 and 14:10 becomes 14:30, and 14:30
                                        // stays 14:30 because only minutes above 30 move the hour.
                                        // At 23:45 the hour becomes 24, which the lenient calendar
                                        // rolls to 00:00 of the next day. Seconds and milliseconds
                                        // are left unchanged.
                                        if(gc.get(Calendar.MINUTE)>30){
                                            gc.set(Calendar.HOUR_OF_DAY, gc.get(Calendar.HOUR_OF_DAY)+1);
                                            gc.set(Calendar.MINUTE, 0);
                                        }else{
                                            gc.set(Calendar.HOUR_OF_DAY, gc.get(Calendar.HOUR_OF_DAY));
                                            gc.set(Calendar.MINUTE, 30);
                                        }
                                        bundle.putInt("allday", 0);
                                        bundle.putInt("halfHour", 0);
                                        bundle.putString("title", "");
                                        bundle.putSerializable("calendar", gc);
                                        bundle.putInt("setting", Integer.parseInt(defCalendarId));
                                    } else{
                                        // A non-zero update forwards the event and its alarm value
                                        // to the main screen, and the phone version also gets view
                                        // 0.
                                        if(Utils.isTablet(context)){
                                            intent.setClass(context,MainActivity.class);
                                        } else {
                                            intent.setClass(context,NewMainActivity.class);
                                            bundle.putInt("whichview", 0);
                                        }
                                        bundle.putInt("update", update);
                                        bundle.putInt("alarmhowtoin", alarm_how_to_in);
                                        bundle.putSerializable("doevent", doEvent);
                                    }
                                }

                                // Tablets receive the day as three ints, while phones receive the
                                // calendar object itself.
                                if(type == 3){
                                    if(Utils.isTablet(context)){
                                        intent.setClass(context,MainActivity.class);
                                        bundle.putInt("whichday", widgetDay.get(Calendar.DAY_OF_MONTH));
                                        // Calendar.MONTH counts from 0, so a calendar in March
                                        // yields 2 and "whichmonth" is sent as 3.
                                        bundle.putInt("whichmonth", widgetDay.get(Calendar.MONTH)+1);
                                        bundle.putInt("whichyear", widgetDay.get(Calendar.YEAR));
                                        bundle.putInt("fromwidget", 0);
                                    } else {
                                        intent.setClass(context,NewMainActivity.class);
                                        bundle.putInt("whichview", 0);
                                        bundle.putInt("alarmhowtoin", 2);
                                        bundle.putSerializable("gc", widgetDay);
                                    }
                                }
                                intent.putExtras(bundle);
                            } else {
                                // Without widget extras, the subscription flag chooses between the
                                // main screen and the guide.
                                if (sp.getBoolean("user_check_new_subscription", false)){
                                    if (isPad){
                                        intent.setClass(context, MainActivity.class);
                                    } else{
                                        intent.setClass(context, NewMainActivity.class);
                                    }
                                } else {
                                    intent.setClass(context, GuideActivity.class);
                                }
                            }

                        } else {
                            intent.setClass(context, UserCheckInterfaceActivity.class);
                        }

                        // finish removes this screen from the back stack, so pressing back in the
                        // next screen does not return to the passcode prompt.
                        startActivity(intent);
                        Utils.hideKeyboard(et);
                        finish();
		        	}else{
		        		// Clearing the text runs this watcher again with length 0, which hides all
		        		// the dots and puts the marker back on the first slot before the toast
		        		// appears.
		        		et.setText("");
						Toast toast = Toast.makeText(context, R.string.passcode_no_match, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 0);
				    	toast.show();
		        	}
		        	break;
		        default:
		        	break;
		        }
			}
		});
		// SRC_IN keeps each dot's shape and replaces its colour: white in dark mode, gray_49
		// otherwise. The status bar is coloured to match the theme.
		if(isDarkMode){
			point1.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			point2.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			point3.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			point4.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
		}else{
			point1.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
			point2.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
			point3.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
			point4.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
			StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
		}
	}
	
	/**
	 * Returning true without calling super consumes every touch, so no child view receives it. A
	 * tap only refocuses the hidden field and asks the input method to show the keyboard, which
	 * keeps typing possible after the keyboard was dismissed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		et.requestFocus();
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(et, 0);
		return true;
	}


}
