/*
 * Backs an emoji grid with a plain string array, reusing row views through a holder kept in each
 * view's tag. A null array yields zero cells.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

/**
 * Des 表情包GridView适配器
 */
public class EmojiGvAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mEmojis;


    public EmojiGvAdapter(Context context,String[] datas) {
        mContext = context;
        mEmojis = datas;
    }


    @Override
    public int getCount() {
        // A null array counts as empty, so the grid shows nothing instead of failing.
        return mEmojis == null ? 0 : mEmojis.length;
    }

    @Override
    public String getItem(int position) {
        // Returns an empty string when the array is null; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return mEmojis == null ? "" : mEmojis[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A new cell is inflated only when no recycled view is offered, and its TextView is cached
        // in the tag to avoid repeated lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_emoji, null);
            viewHolder.emojiTv = view.findViewById(R.id.tv_emoji);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Position 27 gets the ic_emojis_delete background and a dp12 bottom margin instead of
        // emoji text; every other position shows its string.
        if(position == 27){
            viewHolder.emojiTv.setBackgroundResource(R.drawable.ic_emojis_delete);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.emojiTv.getLayoutParams();
            layoutParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.dp12);
        }else {
            viewHolder.emojiTv.setText(getItem(position));
        }

        return view;
    }

    /**
     * Static so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        private TextView emojiTv;
    }


}
