/*
 * Backs a settings list where the user reorders tab-bar entries and switches them between shown
 * and hidden. Rows are group headers (type 0), entries (type 1) or a placeholder row (any other
 * type). Tapping an entry's state icon reports its current position to the hosting context through
 * changeItemIndex. A long press asks the drag listener to start a drag; the touch helper then
 * calls onItemMove while the row moves and onItemDragFinish on release, which marks the dropped
 * entry hidden and moves it to the end. Entries that have children host a nested adapter with its
 * own drag helper.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.CustomizeData;
import com.obrevio.planner.dao.CustomizeTabBar;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.helper.customize.MyItemTouchHelper;
import com.obrevio.planner.helper.customize.RecyclerChildItemTouchHelperCallback;
import com.obrevio.planner.helper.customize.RecyclerItemTouchHelperInterface;
import com.obrevio.planner.implement.TabBarChangeItemImpl;

import java.util.ArrayList;

public class CustomizeTabBarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerItemTouchHelperInterface{

    /**
     * The same list object the caller passed in or set through setData; moves and hides edit it in
     * place, and getDataList hands back this object.
     */
    private ArrayList<CustomizeTabBar> mList;
    private Context mContext;
    private OnDragStartListener mDragStartListener;
    private TabBarChangeItemImpl changeItemInterface;

    public CustomizeTabBarRecyclerAdapter(Context context, ArrayList<CustomizeTabBar> list) {
        mContext = context;
        mList = list;
        // The context must implement TabBarChangeItemImpl, or this cast throws ClassCastException
        // when the adapter is built.
        changeItemInterface = (TabBarChangeItemImpl) context;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type chosen here picks the layout in onCreateViewHolder: 0 for a group header, 1
        // for an entry, any other value for the placeholder.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_customize_group_item,parent,false);
            return new GroupViewHolder(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_customize_child_item,parent,false);
            return new ChildViewHolder(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_customize_no_data_item,parent,false);
            return new NoDataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The row's data is looked up by the holder's adapter position, not by the position
        // argument.
        final int pos = holder.getAdapterPosition();
        final CustomizeTabBar data = mList.get(pos);

        if(holder instanceof GroupViewHolder){
            GroupViewHolder viewHolder = (GroupViewHolder) holder;
            viewHolder.groupTv.setText(data.getTitle());
        }
        if(holder instanceof ChildViewHolder){
            ChildViewHolder viewHolder = (ChildViewHolder) holder;

            if(data.isHomePage() && !data.isHasChild()){//开启了Home Bar  并且没有子项  则需要显示(自定义)的格式
                String title = data.getCustomize().getTitle();
                SpannableString spannableString = new SpannableString(title);
                int position_open = title.indexOf("(");
                // Greys the title from the opening parenthesis to its end; for "Home (Custom)" the
                // "(" is at index 5, so characters 5 to 12 are drawn grey.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C9C9C9")), position_open, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.title_tv.setText(spannableString);
            }else {
                viewHolder.title_tv.setText(data.getCustomize().getTitle());
            }

            if(!data.isHidden()){//显示的界面  需要  设置删除图标可以点击以及 排序图标是否显示
                // A shown home-page entry always gets the disabled icon and never a sort handle,
                // so it can neither be removed nor dragged.
                if(data.isHomePage()){//Home Page 设置过之后  只显示设置(✓)
                    viewHolder.state_iv.setEnabled(false);

                    if(MyApplication.isDarkMode){
                        viewHolder.state_iv.setImageResource(R.drawable.qsq_dark_customize_bar_disabled);
                    }else {
                        viewHolder.state_iv.setImageResource(R.drawable.qsq_customize_bar_disabled);
                    }

                    viewHolder.sort_iv.setVisibility(View.GONE);
                }else {//非Home Page
                    // Menu type "0" gets a disabled icon that ignores clicks; any other value gets
                    // the delete icon, which can be clicked.
                    if(data.getCustomize().getMenuType().equals("0")){
                        viewHolder.state_iv.setEnabled(false);//不可以点击的情况

                        if(MyApplication.isDarkMode){
                            viewHolder.state_iv.setImageResource(R.drawable.qsq_dark_customize_bar_disabled);
                        }else {
                            viewHolder.state_iv.setImageResource(R.drawable.qsq_customize_bar_disabled);
                        }
                    }else {
                        viewHolder.state_iv.setEnabled(true);//可以点击的情况
                        viewHolder.state_iv.setImageResource(R.drawable.qsq_customize_bar_delete);
                    }

                    // The handle depends on the count over the whole list, so with three shown
                    // entries every shown non-home entry shows it, and after one is hidden none
                    // do.
                    if(getShownSize() > 2){//可见数量大于2  那么排序按钮显示
                        viewHolder.sort_iv.setVisibility(View.VISIBLE);
                    }else {//当小于等于2的时候  排序按钮隐藏
                        viewHolder.sort_iv.setVisibility(View.GONE);
                    }
                }
            }else {//隐藏的界面  排序按钮是不显示的  删除按钮变为(+)
                viewHolder.state_iv.setEnabled(true);
                viewHolder.state_iv.setImageResource(R.drawable.qsq_customize_bar_add);
                viewHolder.sort_iv.setVisibility(View.GONE);
            }

            if(MyApplication.isDarkMode){
                viewHolder.sort_iv.setImageResource(R.drawable.qsq_dark_customize_bar_sort);
            }else {
                viewHolder.sort_iv.setImageResource(R.drawable.qsq_customize_bar_sort);
            }


            if(data.isHasChild()){//如果有子控件(Calendar)  则需要显示出来Recycler

                viewHolder.recycler.setVisibility(View.VISIBLE);
                final ArrayList<CustomizeData> dataArrayList = data.getChildList();
                // A new nested adapter is built on every bind, so the child list shows the current
                // contents of getChildList.
                final CustomizeTabBarChildRecyclerAdapter adapter = new CustomizeTabBarChildRecyclerAdapter(mContext, dataArrayList);
                viewHolder.recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                viewHolder.recycler.setItemAnimator(new DefaultItemAnimator());
                viewHolder.recycler.setAdapter(adapter);

                //设置 recycler 自定义拖拽 item 并且  item 完成拖拽后  数据刷新
                if(viewHolder.touchHelper != null){
                    // A recycled holder may still carry the helper from an earlier bind; detaching
                    // it first keeps two helpers from handling touches on the same nested list.
                    viewHolder.touchHelper.attachToRecyclerView(null);
                }
                RecyclerChildItemTouchHelperCallback callback = new RecyclerChildItemTouchHelperCallback(adapter);
                MyItemTouchHelper helper = new MyItemTouchHelper(callback, mContext);
                helper.attachToRecyclerView(viewHolder.recycler);
                viewHolder.touchHelper = helper;
                adapter.setItemTouchHelper(helper);

            }else {
                viewHolder.recycler.setVisibility(View.GONE);
            }

            viewHolder.state_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(changeItemInterface != null){
                        // The position is read at click time rather than from pos, because moves
                        // during a drag can move this row after binding.
                        changeItemInterface.changeItemIndex(holder.getAdapterPosition(), 0);
                    }
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Drag starts only under the same rules that show the sort handle: entry
                    // shown, not the home page, more than two shown. Returning false leaves the
                    // long press unconsumed.
                    if(mDragStartListener != null && !mList.get(holder.getAdapterPosition()).isHidden() && !mList.get(holder.getAdapterPosition()).isHomePage() && getShownSize() > 2){
                        mDragStartListener.onDragStarted(holder);
                    }
                    return false;
                }
            });
        }
        if(holder instanceof NoDataViewHolder){

            NoDataViewHolder viewHolder = (NoDataViewHolder) holder;
            viewHolder.title_tv.setText(data.getTitle());
        }
    }

    //获取可见子项的数量
    private int getShownSize(){
        // Counts only entry rows (type 1) that are not hidden; group headers and the placeholder
        // are skipped.
        int size = 0;
        for(int i = 0;i < mList.size();i ++){
            if(mList.get(i).getType() == 1 && !mList.get(i).isHidden()){
                size ++;
            }
        }
        return size;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public void setData(ArrayList<CustomizeTabBar> list){
        mList = list;
        // Replacing the whole list needs a full rebind, since no item-level change can be
        // computed.
        notifyDataSetChanged();
    }

    public ArrayList<CustomizeTabBar> getDataList(){
        return mList;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder{

        TextView groupTv;
        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTv = itemView.findViewById(R.id.group_tv);
        }
    }

    static class NoDataViewHolder extends RecyclerView.ViewHolder{

        TextView title_tv;

        public NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder{

        ImageView state_iv;
        TextView title_tv;
        ImageView sort_iv;
        View divider_line;
        RecyclerView recycler;
        /**
         * Kept on the holder so the next bind of this holder can detach the helper it attached
         * before.
         */
        MyItemTouchHelper touchHelper;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            state_iv = itemView.findViewById(R.id.state_iv);
            title_tv = itemView.findViewById(R.id.title_tv);
            sort_iv = itemView.findViewById(R.id.sort_iv);
            divider_line = itemView.findViewById(R.id.divider_line);
            recycler = itemView.findViewById(R.id.recycler);
        }
    }

    public void setDragStartListener(OnDragStartListener dragStartListener){
        mDragStartListener = dragStartListener;
    }

    public interface OnDragStartListener{
        void onDragStarted(RecyclerView.ViewHolder holder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // This static flag is set on every move, so other code reading it sees that the order
        // changed.
        CustomizeTabBarHelper.isChangeCustomizeTabBar = true;
        // The row is taken out and put in at its new place, and the rows between shift by one, as
        // notifyItemMoved shows them, also when one move skips rows.
        mList.add(toPosition, mList.remove(fromPosition));
        // The list is already reordered here, so the later onItemDragFinish index reads from the
        // new order.
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onItemDragFinish(int fromPosition, boolean isComplete) {
        // A position of -1 means no row is tied to the finished drag, so nothing is changed.
        if(isComplete && fromPosition != -1){//完成拖动    释放手指的时候
            // Entries with children are never hidden by a drag; they stay where they were dropped
            // and the user sees a message.
            if(mList.get(fromPosition).isHasChild()){//有子项 不能移除  需要提示
                Toast.makeText(mContext, mContext.getResources().getString(R.string.setting_customize_calendar_drag), Toast.LENGTH_SHORT).show();
            }else {//没有子项  可以移除

                CustomizeTabBarHelper.isChangeCustomizeTabBar = true;

                //最后一项是无数据占位项(类型2)时  需要先移除最后一项
                if(mList.get(mList.size() - 1).getType() == 2){
                    // Dropping the trailing placeholder first makes the appended entry the last
                    // row; for [A, B, placeholder], hiding A gives [B, A].
                    mList.remove(mList.size() - 1);
                }

                // The entry is read at fromPosition after the placeholder removal, which only
                // touched the last index.
                CustomizeTabBar data = mList.get(fromPosition);
                data.setHidden(true);

                mList.remove(fromPosition);
                // Removing and appending moves the hidden entry to the end: [G, A, B, C] with A
                // dropped at 1 becomes [G, B, C, A].
                mList.add(data);
                // Every entry's icon and sort handle depend on the shown count, which just fell by
                // one, so all rows are rebound.
                notifyDataSetChanged();
            }
        }

    }
}
