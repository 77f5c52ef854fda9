/*
 * Shows an editable list of sub-task rows in a RecyclerView and writes every change straight back
 * into the SubTaskDao list it was given. Each row toggles its done state through the checkbox
 * area, edits its title in an EditText, and reports deletes and drag starts to listeners the owner
 * sets. A long press swaps the row to its read-only TextView and passes the holder to the drag
 * listener. ItemTouchHelper then calls onItemMove, which reorders that same list. Both listeners
 * must be set before a row is deleted or long-pressed, because the calls on them have no null
 * checks.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.implement.SubTaskItemTouchHelperInterface;

import java.util.ArrayList;

public class EditSubTaskListAdapter extends RecyclerView.Adapter<EditSubTaskListAdapter.TaskViewHolder> implements SubTaskItemTouchHelperInterface {
    private Context mContext;
    /**
     * The list is held by reference, not copied. Title, status and reordering all change it in
     * place, so the caller sees edits without a separate save step.
     */
    private ArrayList<SubTaskDao> mList;
    private EditSubTaskListAdapter.OnItemClickListener onItemClickListener;
    private OnDragStartListener mDragStartListener;

    /**
     * 创建构造方法
     * @param context
     * @param list
     */
    public EditSubTaskListAdapter(Context context, ArrayList<SubTaskDao> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 实现父类的抽象方法，创建ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public EditSubTaskListAdapter.TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.adapter_sub_task_item, parent, false);
        return new EditSubTaskListAdapter.TaskViewHolder(root);
    }

    @Override
    public void onBindViewHolder(EditSubTaskListAdapter.TaskViewHolder holder, int position) {
        //设置EditText自动换行
        holder.sub_task_title_et.setHorizontallyScrolling(false);
        holder.sub_task_title_et.setMaxLines(Integer.MAX_VALUE);
        // The Done action is what the editor listener below waits for before it hides the keyboard
        // and stores the title.
        holder.sub_task_title_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //设置TextView自动换行
        holder.sub_task_title_tv.setHorizontallyScrolling(false);
        holder.sub_task_title_tv.setMaxLines(Integer.MAX_VALUE);

        // Here and in every listener, the item is found through getAdapterPosition rather than the
        // position argument. That way a tap after a drag still reaches the item now shown in this
        // row.
        holder.sub_task_title_et.setText(mList.get(holder.getAdapterPosition()).getTitle());
        holder.sub_task_title_tv.setText(mList.get(holder.getAdapterPosition()).getTitle());
        if (mList.get(holder.getAdapterPosition()).isStatus()){
            holder.sub_task_completed_iv.setImageResource(R.drawable.task_checkbox_complete);
        } else {
            holder.sub_task_completed_iv.setImageResource(R.drawable.task_checkbox_default);
        }
        if (MyApplication.isDarkMode) {
            holder.sub_task_title_et.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));
            holder.sub_task_title_tv.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));
        } else {
            holder.sub_task_title_et.setTextColor(Color.rgb(55,54,61));
            holder.sub_task_title_tv.setTextColor(Color.rgb(55,54,61));
        }
        // Flips the stored status and swaps the icon directly. The adapter is not notified, so the
        // row is not rebound.
        holder.task_completed_layout.setOnClickListener(v -> {
            boolean status = mList.get(holder.getAdapterPosition()).isStatus();
            if (!status) {
                holder.sub_task_completed_iv.setImageResource(R.drawable.task_checkbox_complete);
            } else {
                holder.sub_task_completed_iv.setImageResource(R.drawable.task_checkbox_default);
            }
            mList.get(holder.getAdapterPosition()).setStatus(!status);
        });
        //监听EditText的键盘输入
        holder.sub_task_title_et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // The watcher below already stores the title on each keystroke. This stores it
                // again when Done is pressed.
                mList.get(holder.getAdapterPosition()).setTitle(holder.sub_task_title_et.getText().toString());
                return true;
            }
            return false;
        });
        // The watcher from the previous bind is kept in the EditText's tag. Removing it before
        // adding a new one keeps a recycled row from building up a watcher per bind.
        if (holder.sub_task_title_et != null && holder.sub_task_title_et.getTag() instanceof TextWatcher) {
            holder.sub_task_title_et.removeTextChangedListener((TextWatcher) holder.sub_task_title_et.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies every change into the item as it is typed, so the list is current even if
                // Done is never pressed.
                mList.get(holder.getAdapterPosition()).setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.sub_task_title_et.addTextChangedListener(textWatcher);
        holder.sub_task_title_et.setTag(textWatcher);


        if(MyApplication.isDarkMode){
            holder.delete_iv.setImageResource(R.drawable.icon_text_delete_dark);
        }else{
            holder.delete_iv.setImageResource(R.drawable.icon_text_delete);
        }
        holder.delete_iv.setOnClickListener(v -> {
            onItemClickListener.onItemDelete(holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // While dragging, the title is shown as plain text. The click handler below
                // switches the row back to the EditText.
                holder.sub_task_title_et.setVisibility(View.GONE);
                holder.sub_task_title_tv.setVisibility(View.VISIBLE);
                mDragStartListener.onDragStarted(holder);
                return true;
            }
        });
        //条目唯一点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.sub_task_title_tv.setVisibility(View.GONE);
                holder.sub_task_title_et.setVisibility(View.VISIBLE);
                // Focus is enabled and requested so the keyboard target is this row's EditText
                // once it becomes visible again.
                holder.sub_task_title_et.setFocusableInTouchMode(true);
                holder.sub_task_title_et.requestFocus();
                //光标移动到最后
                holder.sub_task_title_et.setSelection(holder.sub_task_title_et.length());
            }
        });
        // Hides the divider under the last row. This uses the position from bind time, so it
        // reflects the order at the last bind.
        if (position == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }
    public void setOnItemClickListener(EditSubTaskListAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public void setDragStartListener(EditSubTaskListAdapter.OnDragStartListener mDragStartListener){
        this.mDragStartListener = mDragStartListener;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The item is taken out and put in at its new place, and the rows between shift by one, as
        // notifyItemMoved shows them. Steps (0,1) then (1,2) and a single call (0,2) both turn
        // A,B,C into B,C,A.
        mList.add(toPosition, mList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView sub_task_completed_iv, delete_iv;
        EditText sub_task_title_et;
        TextView sub_task_title_tv;
        View line;

        RelativeLayout task_completed_layout;
        public TaskViewHolder(View itemView) {
            super(itemView);
            task_completed_layout = itemView.findViewById(R.id.completed_iv_layout);
            sub_task_completed_iv = itemView.findViewById(R.id.completed_iv);
            sub_task_title_et = itemView.findViewById(R.id.title_et);
            sub_task_title_tv = itemView.findViewById(R.id.title_tv);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            line = itemView.findViewById(R.id.line);
        }
    }
    public void setData(ArrayList<SubTaskDao>list){
        this.mList = list;
        // Swaps in the new list by reference and redraws every row.
        notifyDataSetChanged();
    }

    public interface OnDragStartListener {
        void onDragStarted(RecyclerView.ViewHolder itemHolder);
    }
    public interface OnItemClickListener{
        void onItemDelete(int position);

    }
}
