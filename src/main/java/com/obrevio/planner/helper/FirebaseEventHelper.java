/*
 * Turns small integer codes from callers into Firebase Analytics events and sends them through one
 * shared FirebaseAnalytics handle. Callers get the single instance through getInstance and then
 * call one of the logging methods. Each method maps each integer argument to a fixed text fragment
 * through an if/else chain, joins the fragments in argument order, and logs only when the needed
 * text is non-empty. Some methods use the joined text as the event name, while others log under a
 * fixed event name and carry the mapped text in a Bundle under the key "type". Codes outside a
 * chain's range add nothing rather than failing.
 */
package com.obrevio.planner.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventHelper {

    /**
     * Lazily created single instance shared by every caller; it is only assigned inside the
     * synchronized getInstance.
     */
    private static FirebaseEventHelper firebaseHelper;
    /**
     * Handle used by all log methods; it is set once in the constructor and never replaced.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Private, so instances can only be created through getInstance.
     */
    private FirebaseEventHelper(Context mContext) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and create two instances.
     * Only the Context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public synchronized static FirebaseEventHelper getInstance(Context mContext) {
        if (firebaseHelper == null) {
            firebaseHelper = new FirebaseEventHelper(mContext);
        }
        return firebaseHelper;
    }

    /**
     * Builds the event name from four codes in a fixed order: source prefix, then action, plan and
     * result suffixes. Each block appends to what came before, so reordering the blocks changes
     * the logged name.
     */
    public void LogEvent(int camefrom, int actionkind, int planlevel, int resultkind){
        // Starts empty, so an unknown camefrom adds no prefix while the later blocks still append
        // their suffixes.
        String eventdata = "";
        if (camefrom == 0){
            eventdata = "A_DrawerIAP";
        }else if (camefrom == 1){
            eventdata = "B1_SettingsIAP";
        }else if (camefrom == 2){
            eventdata = "B2_SettingIAP";
        }else if (camefrom == 3){
            eventdata = "C_PhotoIAP";
        }else if (camefrom == 4){
            eventdata = "D_ProjectIAP";
        }else if (camefrom == 5){
            eventdata = "E_BannerIAP";
        }else if (camefrom == 6){
            eventdata = "F_ExpiredDialogIAP";
        }else if (camefrom == 7){
            eventdata = "G_FreeTrial";
        }else if (camefrom == 8){
            eventdata = "H_PopupIAP";
        }else if (camefrom == 9){
            eventdata = "I_WeekIAP";
        }else if (camefrom == 10){
            eventdata = "J_RecurringTaskIAP";
        }else if (camefrom == 11){
            eventdata = "K_DarkModeIAP";
        }else if (camefrom == 12){
            eventdata = "WeekView";
        }else if (camefrom == 13){
            eventdata = "Ia_WeekView";
        }else if (camefrom == 14){
            eventdata = "Ib_WeekView";
        }else if (camefrom == 15){
            eventdata = "La_MainViewIAP";
        }else if (camefrom == 16){
            eventdata = "Lb_MainViewIAP";
        }else if (camefrom == 17){
            eventdata = "SpecialDealIAP";
        }else if (camefrom == 18){
            eventdata = "StayIAP";
        }else if (camefrom == 19){
            eventdata = "M_ExportIAP";
        }else if (camefrom == 20){
            eventdata = "N_PopupIAP";
        }else if (camefrom == 21){
            eventdata = "O_TipBannerIAP";
        }else if (camefrom == 22){
            eventdata = "P_PopupIAP";
        }

        if (actionkind == 0){
            eventdata = eventdata + "_NextTime";
        }else if (actionkind == 1){
            eventdata = eventdata + "_Renew";
        }else if (actionkind == 2){
            eventdata = eventdata + "_AutoRenew";
        }else if (actionkind == 3){
            eventdata = eventdata + "_Popup";
        }

        // A planlevel of 0 or above 5 adds nothing. A planlevel of 4 adds "_Tap", and a resultkind
        // of 2 can add a second "_Tap" after it.
        if (planlevel == 1){
            eventdata = eventdata + "_Month";
        }else if (planlevel == 2){
            eventdata = eventdata + "_Year";
        }else if (planlevel == 3){
            eventdata = eventdata + "_Lifetime";
        }else if (planlevel == 4){
            eventdata = eventdata + "_Tap";
        }else if (planlevel == 5){
            eventdata = eventdata + "_Show";
        }

        if (resultkind == 0){
            eventdata = eventdata + "_Terminate";
        }else if (resultkind == 1){
            eventdata = eventdata + "_Success";
        }else if (resultkind == 2){
            eventdata = eventdata + "_Tap";
        }

        // The name is non-empty whenever at least one of the four codes matched. For example,
        // camefrom 4, actionkind 1, planlevel 2 and resultkind 1 give
        // "D_ProjectIAP_Renew_Year_Success".
        if (!TextUtils.isEmpty(eventdata)){
            firebaseAnalytics.logEvent(eventdata, null);
        }
    }

    /**
     * Joins an action name with a state suffix. For example, useraction 2 and userstate 1 give
     * "Google_Success". If only userstate matches, the name is just the suffix, such as "_Fail".
     */
    public void LogUserEvent(int useraction, int userstate){
        String eventdata = "";
        if (useraction == 0){
            eventdata = "CreateAccount";
        }else if (useraction == 1){
            eventdata = "SignIn";
        }else if (useraction == 2){
            eventdata = "Google";
        }else if (useraction == 3){
            eventdata = "Facebook";
        }else if (useraction == 4){
            eventdata = "Twitter";
        }else if (useraction == 5){
            eventdata = "Settings";
        }else if (useraction == 6){
            eventdata = "Search";
        }else if (useraction == 7){
            eventdata = "Event";
        }else if (useraction == 8){
            eventdata = "Task";
        }else if (useraction == 9){
            eventdata = "Note";
        }else if (useraction == 10){
            eventdata = "Project";
        }else if (useraction == 11){
            eventdata = "Photo";
        }else if (useraction == 12){
            eventdata = "SignIn_Final";
        }else if (useraction == 13){
            eventdata = "CreateAccount_Final";
        }

        if (userstate == 0){
            eventdata = eventdata + "_Tap";
        }else if (userstate == 1){
            eventdata = eventdata + "_Success";
        }else if (userstate == 2){
            eventdata = eventdata + "_Fail";
        }else if (userstate == 3){
            eventdata = eventdata + "_Add";
        }

        if (!TextUtils.isEmpty(eventdata)){
            firebaseAnalytics.logEvent(eventdata, null);
        }
    }

    /**
     * Joins the action, the amount or choice, and an optional free-text source with underscores.
     * For example, action 3, actionamount 6 and source "Menu" give "FontSize_Large_Menu".
     */
    public void LogAmountEvent(int action, int actionamount,String source){
        String eventdata = "";
        if (action == 0){
            eventdata = "ProjectAmount";
        }else if (action == 1){
            eventdata = "PhotoAmount";
        }else if (action == 2){
            eventdata = "DarkMode";
        }else if (action == 3){
            eventdata = "FontSize";
        }else if (action == 4){
            eventdata = "StartWith";
        }else if (action == 5){
            eventdata = "ShowCompleted";
        }

        if (actionamount == 0){
            eventdata = eventdata + "_NoSubscribe";
        }else if (actionamount == 1){
            eventdata = eventdata + "_Subscribe";
        }else if (actionamount == 2){
            eventdata = eventdata + "_Check";
        }else if (actionamount == 3){
            eventdata = eventdata + "_Uncheck";
        }else if (actionamount == 4){
            eventdata = eventdata + "_Small";
        }else if (actionamount == 5){
            eventdata = eventdata + "_Default";
        }else if (actionamount == 6){
            eventdata = eventdata + "_Large";
        }else if (actionamount == 7){
            eventdata = eventdata + "_MonthView";
        }else if (actionamount == 8){
            eventdata = eventdata + "_TaskView";
        }else if (actionamount == 9){
            eventdata = eventdata + "_NotesView";
        }else if (actionamount == 10){
            eventdata = eventdata + "_DayView";
        }else if (actionamount == 11){
            eventdata = eventdata + "_WeekView";
        }

        // TextUtils.isEmpty treats null as empty, so a null or empty source adds nothing and
        // leaves no trailing underscore.
        if (!TextUtils.isEmpty(source)){
            eventdata = eventdata + "_" + source;
        }

        if (!TextUtils.isEmpty(eventdata)){
            firebaseAnalytics.logEvent(eventdata, null);
        }
    }

    /**
     * type picks the base name, afterregister matters only when it is 0, and fromsource picks the
     * location. For example, 1, 0 and 2 give "Register_Popup_Show_Register_Popup".
     */
    public void LogUserSkipEvent(int type, int afterregister, int fromsource){
        String eventdata = "";
        if (type == 0){
            eventdata = "User_Skip";
        }else if (type == 1){
            eventdata = "Register_Popup_Show";
        }

        // Any afterregister other than 0 leaves the name without the "_Register" part.
        if (afterregister == 0){
            eventdata = eventdata + "_Register";
        }

        if (fromsource == 0){
            eventdata = eventdata + "_Drawer";
        }else if (fromsource == 1){
            eventdata = eventdata + "_Settings";
        }else if (fromsource == 2){
            eventdata = eventdata + "_Popup";
        }

        if (!TextUtils.isEmpty(eventdata)){
            firebaseAnalytics.logEvent(eventdata, null);
        }
    }

    public void LogIapLeaveEvent(int action){
        // Starts as the bare base name, so the emptiness check below always passes and an unknown
        // action logs plain "LeaveIAP_Popup".
        String eventdata = "LeaveIAP_Popup";
        if (action == 0){
            eventdata = "LeaveIAP_Popup" + "_Show";
        }else if (action == 1){
            eventdata = "LeaveIAP_Popup" + "_A";
        }else if (action == 2){
            eventdata = "LeaveIAP_Popup" + "_N";
        }else if (action == 3){
            eventdata = "LeaveIAP_Popup" + "_I";
        }else if (action == 4){
            eventdata = "LeaveIAP_Popup" + "_O";
        }
        if (!TextUtils.isEmpty(eventdata)){
            firebaseAnalytics.logEvent(eventdata, null);
        }
    }

    /**
     * The mapped text here is not the event name. Every recognized case is logged under the fixed
     * name "DeleteAccount", with the text in a Bundle under "type". Unknown codes log nothing.
     */
    public void logDeleteAccountEvent(int event) {
        String eventdata = "";
        if (event == 0){
            eventdata = eventdata + "Tap";
        }else if (event == 1){
            eventdata = eventdata + "Feedback_1";
        }else if (event == 2){
            eventdata = eventdata + "Feedback_2";
        }else if (event == 3){
            eventdata = eventdata + "Feedback_3";
        }else if (event == 4){
            eventdata = eventdata + "Feedback_4";
        }else if (event == 5){
            eventdata = eventdata + "Feedback_5";
        }else if (event == 6){
            eventdata = eventdata + "Feedback_6";
        }else if (event == 7){
            eventdata = eventdata + "Feedback_7";
        }else if (event == 8){
            eventdata = eventdata + "Feedback_8";
        }else if (event == 9){
            eventdata = eventdata + "Submit_Tap";
        }else if (event == 10){
            eventdata = eventdata + "Submit_Delete_Tap";
        }
        if (!TextUtils.isEmpty(eventdata)){
            final String key = "type";
            Bundle aBundle = new Bundle();
            aBundle.putString(key, eventdata);
            firebaseAnalytics.logEvent("DeleteAccount", aBundle);
        }

    }

    /**
     * userState chooses the event name and popupType chooses the Bundle value. For example, 1 and
     * 2 log "User_Register" with type "Lifetime_Success".
     */
    public void logUserBuyEvent(int userState,int popupType){
        String eventdata = "";
        if (userState == 0){
            eventdata = eventdata + "User_Skip";
        }else if (userState == 1){
            eventdata = eventdata + "User_Register";
        }
        final String key = "type";
        // Stays null when popupType is unknown, so the event is still logged, just without
        // parameters.
        Bundle aBundle = null;
        String popupTypeEvent = "";
        if (popupType == 0){
            popupTypeEvent = "Month_Success";
        }else if (popupType == 1){
            popupTypeEvent = "Year_Success";
        }else if (popupType == 2){
            popupTypeEvent = "Lifetime_Success";
        }else if (popupType == 3){
            popupTypeEvent = "Success";
        }
        // Nothing is logged unless userState is 0 or 1, whatever popupType is.
        if (!TextUtils.isEmpty(eventdata)){
            if (!TextUtils.isEmpty(popupTypeEvent)){
                aBundle = new Bundle();
                aBundle.putString(key, popupTypeEvent);
            }
            firebaseAnalytics.logEvent(eventdata, aBundle);
        }
    }

    /**
     * Logged under the fixed name "QnA", with the combined text as the type parameter. For
     * example, 2 and 1 give type "Q3_yes". If only answerType matches, the value is just the
     * suffix, such as "_no".
     */
    public void logQnAEvent(int questionType,int answerType){
        String eventdata = "";

        if (questionType == 0){
            eventdata = eventdata + "Q1";
        }else if (questionType == 1){
            eventdata = eventdata + "Q2";
        }else if (questionType == 2){
            eventdata = eventdata + "Q3";
        }else if (questionType == 3){
            eventdata = eventdata + "Q4";
        }else if (questionType == 4){
            eventdata = eventdata + "Q5";
        }else if (questionType == 5){
            eventdata = eventdata + "Q6";
        }else if (questionType == 6){
            eventdata = eventdata + "Q7";
        }

        if (answerType == 0){
            eventdata = eventdata + "_no";
        }else if (answerType == 1){
            eventdata = eventdata + "_yes";
        }else if (answerType == 2){
            eventdata = eventdata + "_tap_user";
        }

        if (!TextUtils.isEmpty(eventdata)){
            final String key = "type";
            Bundle aBundle = new Bundle();
            aBundle.putString(key, eventdata);
            firebaseAnalytics.logEvent("QnA", aBundle);
        }
    }

    /**
     * actionType picks the event name and buyType picks the type parameter, and both must match
     * for anything to be logged. For example, 2 and 3 log "Into24h" with type "Year".
     */
    public void log24SpecialEvent(int actionType,int buyType){
        String eventdata = "";
        String buyTypedata = "";

        if (actionType == 0){
            eventdata = "Popup";
        }else if (actionType == 1){
            eventdata = "Before24h";
        }else if (actionType == 2){
            eventdata = "Into24h";
        }else if (actionType == 3){
            eventdata = "After24h";
        }

        if (buyType == 0){
            buyTypedata = "Show";
        }else if (buyType == 1){
            buyTypedata = "Tap";
        }else if (buyType == 2){
            buyTypedata = "Month";
        }else if (buyType == 3){
            buyTypedata = "Year";
        }else if (buyType == 4){
            buyTypedata = "Lifetime";
        }else if (buyType == 5){
            buyTypedata = "User";
        }
        // Unlike the methods that join their fragments, a partial match here sends nothing instead
        // of a half-built name.
        if (!TextUtils.isEmpty(eventdata) && !TextUtils.isEmpty(buyTypedata)){
            final String key = "type";
            Bundle aBundle = new Bundle();
            aBundle.putString(key, buyTypedata);
            firebaseAnalytics.logEvent(eventdata, aBundle);
        }
    }

    /**
     * The event name is fixed and non-empty, so whether anything is logged depends only on
     * actionType being 0 or 1.
     */
    public void logNewStyleEvent(int actionType){
        String eventdata = "UI_style";
        final String key = "type";
        String double_weekType = "";
        if (actionType == 0){
            double_weekType = "new";
        }else if (actionType == 1){
            double_weekType = "old";
        }
        // The eventdata half of this condition is always true here, since eventdata never changes
        // from its fixed value.
        if (!TextUtils.isEmpty(double_weekType) && !TextUtils.isEmpty(eventdata)){
            Bundle aBundle = new Bundle();
            aBundle.putString(key, double_weekType);
            firebaseAnalytics.logEvent(eventdata, aBundle);
        }
    }

    /**
     * Each recognized actionType maps to a complete event name that is sent without parameters;
     * any other value logs nothing.
     */
    public void logWelcomeGoldEvent(int actionType){
        String eventdata = "";
        if (actionType == 0){
            eventdata = "Sub_Gui_A_Year";
        }else if (actionType == 1){
            eventdata = "Sub_Gui_A_Month";
        }else if (actionType == 2){
            eventdata = "Sub_Gui_B";
        }else if (actionType == 3){
            eventdata = "Sub_Gui_B1";
        }
        // Because no suffix blocks follow, an unknown actionType leaves eventdata empty and this
        // check skips the call entirely.
        if (!TextUtils.isEmpty(eventdata)){
            firebaseAnalytics.logEvent(eventdata, null);
        }
    }
}
