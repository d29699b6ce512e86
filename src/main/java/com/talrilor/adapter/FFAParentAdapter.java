/*
 * Builds or rebinds a row that shows an expandable group's name, for a caller that supplies its
 * own LayoutInflater. FFAParentAdapter does not extend an Android adapter, so the caller decides
 * when to invoke getView. Recycled rows keep their looked-up views in an FFAParentViewHolder
 * stored as the view tag. The OnFFAGroupSelect callback passed to the constructor is kept in a
 * field.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilor.main.R;

public class FFAParentAdapter {

    private Context context;
    private OnFFAGroupSelect onFFAGroupSelect;

    public FFAParentAdapter(Context context, OnFFAGroupSelect onFFAGroupSelect) {
        this.context = context;
        this.onFFAGroupSelect = onFFAGroupSelect;
    }

    /**
     * Synchronized on the adapter instance, so concurrent calls bind one row at a time. The three
     * views are looked up only on first inflation.
     */
    public synchronized View getView(LayoutInflater layoutInflater, int position, View convertView, ViewGroup parent, String groupName) {
        FFAParentViewHolder ffaParentViewHolder;

        if (convertView == null) {
            ffaParentViewHolder = new FFAParentViewHolder();
            View view = layoutInflater.inflate(R.layout.talrilor_emd_parameter_item_layout, parent, false);
            ffaParentViewHolder.txtFFAGroupName = view.findViewById(R.id.txtFFAGroupName);
            ffaParentViewHolder.imgCollapseExpand = view.findViewById(R.id.imgCollapseExpand);
            ffaParentViewHolder.linearLayoutForFFAGroup = view.findViewById(R.id.linearLayoutForFFAGroup);
            view.setTag(ffaParentViewHolder);
            convertView = view;
        } else {
            ffaParentViewHolder = (FFAParentViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind. Because a view with a click listener becomes
        // clickable, taps on the group container stop there and do not reach the parent list, and
        // the empty body means they do nothing.
        ffaParentViewHolder.linearLayoutForFFAGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ffaParentViewHolder.txtFFAGroupName.setText(groupName);

        return convertView;
    }


    public interface OnFFAGroupSelect {
        void OnFFAGroupSelected(String groupName);
    }

    /**
     * Caches the group name text, the expand icon and the container of one row.
     */
    private class FFAParentViewHolder {
        TextView txtFFAGroupName;
        ImageView imgCollapseExpand;
        LinearLayout linearLayoutForFFAGroup;
    }
}
