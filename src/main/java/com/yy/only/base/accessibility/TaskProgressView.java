/*
 * Displays the auto-fix screen: a round progress button, a task list with a status icon per row, a
 * tip line and a feedback link. setTasks fills the list with every status Waiting, updateStatus
 * changes one entry and refreshes the rows, and animateProgress counts the button text toward a
 * target percentage. Button text changes are posted through a handler to the thread that built the
 * view. Row taps reach the registered ProgressCallback with the row index.
 */
package com.yy.only.base.accessibility;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.accessibility.Protect.Task;
import com.yy.only.base.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class TaskProgressView extends LinearLayout {
    /**
     * Per-row state; only Success and Failure show an icon, and Waiting and Running clear it.
     */
    public enum Status {
        Waiting, Running, Failure, Success
    };

    /**
     * Receives the index of the tapped task row.
     */
    public interface ProgressCallback {
        public void onProgress(int index);
    }

    /**
     * tasks and statuses are parallel lists of equal length, replaced together by setTasks; both
     * are null until it is first called.
     */
    private List<Task> tasks;
    private List<Status> statuses;

    private TaskListAdapter adapter;
    /**
     * Percentage where the next animation starts; animateProgress sets it and the start and
     * complete labels reset it to 0.
     */
    int currentProgress;
    private Handler handler;
    Button progressButton;
    private TextView feedbackText;
    ProgressCallback progressListener;
    private ListView listView;

    public TaskProgressView(Context context) {
        super(context);
        initView();
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setProgressListener(ProgressCallback progressCallback) {
        this.progressListener = progressCallback;
    }

    /**
     * Hiding uses INVISIBLE, so the text keeps its space in the layout.
     */
    public void setFeedbackVisible(boolean visible) {
        feedbackText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTips(String tips) {
        // The tip view is looked up on each call instead of being cached.
        TextView tv = (TextView) findViewById(R.id.setting_tips);
        tv.setText(tips);
    }

    public View getProgressButton() {
        return progressButton;
    }

    /**
     * Shared by every constructor; the layout is inflated into this view itself, so the
     * findViewById calls below search its new children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_progress_view,
                this);
        TitleBar.setTitle(this,
                getContext().getString(R.string.set_lock_permission));

        progressButton = (Button) findViewById(R.id.circle_progress);

        listView = (ListView) findViewById(R.id.task_list);
        adapter = new TaskListAdapter();
        listView.setAdapter(adapter);

        feedbackText = (TextView) findViewById(R.id.feed_back_text);
        feedbackText.setOnClickListener(new FeedbackClickListener(this));

        // The handler binds to the looper of the thread creating the view, and posted text updates
        // run there.
        handler = new Handler();
    }

    public void showStartState() {
        setProgressText("启动");
    }

    public void showCompleteState() {
        setProgressText("完成");
        setTips("已完成兼容设置，如有问题，请反馈我们！");
    }

    public void setProgressText(String text) {
        // Nothing is posted when the layout gave no progress button.
        if (progressButton != null) {
            handler.post(new SetTextRunnable(this, text));
        }
    }

    /**
     * Example: going from 20 to 60 shows 20% up through 60% over 500 ms.
     */
    public void animateProgress(int targetProgress) {
        ValueAnimator animator = ValueAnimator.ofInt(currentProgress,
                targetProgress);
        animator.addUpdateListener(new ProgressAnimatorListener(this));
        animator.setDuration(500);
        animator.start();
        // currentProgress takes the target at once, not when the animation ends, so a second call
        // during an animation starts from the new target while the first animator keeps running.
        currentProgress = targetProgress;
    }

    public List<Status> getStatuses() {
        return statuses;
    }

    /**
     * index must lie within the list built by setTasks, or set throws; the list scrolls to the
     * changed row before the rows are redrawn.
     */
    public void updateStatus(int index, Status status) {
        statuses.set(index, status);
        listView.smoothScrollToPosition(index);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the caller's list so later changes to it do not alter the rows; a null argument
     * leaves both lists empty and skips the refresh.
     */
    public void setTasks(List<Task> tasks) {
        this.statuses = new ArrayList<Status>();
        this.tasks = new ArrayList<Task>();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                statuses.add(Status.Waiting);
            }
            this.tasks.addAll(tasks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each task to a row with its name and status icon, locating rows by position only.
     */
    class TaskListAdapter extends BaseAdapter {
        // 供列表项点击监听访问所属的进度视图
        final TaskProgressView view = TaskProgressView.this;

        @Override
        public int getCount() {
            // Reports zero rows until setTasks has run.
            return tasks == null ? 0 : tasks.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The status is read by position, relying on statuses matching tasks in length.
            Status s = statuses.get(position);

            // A recycled row view is reused, so every field below must be reset on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.task_list_view_item, parent, false);
            }
            // Set on every bind, so a recycled row starts the task it now shows.
            convertView
                    .setOnClickListener(new ItemClickListener(this, position));

            TextView textView = (TextView) convertView
                    .findViewById(R.id.task_name);
            textView.setText(tasks.get(position).getTaskName());

            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.task_status);
            switch (s) {
                case Success:
                    imageView.setImageResource(R.drawable.icon_success);
                    break;
                case Failure:
                    imageView.setImageResource(R.drawable.delete);
                    break;
                default:
                    imageView.setImageBitmap(null);
            }

            return convertView;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }
    }

}
