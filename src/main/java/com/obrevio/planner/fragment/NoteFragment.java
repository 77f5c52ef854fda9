/*
 * Shows the user's notes in a RecyclerView as sections, each a header row followed by numbered
 * note rows, and loads them from PlannerDb in pages of 50. getData builds the first page into the
 * flat dataList and records how many notes each section holds in dataGroupKeyList, and setListView
 * binds that list to the adapter. The scroll listener calls onLoadMoreData, which appends the next
 * page and continues the numbering of sections that already exist. viewRefresh rebuilds everything
 * from offset 0 with all pages loaded so far. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, puts downloaded images into the rows that are on screen.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.NoteFragmentRecycleAdapter;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.dao.NoteRecyclerItemDao;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class NoteFragment extends Fragment implements ViewRefresh, FragmentInterface {
    private Activity context;
    private RecyclerView recyclerView;
    private RelativeLayout no_lin;
    private SharedPreferences sp;
    /**
     * 1 shows one column; 2 shows a two-column grid (see setListView).
     */
    private int select_view = 1;
    private NoteFragmentRecycleAdapter adapter;
    private String userID;
    private PlannerDb db;
    private Settingsdao doSetting;
    /**
     * 0 groups notes by a date key; any other value groups them by their first visible letter.
     */
    private int sort_by = 0;
    private DateTrans dateTrans;
    private ArrayList<NoteRecyclerItemDao> dataList;
    /**
     * Maps a section key to the number of notes already listed under it, so that appended pages
     * can continue that section's numbering.
     */
    private TreeMap<String, Integer> dataGroupKeyList;
    private DownloadOkReceiver downloadOkReceiver;
    private MSyncImageLoader mSyncImageLoader;
    // 刷新的时候 记录一下需要加载的总数
    private int queryCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        dateTrans = new DateTrans(context);
        db = PlannerDb.getInstance(context);
        // Only the first settings row is used; if the table is empty, doSetting stays null and is
        // passed to the adapter as null.
        ArrayList<Settingsdao> settinglist = db.getAllSetting();
        if (settinglist != null && settinglist.size() > 0) {
            doSetting = settinglist.get(0);
        }
        // This is the file name that Android uses for default shared preferences, so it holds the
        // same values as PreferenceManager.getDefaultSharedPreferences.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        userID = sp.getString("userID", "");
        sort_by = sp.getInt("note_sort_by", 0);
        select_view = sp.getInt("note_select_view", 1);
        mSyncImageLoader = new MSyncImageLoader();
        mSyncImageLoader.setCacheDir(context.getExternalFilesDir(null) + "/ImageFolder/");

        // The receiver is registered for the whole fragment lifetime and is unregistered in
        // onDestroy; it reacts only to the "downloadok" action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        context.registerReceiver(downloadOkReceiver, intentFilter);

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before initData, because getData sets the visibility of no_lin and
        // setListView attaches to recyclerView.
        View view = inflater.inflate(R.layout.main_note, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        RelativeLayout relativeLayout = view.findViewById(R.id.main_note_layout);
        int color = Utils.getBackgroundColor(context);
        relativeLayout.setBackgroundColor(color);

        recyclerView = view.findViewById(R.id.note_recycle_view);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        no_lin = view.findViewById(R.id.note_no_data_lin);
    }

    private void initData() {
        // Resets paging, so the first load reads one page of limit rows from offset 0 and count
        // records that no extra pages have been loaded yet.
        offset = 0;
        count = 0;
        queryCount = limit;
        getData(limit, offset);
        setListView();
    }

    private void setListView() {
        // Reads the sort mode again because the adapter needs it and the preference may have
        // changed since onCreate.
        sort_by = sp.getInt("note_sort_by", 0);
        adapter = new NoteFragmentRecycleAdapter(context, dataList, db, this, select_view, doSetting, sort_by, recyclerView, mSyncImageLoader);
        int spanCount = 1;
        if (select_view == 2) {
            spanCount = 2;
        }
        final int finalSpanCount = spanCount;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        // Header rows (type 0) fill a whole row, so in grid mode a section title spans both
        // columns and note rows take one column each; positions past dataList get a single span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the field dataList each time, so it follows whichever list
                // getData or onLoadMoreData built last.
                if (position < dataList.size() && dataList.get(position).getType() == 0) {//warnings:内单位是列数,外部单位是一个组几列
                    return finalSpanCount;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds dataList and dataGroupKeyList from scratch using limit rows starting at offset.
     * Notes are bucketed by key, the keys are ordered, and each bucket is flattened into one
     * header plus its note rows.
     */
    private void getData(int limit, int offset) {
        TreeMap<String, ArrayList<Notesdao>> dataMap = new TreeMap<>();
        ArrayList<String> titleGroupList = new ArrayList<>();
        String groupkey;
        ArrayList<Notesdao> orgArrayList = db.getAllNotesByLimit(userID, limit, offset, sort_by);
        for (Notesdao dao : orgArrayList) {
            // With date sorting the key comes from the note's date; otherwise it is the first
            // character, upper-cased, of the tag-stripped title, or of the content when the title
            // is empty.
            if (sort_by == 0) {
                groupkey = DateFormatHelper.getNoteKey(dateTrans, dao.getDate());
            } else {
                String title = HtmlTagsUtils.delAllHtmlTags(dao.getTitle());
                String content = HtmlTagsUtils.delAllHtmlTags(dao.getContent());
                if (TextUtils.isEmpty(title)) {
                    if (TextUtils.isEmpty(content)) {
                        // Notes with neither title nor content text are collected under "#".
                        groupkey = "#";
                    } else {
                        groupkey = content.trim().substring(0, 1).toUpperCase();
                    }
                } else {
                    groupkey = title.trim().substring(0, 1).toUpperCase();
                }
            }

            ArrayList<Notesdao> daoList;
            if (!dataMap.containsKey(groupkey)) {
                daoList = new ArrayList<>();
            } else {
                daoList = dataMap.get(groupkey);
            }
            daoList.add(dao);
            dataMap.put(groupkey, daoList);

        }
        // TreeMap iterates keys in natural string order, which is the final order for letter
        // grouping; "#" sorts before digits and letters.
        for (Map.Entry<String, ArrayList<Notesdao>> entry : dataMap.entrySet()) {
            String mapKey = entry.getKey();
            titleGroupList.add(mapKey);
        }

        // Date keys are reordered newest first by comparator, which overrides the TreeMap string
        // order.
        if (sort_by == 0) {
            Collections.sort(titleGroupList, comparator);
        }
        // The empty view depends only on this page; with zero notes there are no headers and the
        // empty layout is shown.
        if (titleGroupList.size() == 0) {
            no_lin.setVisibility(View.VISIBLE);
        } else {
            no_lin.setVisibility(View.GONE);
        }

        dataList = new ArrayList<>();
        dataGroupKeyList = new TreeMap<>();
        for (String title : titleGroupList) {
            ArrayList<Notesdao> daoList = dataMap.get(title);
            if (daoList != null && daoList.size() > 0) {
                NoteRecyclerItemDao headItem = new NoteRecyclerItemDao();
                headItem.setType(0);
                headItem.setGroupKey(title);
                dataList.add(headItem);
                // Stores the section size so that onLoadMoreData can number later notes of the
                // same key after these.
                dataGroupKeyList.put(title, daoList.size());
                for (int i = 0; i < daoList.size(); i++) {
                    NoteRecyclerItemDao dataItem = new NoteRecyclerItemDao();
                    dataItem.setType(1);
                    dataItem.setNoteData(daoList.get(i));
                    // Numbering is 1-based within each section, and only the final row of a
                    // section gets the last flag.
                    dataItem.setNoteIndex(i + 1);
                    // 记录当前是当前组的最后一项
                    dataItem.setLast(i == daoList.size() - 1);
                    dataList.add(dataItem);
                }
            }
        }
    }

    /**
     * Expects keys whose first four characters are a year and whose characters 5–6 are a month,
     * and throws NumberFormatException otherwise. Later years come first, and within one year
     * higher months come first.
     */
    Comparator<String> comparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            int year1 = Integer.parseInt(o1.substring(0, 4));
            int year2 = Integer.parseInt(o2.substring(0, 4));
            int month1 = Integer.parseInt(o1.substring(5, 7));
            int month2 = Integer.parseInt(o2.substring(5, 7));
            if (year1 == year2) {
                return -Integer.compare(month1, month2);
            } else if (year1 > year2) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    /**
     * Orders notes by content without regard to case and breaks ties with a case-sensitive
     * comparison, so "a" and "A" still get a fixed order.
     */
    Comparator<Notesdao> comparator3 = new Comparator<Notesdao>() {
        @Override
        public int compare(Notesdao o1, Notesdao o2) {
            String content1 = o1.getContent().toLowerCase();
            String content2 = o2.getContent().toLowerCase();
            if (content1.equals(content2)) {
                return o1.getContent().compareTo(o2.getContent());
            }
            return content1.compareTo(content2);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // needUpdate is a flag in MyApplication; it causes a single refresh on the next resume and
        // is then cleared.
        if (MyApplication.needUpdate) {
            viewRefresh();
            MyApplication.needUpdate = false;
        }
    }

    @Override
    public void viewRefresh() {
        // Clears the load-more guard so that scrolling can page again after the rebuild.
        isLoadingMore = false;
        if (sp == null) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        }
        sort_by = sp.getInt("note_sort_by", 0);
        offset = 0;

        // Reloads every page seen so far in a single query. For example, after two load-mores
        // count is 2, so 150 rows are read from offset 0 and the scroll position keeps its data.
        queryCount = (count + 1) * limit;
        getData(queryCount, offset);

        // A change of view mode changes the span count, so the adapter and layout manager are
        // rebuilt; otherwise the existing adapter only gets the new list.
        if (select_view != sp.getInt("note_select_view", 1)) {
            select_view = sp.getInt("note_select_view", 1);
            setListView();
        } else {
            if (adapter != null) {
                adapter.setData(dataList, select_view, sort_by, doSetting);
            } else {
                setListView();
            }
        }
    }

    @Override
    public void fragmentRefresh() {
        if (getActivity() != null) {
            viewRefresh();
        }
    }

    /**
     * Handles a finished image download. It finds the ImageView tagged with the note's uuid among
     * the rows that are attached, then loads and shapes the bitmap for the current view mode.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (adapter != null) {
                    String uuid = intent.getStringExtra("uuid");
                    // The "position" extra is passed to BitmapHelper as the image index; it
                    // defaults to 0 when missing, and -1 makes the receiver ignore the broadcast.
                    int imagepath = intent.getIntExtra("position", 0);
                    if (sp == null) {
                        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
                    }
                    if (imagepath != -1) {
                        // Reads the view mode from preferences rather than select_view, so a mode
                        // changed before viewRefresh runs is already respected here.
                        if (sp.getInt("note_select_view", 1) == 1) {
                            ImageView imageView = recyclerView.findViewWithTag(uuid);
                            if (imageView != null) {
                                Bitmap data = BitmapHelper.getBitmapByUuid(context, uuid, imagepath);
                                if (data != null) {
                                    if (MyApplication.isUseNewStyle) {
                                        data = BitmapHelper.GetRoundedCornerBitmap(context, data, 0);
                                    }
                                    imageView.setImageBitmap(data);
                                }
                            }
                        } else {
                            ImageView imageView, imageView1;
                            imageView = recyclerView.findViewWithTag(uuid);
                            // Grid rows can also carry a view tagged uuid + "_center"; it is
                            // hidden once the new-style image is shown.
                            imageView1 = recyclerView.findViewWithTag(uuid + "_center");
                            if (imageView != null) {
                                Bitmap data = BitmapHelper.getBitmapByUuid(context, uuid, imagepath);

                                if (data != null) {
                                    if (MyApplication.isUseNewStyle) {
                                        // In the new style the image is center-cropped to a 96dp
                                        // square, rounded, and set as the background instead of
                                        // the image source.
                                        data = BitmapHelper.centerRectScaleBitmap(context, data, Utils.dip2px(context, 96.0F), 0);
                                        data = BitmapHelper.GetRoundedCornerBitmap(context, data, 1);
                                        if (imageView1 != null) {
                                            imageView1.setVisibility(View.GONE);
                                        }
                                        imageView.setBackground(new BitmapDrawable(data));
                                    } else {
                                        imageView.setImageBitmap(data);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registerReceiver call in onCreate; without it the receiver would keep a
        // reference to this fragment after it is destroyed.
        context.unregisterReceiver(downloadOkReceiver);
        super.onDestroy();
    }

    /**
     * Page size for every query. The first page covers offset 0 to limit, and page n starts at n *
     * limit.
     */
    private final int limit = 50;
    private int offset = 0;
    // 记录当前加载的次数
    private int count = 0;
    /**
     * Set while a page is being appended so that repeated onScrolled calls do not start
     * overlapping loads; it is cleared in onLoadMoreData after rows arrive and in viewRefresh.
     */
    private boolean isLoadingMore = false;
    RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (isLoadingMore) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            //warnings:用来计算当前recycleview 最后显示的位置，或者item的个数
            int lastVisibleItem = 0;

            // GridLayoutManager extends LinearLayoutManager, so the grid set in setListView takes
            // this first branch.
            if (layoutManager instanceof LinearLayoutManager) {

                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();

            }
            int totalItemCount = 0;
            if (adapter != null) {
                totalItemCount = adapter.getItemCount();
            }
            // 滑到最后一项时加载更多
            if (totalItemCount > 1 && lastVisibleItem == totalItemCount - 1) {
                // More data is requested only when the list holds more than one row and its last
                // row is visible.
                isLoadingMore = true;
                onLoadMoreData();
            }
        }
    };

    private void onLoadMoreData() {
        // count counts the pages added after the first one, so the next page starts at (count + 1)
        // * limit; for example, with count 0 it starts at offset 50.
        offset = (count + 1) * limit;
        // 按照相同的逻辑，从limit*开始,加载50个  取得是没有组的数据，每一组都要判断是不是已经存在了 进行拼接
        ArrayList<Notesdao> orgArrayList = db.getAllNotesByLimit(userID, limit, offset, sort_by);
        // When no rows come back, count, the adapter and isLoadingMore are all left unchanged.
        if (orgArrayList.size() > 0) {
            TreeMap<String, ArrayList<Notesdao>> dataMap = new TreeMap<>();
            ArrayList<String> titleGroupList = new ArrayList<>();
            String groupkey;

            for (Notesdao dao : orgArrayList) {
                if (sort_by == 0) {
                    groupkey = DateFormatHelper.getNoteKey(dateTrans, dao.getDate());
                } else {
                    String title = HtmlTagsUtils.delAllHtmlTags(dao.getTitle());
                    String content = HtmlTagsUtils.delAllHtmlTags(dao.getContent());
                    if (TextUtils.isEmpty(title)) {
                        if (TextUtils.isEmpty(content)) {
                            groupkey = "#";
                        } else {
                            groupkey = content.trim().substring(0, 1).toUpperCase();
                        }

                    } else {
                        groupkey = title.trim().substring(0, 1).toUpperCase();
                    }
                }

                ArrayList<Notesdao> daoList;
                if (!dataMap.containsKey(groupkey)) {
                    daoList = new ArrayList<>();
                } else {
                    daoList = dataMap.get(groupkey);
                }
                daoList.add(dao);
                dataMap.put(groupkey, daoList);

            }

            for (Map.Entry<String, ArrayList<Notesdao>> entry : dataMap.entrySet()) {
                String mapKey = entry.getKey();
                titleGroupList.add(mapKey);
            }

            if (sort_by == 0) {
                Collections.sort(titleGroupList, comparator);
            }

            for (String title : titleGroupList) {
                ArrayList<Notesdao> daoList = dataMap.get(title);
                if (daoList == null || daoList.size() <= 0) {
                    continue;
                }


                // Keys are built and ordered in the same way as in getData, but new rows are
                // appended after the current end of dataList.
                int index;
                NoteRecyclerItemDao dataItem;
                // 判断如果组别中不存在当前样子就创建
                if (!dataGroupKeyList.containsKey(title)) {
                    // A key not seen before gets its own header and numbering that starts at 1.
                    NoteRecyclerItemDao headItem = new NoteRecyclerItemDao();
                    headItem.setType(0);
                    headItem.setGroupKey(title);
                    dataList.add(headItem);
                    index = 0;
                    dataGroupKeyList.put(title, daoList.size());

                } else {
                    // 如果存在就取得总数
                    index = dataGroupKeyList.get(title);
                    // Continues the numbering of an existing section: if "A" already lists 3 notes
                    // and this page adds 2, they get indices 4 and 5 and the stored count becomes
                    // 5.
                    dataGroupKeyList.put(title, daoList.size()+index);
                }
                // 将总数+index进行拼接
                for (int i = 0; i < daoList.size(); i++) {
                    dataItem = new NoteRecyclerItemDao();
                    dataItem.setType(1);
                    dataItem.setNoteData(daoList.get(i));
                    dataItem.setNoteIndex(index + i + 1);
                    // 记录当前是当前组的最后一项
                    dataItem.setLast(i == daoList.size() - 1);
                    dataList.add(dataItem);
                }

            }

            // The adapter receives the whole list again, including the rows just appended.
            if (adapter != null) {
                adapter.setData(dataList, select_view, sort_by, doSetting);
            } else {
                setListView();
            }
            // count is advanced only after a page has actually been added, which keeps the offsets
            // in viewRefresh and the next load in step.
            isLoadingMore = false;
            count++;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads it, so changes made while it was hidden, such as a
        // new sort or view mode, appear.
        if (!hidden) {
            // 还原数据
            viewRefresh();
        }
    }

}
