/*
 * Holds process-wide state for every screen in public static fields and sets up shared services
 * when the process starts. onCreate initialises the image loader, registers the Parse table
 * subclasses before initialising Parse from string resources, installs activity lifecycle
 * callbacks and binds the focus service. The callbacks keep a started-activity count read by
 * onAppBackStage and a list of created activities scanned by isActivityAlive. The service
 * connection stores the focus binder in a static field that getBinder returns. Every static field
 * returns to the start value written here whenever the process restarts, so nothing held in them
 * survives process death.
 */
package com.obrevio.planner;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;

import com.android.billingclient.api.Purchase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.table.NoteImageTable;
import com.obrevio.planner.table.PlannerData;
import com.obrevio.planner.table.PlannerLeaveReason;
import com.obrevio.planner.table.PlannerPomodoro;
import com.obrevio.planner.table.PlannerUser;
import com.parse.Parse;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * The application. Every screen shares its state through the static fields below. onCreate sets up
 * Parse, binds the focus countdown service for getBinder() and tracks the activities for
 * onAppBackStage() and isActivityAlive().
 */
public class MyApplication extends Application {

    // ---------------------------------------------------------------- purchase state
    /**
     * 1 for gold users, 2 for free users, who get the quotas. Starts free until a purchase check
     * says otherwise.
     */
    public static int shoufei = 2;
    /**
     * 0 is free, 1 is gold, 2 is lapsed.
     */
    public static int vipStatus = 0;
    /**
     * Expiry of the current subscription; null while no purchase is known.
     */
    public static GregorianCalendar IabGc = null;
    /**
     * Both start as "nothing bought" in each new process and hold that until other code records a
     * purchase.
     */
    public static boolean googleAccountHasBuy = false;
    public static Purchase lifeTimePurchase = null;
    /**
     * Raised when the gold state changed, so screens redraw their gold views.
     */
    public static boolean changeGold = false;
    /**
     * These flags keep the start values written here; nothing in this class changes them after the
     * class loads.
     */
    public static boolean isShowBannerAds = true;
    public static boolean isShowInterstitialAds = false;
    public static boolean isShowCalendarBannerAds = false;
    public static boolean isShowBanner = false;
    public static boolean refreshBannerAds = false;
    public static boolean isShowGoldView = false;
    public static boolean isShowSpecial = false;
    public static boolean isChristmas = false;
    public static boolean isChristmasDay = false;
    public static boolean isNewYear = false;
    public static boolean isNewUser_2019 = false;
    public static boolean isUpgrade = false;
    public static boolean invalidAccount = false;
    /**
     * Package of the separate paid edition. An install under that package counts as gold.
     */
    public static String proPackageName = "com.obrevio.planner.pro";
    /**
     * Accounts created after this date count as new users and get the staged ad schedule.
     */
    public static GregorianCalendar versionGc = new GregorianCalendar(2019, Calendar.JANUARY, 1);

    // ---------------------------------------------------------------- display state
    public static boolean isDarkMode = false;
    public static boolean isUseNewStyle = true;
    /**
     * The selected date: whichMonth runs 1 to 12, weekWhich is the Calendar day of week. They start
     * at today and the main screens set them again from the settings time zone.
     */
    public static int whichYear;
    public static int whichMonth;
    public static int whichDay;
    public static int whichWeek;
    public static int weekWhich;
    public static int whichDayOfYear;

    static {
        // The no-argument GregorianCalendar uses the device's default time zone and locale, so
        // these first values follow the device and not the settings time zone.
        GregorianCalendar today = new GregorianCalendar();
        whichYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 gives the 1 to 12 range; March is 2 from the
        // calendar and is stored as 3.
        whichMonth = today.get(Calendar.MONTH) + 1;
        whichDay = today.get(Calendar.DAY_OF_MONTH);
        // WEEK_OF_YEAR depends on the default locale's first day of week and minimal days in the
        // first week, so the same date can give different week numbers on different devices.
        whichWeek = today.get(Calendar.WEEK_OF_YEAR);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekString[weekWhich - 1] names
        // the day and weekRuleInt[weekWhich - 1] is its repeat bit; Wednesday is 4 and maps to bit
        // 8, and a rule for Monday and Friday is 2 | 32 = 34.
        weekWhich = today.get(Calendar.DAY_OF_WEEK);
        whichDayOfYear = today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The shown view: 1 month, 2 tasks, 3 notes, 4 day, 5 week, 6 focus.
     */
    public static int whichView = 1;
    /**
     * The view shown before the current one; -1 when there is none.
     */
    public static int preShowViewType = -1;
    /**
     * Page count of the endless pagers. Page Loop / 2 is the current month, week or day.
     */
    public static int Loop = 12000;
    /**
     * With Loop at 12000 these start at page 6000, the pagers' current page, leaving 6000 pages on
     * either side. They are computed once when the class loads, so a later change to Loop does not
     * move them.
     */
    public static int oldNum = Loop / 2;
    public static int dayOldNum = Loop / 2;
    public static int weekOldNum = Loop / 2;
    public static int WithMonth = 0;
    public static int withWeek = 0;
    /**
     * Both start null and stay null until a screen assigns a date, so readers must check before
     * use.
     */
    public static GregorianCalendar mTempCurrentGre;
    public static GregorianCalendar DelEventGre;
    public static int firstPressDayNum = 0;
    public static int firstPressWeekNum = 0;
    public static int firstPressMonthNum = 0;
    public static boolean isMobWeek = false;
    public static boolean formMonth = false;
    public static boolean FromMon = false;
    public static boolean fragmentCreate = false;
    /**
     * Java names are case-sensitive, so actionMenuExpand and actionmenuexpand are two separate
     * variables, and setting one leaves the other unchanged.
     */
    public static boolean actionMenuExpand = false;
    public static boolean actionmenuexpand = false;
    public static boolean isOpen = false;
    public static boolean isViewPagerCanScroll = true;
    public static boolean isTaskEdit = false;
    public static boolean changeUseIcon = false;
    /**
     * 24-hour clock: syshour true and systemhour 2; 12-hour: false and 1.
     */
    public static boolean syshour = true;
    public static int systemhour = 2;
    public static int showCompleted = 1;
    public static int showQuotes = 1;
    /**
     * Tablet layout: isPad 1 on the tablet main screen, padSize 1 to 3 by screen size.
     */
    public static int isPad = 0;
    public static int padSize = 0;
    public static double screenInches = 0;
    public static int calendarNoteWidth = 0;
    public static int calendarNoteHeight = 0;
    public static int calendarNumLow = 0;
    public static int EVENT_COLOR = 0;
    /**
     * -1 and the empty key are the start values and point at no task, so a caller must check for
     * -1 before using the index on a list or array.
     */
    public static int task_selected_index = -1;
    public static String task_selected_pk = "";

    // ---------------------------------------------------------------- refresh flags
    public static boolean needUpdate = false;
    /**
     * Each flag starts false in a new process. None is volatile, so a value written on one thread
     * is only reliably seen by code that reads it on the same thread, such as the main thread.
     */
    public static boolean weekNeedUpdate = false;
    public static boolean noteUpdate = false;
    public static boolean isupdate = false;
    public static boolean isNewAddData = false;
    public static boolean isChanged = false;
    public static boolean isOnCreate = false;
    public static boolean isClickHome = false;
    public static boolean isCurrentEditView = false;
    /**
     * Which reminder rows of the event screens are shown.
     */
    public static boolean oneShow, twoShow, threeShow, fourShow, fiveShow;
    /**
     * These lower-case names are separate variables from the mixed-case ones above; writing one
     * set does not change the other.
     */
    public static boolean oneshow, twoshow, threeshow, fourshow, fiveshow;
    /**
     * 1 opens the event in doEvent from a reminder.
     */
    public static int alarmHowInt = 0;
    /**
     * Null until a screen assigns the event to open.
     */
    public static DOEvent doEvent;

    // ---------------------------------------------------------------- shared data
    public static HashMap<String, Bitmap> mImageCaches = new HashMap<>();
    /**
     * Both lists are shared by reference, so clearing or changing one from any screen changes what
     * every other screen sees.
     */
    public static ArrayList<AlbumFile> selectFiles = new ArrayList<>();
    public static ArrayList<AlbumFile> currentFolder = new ArrayList<>();

    /**
     * Day-of-week keys, index 0 Sunday to 6 Saturday, the same index as the first-day setting.
     */
    public static String[] weekString = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Repeat-rule bit of each weekday, index 0 Sunday.
     */
    public static int[] weekRuleInt = {1, 2, 4, 8, 16, 32, 64};
    /**
     * Priority letters; a priority is a letter and a number, such as "A1".
     */
    public static String[] Priority = {"A", "B", "C"};
    /**
     * Event colours. Slot 0 holds the calendar's own colour and is set before each use; slots 1
     * to 11 are the Google event colours Blueberry, Lavender, Peacock, Sage, Basil, Banana,
     * Tangerine, Flamingo, Tomato, Grape and Graphite (colour keys 9, 1, 7, 2, 10, 5, 6, 4, 11, 3,
     * 8).
     */
    public static int[] COLOR_RGB_EVENT = {0xFF039BE5, 0xFF3F51B5, 0xFF7986CB, 0xFF039BE5, 0xFF33B679,
            0xFF0B8043, 0xFFF6BF26, 0xFFF4511E, 0xFFE67C73, 0xFFD50000, 0xFF8E24AA, 0xFF616161};
    /**
     * Calendar colours offered for new and existing calendars.
     */
    public static int[] COLOR_RGB_CALENDAR = {0xFFAC725E, 0xFFD06B64, 0xFFF83A22, 0xFFFA573C, 0xFFFF7537,
            0xFFFFAD46, 0xFF42D692, 0xFF16A765, 0xFF7BD148, 0xFFB3DC6C, 0xFFFBE983, 0xFFFAD165, 0xFF92E1C0,
            0xFF9FE1E7, 0xFF9FC6E7, 0xFF4986E7, 0xFF9A9CFF, 0xFFB99AFF, 0xFFC2C2C2, 0xFFCABDBF, 0xFFCCA6AC,
            0xFFF691B2, 0xFFCD74E6, 0xFFA47AE2};
    /**
     * Points at the same array as COLOR_RGB_CALENDAR, not a copy, so writing a slot through either
     * name changes both.
     */
    public static int[] COLOR_RGB_CALEN = COLOR_RGB_CALENDAR;
    /**
     * Task status icons by status; 0 (open) and 4 (done) are not drawn by the callers.
     */
    public static int[] statusimages = {R.drawable.task_checkbox_default, R.drawable.task_checkbox_default,
            R.drawable.task_checkbox_default, R.drawable.task_checkbox_default, R.drawable.task_checkbox_complete};
    /**
     * Points at the same array as statusimages, so a change made through either name shows in
     * both.
     */
    public static int[] mobStatusImages = statusimages;
    /**
     * Day-page quotes, read at random index 0 to 161 with the matching author in nameStrings.
     */
    public static String[] quotesStrings = {
            "A journey of a thousand miles begins with a single step.",
            "Nature does not hurry, yet everything is accomplished.",
            "Knowing others is wisdom; knowing yourself is enlightenment.",
            "He who knows that enough is enough will always have enough.",
            "It does not matter how slowly you go as long as you do not stop.",
            "Real knowledge is to know the extent of one's ignorance.",
            "Learning without thought is labor lost; thought without learning is perilous.",
            "To see what is right and not do it is want of courage.",
            "The man who moves a mountain begins by carrying away small stones.",
            "Well begun is half done.",
            "The roots of education are bitter, but the fruit is sweet.",
            "Pleasure in the job puts perfection in the work.",
            "The beginning is the most important part of the work.",
            "The unexamined life is not worth living.",
            "While we are postponing, life speeds by.",
            "It is not that we have a short time to live, but that we waste a lot of it.",
            "As long as you live, keep learning how to live.",
            "No man was ever wise by chance.",
            "Begin at once to live, and count each separate day as a separate life.",
            "Difficulties strengthen the mind, as labor does the body.",
            "Luck is what happens when preparation meets opportunity.",
            "Waste no more time arguing about what a good man should be. Be one.",
            "Very little is needed to make a happy life.",
            "What stands in the way becomes the way.",
            "Do every act of your life as though it were the very last act of your life.",
            "Loss is nothing else but change, and change is Nature's delight.",
            "The happiness of your life depends upon the quality of your thoughts.",
            "First say to yourself what you would be; and then do what you have to do.",
            "No man is free who is not master of himself.",
            "Only the educated are free.",
            "Wealth consists not in having great possessions, but in having few wants.",
            "Well done is better than well said.",
            "Lost time is never found again.",
            "Energy and persistence conquer all things.",
            "Early to bed and early to rise, makes a man healthy, wealthy and wise.",
            "An investment in knowledge pays the best interest.",
            "Dost thou love life? Then do not squander time, for that is the stuff life is made of.",
            "Never leave that till tomorrow which you can do today.",
            "Diligence is the mother of good luck.",
            "Little strokes fell great oaks.",
            "Genius is one percent inspiration and ninety-nine percent perspiration.",
            "I have not failed. I've just found 10,000 ways that won't work.",
            "There is no substitute for hard work.",
            "The most certain way to succeed is always to try just one more time.",
            "Whether you think you can, or you think you can't, you're right.",
            "Nothing is particularly hard if you divide it into small jobs.",
            "Coming together is a beginning; keeping together is progress; working together is success.",
            "I am a slow walker, but I never walk back.",
            "Whatever you are, be a good one.",
            "Always bear in mind that your own resolution to succeed is more important than any other one thing.",
            "The secret of getting ahead is getting started.",
            "Never put off till tomorrow what may be done day after tomorrow just as well.",
            "Kindness is the language which the deaf can hear and the blind can see.",
            "Courage is resistance to fear, mastery of fear, not absence of fear.",
            "Always do right. This will gratify some people and astonish the rest.",
            "Write it on your heart that every day is the best day in the year.",
            "Nothing great was ever achieved without enthusiasm.",
            "The reward of a thing well done is to have done it.",
            "Finish each day and be done with it.",
            "Adopt the pace of nature: her secret is patience.",
            "Self-trust is the first secret of success.",
            "Go confidently in the direction of your dreams.",
            "It is not enough to be busy; so are the ants. The question is: what are we busy about?",
            "Our life is frittered away by detail. Simplify, simplify.",
            "The price of anything is the amount of life you exchange for it.",
            "As a single footstep will not make a path on the earth, so a single thought will not make a pathway in the mind.",
            "To live is the rarest thing in the world. Most people exist, that is all.",
            "Experience is simply the name we give our mistakes.",
            "We are all in the gutter, but some of us are looking at the stars.",
            "The two most powerful warriors are patience and time.",
            "Everyone thinks of changing the world, but no one thinks of changing himself.",
            "Knowing is not enough; we must apply. Willing is not enough; we must do.",
            "Things which matter most must never be at the mercy of things which matter least.",
            "Nothing is worth more than this day.",
            "Correction does much, but encouragement does more.",
            "Everything is hard before it is easy.",
            "The best is the enemy of the good.",
            "Work spares us from three evils: boredom, vice, and need.",
            "We know what we are, but know not what we may be.",
            "Better three hours too soon than a minute too late.",
            "Our doubts are traitors, and make us lose the good we oft might win, by fearing to attempt.",
            "Wisely and slow; they stumble that run fast.",
            "Believe you can and you're halfway there.",
            "Do what you can, with what you have, where you are.",
            "Nothing in the world is worth having or worth doing unless it means effort, pain, difficulty.",
            "Far better is it to dare mighty things, to win glorious triumphs, even though checkered by failure.",
            "Determine never to be idle. No person will have occasion to complain of the want of time who never loses any.",
            "Never put off till tomorrow what you can do today.",
            "It is better to offer no excuse than a bad one.",
            "Seize the day, put no trust in the morrow.",
            "He who has begun has half done. Dare to be wise; begin!",
            "Adversity has the effect of eliciting talents which in prosperous circumstances would have lain dormant.",
            "Dripping water hollows out stone, not through force but through persistence.",
            "Be patient and tough; someday this pain will be useful to you.",
            "They can because they think they can.",
            "Fortune favors the bold.",
            "If you have a garden and a library, you have everything you need.",
            "The life of the dead is placed in the memory of the living.",
            "Practice is the best of all instructors.",
            "A rolling stone gathers no moss.",
            "Anyone can hold the helm when the sea is calm.",
            "It is a bad plan that admits of no modification.",
            "Great works are performed not by strength but by perseverance.",
            "What we hope ever to do with ease, we must learn first to do with diligence.",
            "To err is human; to forgive, divine.",
            "Even the darkest night will end and the sun will rise.",
            "He who every morning plans the transaction of the day and follows out that plan, carries a thread that will guide him through the maze of the most busy life.",
            "He who has a why to live can bear almost any how.",
            "That which does not kill us makes us stronger.",
            "Procrastination is the thief of time, collar him.",
            "Time stays long enough for anyone who will use it.",
            "As a well-spent day brings happy sleep, so a life well spent brings happy death.",
            "Knowledge is power.",
            "A wise man will make more opportunities than he finds.",
            "Our main business is not to see what lies dimly at a distance, but to do what lies clearly at hand.",
            "Nothing is more terrible than activity without insight.",
            "Don't judge each day by the harvest you reap but by the seeds that you plant.",
            "Act as if what you do makes a difference. It does.",
            "Nothing is so fatiguing as the eternal hanging on of an uncompleted task.",
            "Success is to be measured not so much by the position that one has reached in life as by the obstacles which he has overcome.",
            "The secret of success is constancy to purpose.",
            "Action may not always bring happiness; but there is no happiness without action.",
            "Keep your face always toward the sunshine, and shadows will fall behind you.",
            "Great things are done when men and mountains meet.",
            "Better than a thousand hollow words is one word that brings peace.",
            "What we think, we become.",
            "No man ever steps in the same river twice.",
            "Slow and steady wins the race.",
            "No act of kindness, no matter how small, is ever wasted.",
            "Without labor nothing prospers.",
            "Life is short, art long.",
            "Diligence is the mother of good fortune.",
            "The road is always better than the inn.",
            "Forewarned, forearmed.",
            "The mind is its own place, and in itself can make a heaven of hell, a hell of heaven.",
            "May you live all the days of your life.",
            "Hope is like the sun, which, as we journey toward it, casts the shadow of our burden behind us.",
            "A man who dares to waste one hour of time has not discovered the value of life.",
            "The harder the conflict, the more glorious the triumph.",
            "Quality is never an accident; it is always the result of intelligent effort.",
            "Great is the art of beginning, but greater is the art of ending.",
            "Know the true value of time; snatch, seize, and enjoy every moment of it.",
            "Procrastination is the thief of time.",
            "The best time to plant a tree was twenty years ago. The second best time is now.",
            "Fall seven times, stand up eight.",
            "Rome was not built in a day.",
            "Yesterday is but today's memory, and tomorrow is today's dream.",
            "You can't cross the sea merely by standing and staring at the water.",
            "The future depends on what you do today.",
            "Live as if you were to die tomorrow. Learn as if you were to live forever.",
            "When one door closes, another opens.",
            "Before anything else, preparation is the key to success.",
            "I attribute my success to this: I never gave or took any excuse.",
            "I am not afraid of storms, for I am learning how to sail my ship.",
            "Don't wait for extraordinary opportunities. Seize common occasions and make them great.",
            "It has long been an axiom of mine that the little things are infinitely the most important.",
            "Haste in every business brings failures.",
            "Opportunities multiply as they are seized.",
            "The wise does at once what the fool does at last.",
            "The value of life lies not in the length of days, but in the use we make of them.",
            "Life can only be understood backwards; but it must be lived forwards.",
            "If I have seen further it is by standing on the shoulders of giants.",
    };
    /**
     * Parallel to quotesStrings: the author of quotesStrings[i] is nameStrings[i], so a quote
     * added or removed must be matched here at the same index to keep every pairing right.
     */
    public static String[] nameStrings = {
            "Lao Tzu",
            "Lao Tzu",
            "Lao Tzu",
            "Lao Tzu",
            "Confucius",
            "Confucius",
            "Confucius",
            "Confucius",
            "Confucius",
            "Aristotle",
            "Aristotle",
            "Aristotle",
            "Plato",
            "Socrates",
            "Seneca",
            "Seneca",
            "Seneca",
            "Seneca",
            "Seneca",
            "Seneca",
            "Seneca",
            "Marcus Aurelius",
            "Marcus Aurelius",
            "Marcus Aurelius",
            "Marcus Aurelius",
            "Marcus Aurelius",
            "Marcus Aurelius",
            "Epictetus",
            "Epictetus",
            "Epictetus",
            "Epictetus",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Benjamin Franklin",
            "Thomas Edison",
            "Thomas Edison",
            "Thomas Edison",
            "Thomas Edison",
            "Henry Ford",
            "Henry Ford",
            "Henry Ford",
            "Abraham Lincoln",
            "Abraham Lincoln",
            "Abraham Lincoln",
            "Mark Twain",
            "Mark Twain",
            "Mark Twain",
            "Mark Twain",
            "Mark Twain",
            "Ralph Waldo Emerson",
            "Ralph Waldo Emerson",
            "Ralph Waldo Emerson",
            "Ralph Waldo Emerson",
            "Ralph Waldo Emerson",
            "Ralph Waldo Emerson",
            "Henry David Thoreau",
            "Henry David Thoreau",
            "Henry David Thoreau",
            "Henry David Thoreau",
            "Henry David Thoreau",
            "Oscar Wilde",
            "Oscar Wilde",
            "Oscar Wilde",
            "Leo Tolstoy",
            "Leo Tolstoy",
            "Johann Wolfgang von Goethe",
            "Johann Wolfgang von Goethe",
            "Johann Wolfgang von Goethe",
            "Johann Wolfgang von Goethe",
            "Johann Wolfgang von Goethe",
            "Voltaire",
            "Voltaire",
            "William Shakespeare",
            "William Shakespeare",
            "William Shakespeare",
            "William Shakespeare",
            "Theodore Roosevelt",
            "Theodore Roosevelt",
            "Theodore Roosevelt",
            "Theodore Roosevelt",
            "Thomas Jefferson",
            "Thomas Jefferson",
            "George Washington",
            "Horace",
            "Horace",
            "Horace",
            "Ovid",
            "Ovid",
            "Virgil",
            "Virgil",
            "Cicero",
            "Cicero",
            "Publilius Syrus",
            "Publilius Syrus",
            "Publilius Syrus",
            "Publilius Syrus",
            "Samuel Johnson",
            "Samuel Johnson",
            "Alexander Pope",
            "Victor Hugo",
            "Victor Hugo",
            "Friedrich Nietzsche",
            "Friedrich Nietzsche",
            "Charles Dickens",
            "Leonardo da Vinci",
            "Leonardo da Vinci",
            "Francis Bacon",
            "Francis Bacon",
            "Thomas Carlyle",
            "Thomas Carlyle",
            "Robert Louis Stevenson",
            "William James",
            "William James",
            "Booker T. Washington",
            "Benjamin Disraeli",
            "Benjamin Disraeli",
            "Walt Whitman",
            "William Blake",
            "Buddha",
            "Buddha",
            "Heraclitus",
            "Aesop",
            "Aesop",
            "Sophocles",
            "Hippocrates",
            "Miguel de Cervantes",
            "Miguel de Cervantes",
            "Miguel de Cervantes",
            "John Milton",
            "Jonathan Swift",
            "Samuel Smiles",
            "Charles Darwin",
            "Thomas Paine",
            "John Ruskin",
            "Henry Wadsworth Longfellow",
            "Lord Chesterfield",
            "Edward Young",
            "Chinese Proverb",
            "Japanese Proverb",
            "Proverb",
            "Kahlil Gibran",
            "Rabindranath Tagore",
            "Mahatma Gandhi",
            "Mahatma Gandhi",
            "Alexander Graham Bell",
            "Alexander Graham Bell",
            "Florence Nightingale",
            "Louisa May Alcott",
            "Orison Swett Marden",
            "Arthur Conan Doyle",
            "Herodotus",
            "Sun Tzu",
            "Baltasar Gracian",
            "Michel de Montaigne",
            "Soren Kierkegaard",
            "Isaac Newton",
    };

    // ---------------------------------------------------------------- application
    private static BindFocusService.MyFocusBinder binder;
    /**
     * Keeps strong references in creation order from onActivityCreated until onActivityDestroyed,
     * so an activity that is never destroyed stays listed.
     */
    private static final ArrayList<Activity> aliveActivities = new ArrayList<>();
    /**
     * Started minus stopped activities, changed only by the lifecycle callbacks on the main
     * thread.
     */
    private static int startedActivities = 0;

    /**
     * Kept as an instance field so the same connection object that was passed to bindService is
     * the one Android calls back.
     */
    private final ServiceConnection focusConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a binder of this class, as returned within the same process, is stored; any
            // other IBinder leaves the field as it was.
            if (service instanceof BindFocusService.MyFocusBinder) {
                binder = (BindFocusService.MyFocusBinder) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process dies. The binding stays, so Android calls
            // onServiceConnected again once the service restarts, and getBinder returns null in
            // between.
            binder = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The image loader needs this one-time init before any screen asks it to load an image, so
        // it runs first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Subclasses are registered before Parse.initialize so that query results come back as
        // these table classes rather than plain ParseObjects.
        ParseObject.registerSubclass(PlannerUser.class);
        ParseObject.registerSubclass(PlannerData.class);
        ParseObject.registerSubclass(PlannerPomodoro.class);
        ParseObject.registerSubclass(NoteImageTable.class);
        ParseObject.registerSubclass(PlannerLeaveReason.class);
        // The app id, client key and server URL come from string resources, and initialisation
        // happens once per process.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());

        // Application.onCreate runs before any activity is created, so these callbacks see every
        // activity from the first one on.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity instance is created once, so it is added only once.
                aliveActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When activity A opens activity B, Android starts B before stopping A, so the
                // count goes 1, 2, 1 and never reaches 0 during in-app navigation.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pressing Home stops the last started activity, taking the count from 1 to 0, so
                // onAppBackStage turns true.
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Activity does not override equals, so this removes the exact instance that was
                // created.
                aliveActivities.remove(activity);
            }
        });

        // BIND_AUTO_CREATE creates the service if it is not running. The connection callback
        // arrives later on the main thread, so the binder is still null when onCreate returns.
        bindService(new Intent(this, BindFocusService.class), focusConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The focus countdown binder; null until the service is connected.
     */
    public static BindFocusService.MyFocusBinder getBinder() {
        // May be null before the first connection and after a disconnect, so every caller must
        // check.
        return binder;
    }

    /**
     * True while no activity of the app is started, that is, the app is in the background.
     */
    public static boolean onAppBackStage() {
        // The count is 0 before any activity starts and after the last one stops, so both cases
        // report background; one started activity gives 1 and false.
        return startedActivities <= 0;
    }

    /**
     * True when an activity of the given component is created and not finishing.
     */
    public static boolean isActivityAlive(Context context, ComponentName componentName) {
        // A linear scan in creation order; an empty list returns false.
        for (Activity activity : aliveActivities) {
            // ComponentName equality compares package and class names, and isFinishing skips an
            // activity that has called finish but is not yet destroyed.
            if (activity.getComponentName().equals(componentName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
