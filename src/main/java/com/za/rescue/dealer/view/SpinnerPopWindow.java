/*
 * Bottom sheet style dialog that lists strings with a single highlighted choice and reports the
 * chosen index when the bottom button is tapped. selectItem holds the current index; tapping a row
 * calls setState, which stores the new index and refreshes the ListView so getView redraws every
 * row against it. The cancel icon only dismisses, while the bottom button passes selectItem to the
 * registered onClickView without dismissing. The window is anchored to the bottom at full width
 * and half the display height.
 */
package com.za.rescue.dealer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.za.rescue.dealer.R;

import java.util.List;

public class SpinnerPopWindow extends Dialog{
    private ListView mListView;
   private  MyAdapter mAdapter;
    private List<String> list;
    private Context context;
    /**
     * Index of the highlighted row; the constructors overwrite the default 0 with the caller's
     * value, which is applied to the list in init.
     */
    private Integer selectItem=0;

    public SpinnerPopWindow(@NonNull Context context, List<String> list, Integer selectItem) {
        super(context);
        this.context = context;
        this.list = list;
        this.selectItem = selectItem;
    }

    public SpinnerPopWindow(@NonNull Context context, List<String> list, Integer selectItem, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.list = list;
        this.selectItem = selectItem;
    }

    protected SpinnerPopWindow(@NonNull Context context, List<String> list, Integer selectItem, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.list = list;
        this.selectItem = selectItem;
    }

    /**
     * Receives the highlighted row index when the bottom button is tapped.
     */
    public interface onClickView {
        public void onClick(Integer item);
    }
    private onClickView onClickView;

    public void setOnClickView(onClickView onClickView) {
        this.onClickView=onClickView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout,null);
        setContentView(view);
        mListView = (ListView)view.findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        TextView bottom_btn=view.findViewById(R.id.bottom_btn);
        ImageView cancel=view.findViewById(R.id.cancel);
        // Closes the dialog without notifying onClickView.
        cancel.setOnClickListener(v->{
            dismiss();
        });
        bottom_btn.setOnClickListener(v->{
            // Called without a null check, so setOnClickView must run before the bottom button is
            // tapped; the dialog stays open afterwards.
            onClickView.onClick(selectItem);
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only moves the highlight; nothing is reported until the bottom
                // button is tapped.
                setState(position);
            }
        });
        // Applies the index passed to the constructor so the initial highlight is drawn on first
        // layout.
        setState(selectItem);
        //1-获取当前窗口
        Window dialogWindow = getWindow();
        //2-获取WindowManager
        WindowManager manager = ((Activity)context).getWindowManager();
        //3-获取LayoutParams
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The context must be an Activity for this cast. Example: on a 1080 by 1920 display the
        // sheet is 1080 wide and 960 high.
        dialogWindow.setGravity(Gravity.BOTTOM);//设置Dialog对齐方式
        //4根据WindowManager获取屏幕的尺寸
        Display d = manager.getDefaultDisplay();
        params.width=d.getWidth();
        params.height=(int)(d.getHeight()*0.5);
        dialogWindow.setAttributes(params);
    }



   /**
    * Relies on mAdapter, which is created in init, so it can only be called after the dialog has
    * been created.
    */
   public void setState(int selectItem){
        this.selectItem=selectItem;
        mAdapter.notifyDataSetChanged();
   }

    /**
     * Caches the two row views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView state;
        private RadioButton radio;
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, so they do not stay tied to an item if the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A null convertView means a fresh row must be inflated; otherwise the recycled row's
            // cached holder is reused.
            if (convertView == null){
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.spiner_item_layout,null);
                mViewHolder.radio = (RadioButton)convertView.findViewById(R.id.radio);
                mViewHolder.state = (TextView)convertView.findViewById(R.id.state);
                convertView.setTag(mViewHolder);

            }else{
                mViewHolder = (ViewHolder)convertView.getTag();
            }

            mViewHolder.state.setText(getItem(position).toString());

            // Both branches set color, clickability and background, so a recycled row never keeps
            // the highlight of the item it showed before. Example: with selectItem 2, only
            // position 2 gets the login_cb_check color and radio_y, all others get gray and
            // radio_n.
            if (position==selectItem) {
                mViewHolder.state.setTextColor(LayoutInflater.from(context).getContext().getResources().getColor(R.color.login_cb_check));
                mViewHolder.radio.setClickable(true);
                mViewHolder.radio.setBackgroundResource(R.drawable.radio_y);
            }else{
                mViewHolder.state.setTextColor(LayoutInflater.from(context).getContext().getResources().getColor(R.color.gray));
                mViewHolder.radio.setClickable(false);
                mViewHolder.radio.setBackgroundResource(R.drawable.radio_n);
            }
            return convertView;
        }
    }
}
