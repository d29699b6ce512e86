/*
 * Renders one list that mixes section headers and name/value rows from a single Item list.
 * isSection decides how each entry is shown: a header is cast to HeaderSection and gets the header
 * layout with its title, while any other entry is cast to EventAlarmChangeModel and gets a
 * two-text row. A new view is inflated on every call, and header views are tagged "header".
 */
package com.talrilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrilor.listener.Item;
import com.talrilor.main.R;
import com.talrilor.model.EventAlarmChangeModel;
import com.talrilor.model.HeaderSection;

import java.util.ArrayList;

public class EvenAlarmChangeAdapter extends BaseAdapter {
    private ArrayList<Item> mListValues;
    private LayoutInflater layoutInflater;
    public EvenAlarmChangeAdapter(Context context, ArrayList<Item> devlist) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mListValues = devlist;
    }


    @Override
    public int getCount() {
        return mListValues.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Item at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // For a null entry, the incoming convertView is returned unchanged, which may be a
        // recycled row still showing earlier content.
        Item i = mListValues.get(position);

        if (i != null) {

            if (i.isSection()) {

                HeaderSection si = (HeaderSection) i;

                // convertView is always discarded and a fresh layout inflated. No view types are
                // declared, so reusing a recycled view could hand a header layout to a parameter
                // row or the reverse.
                convertView = layoutInflater.inflate(R.layout.inflate_listview_header, null);

                final TextView sectionView = (TextView) convertView.findViewById(R.id.textheader);
                sectionView.setText(si.getTitle());
                convertView.setTag("header");

            } else {

                // A non-section Item that is not an EventAlarmChangeModel fails with a
                // ClassCastException at this cast.
                final EventAlarmChangeModel eventAlarmChangeModel = (EventAlarmChangeModel) i;

                convertView = layoutInflater.inflate(R.layout.inflate_listview_parameter, null);
                TextView paramName = (TextView) convertView.findViewById(R.id.inflate_device_list_txt_paramName);
                TextView paramValue = (TextView) convertView.findViewById(R.id.inflate_device_list_txt_paramValue);

                paramName.setText(eventAlarmChangeModel.getTitle());
                paramValue.setText(eventAlarmChangeModel.getValue());
            }
        }
        return convertView;
    }
}
