/*
 * Fills a ListView with one row per EmdModel, showing a 1-based row number, the operation name and
 * the display value. Rows are recycled: the first inflation looks up the three TextViews and
 * stores them in a ViewHolder set as the view's tag, and later binds read that tag back instead of
 * searching the view tree again.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrilor.main.R;
import com.talrilor.model.EmdModel;

import java.util.ArrayList;

public class EmdParamterAdapter extends BaseAdapter {
    private ArrayList<EmdModel> arrListOfEmdParamter = null;
    private Context mcontext;

    /**
     * Shared instance field that is overwritten on every getView call, so it only ever refers to
     * the holder of the row being bound at that moment.
     */
    ViewHolder holder;
    private LayoutInflater layoutInflater;

    public EmdParamterAdapter(Context mcontext, ArrayList<EmdModel> arrofemd)
    {
        this.mcontext = mcontext;
        this.arrListOfEmdParamter = arrofemd;
        layoutInflater=LayoutInflater.from(mcontext);
    }

    @Override
    public int getCount() {
        // The list must be non-null here; for an empty list the ListView requests no rows, so
        // getView is never reached.
        return arrListOfEmdParamter.size();
    }

    @Override
    public Object getItem(int position) {
        return arrListOfEmdParamter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
        {
            // Inflating with a null parent means the row root's layout parameters are not resolved
            // against the ListView.
            convertView = layoutInflater.inflate(R.layout.inflate_emd_parameter, null);
            holder = new ViewHolder();

            holder.operationCount=(TextView)convertView.findViewById(R.id.inflate_emd_paramterpostion);
            holder.operationName=(TextView)convertView.findViewById(R.id.inflate_emd_paramtername);
            holder.operationValue=(TextView)convertView.findViewById(R.id.inflate_emd_paramtervalue);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(arrListOfEmdParamter != null && arrListOfEmdParamter.size() > 0 ) {

            EmdModel emdModel = arrListOfEmdParamter.get(position);

            // Position 0 is shown as "1". Concatenating with "" turns the int into text, and a
            // null display value would appear as the text "null".
            holder.operationCount.setText(""+(position+1));
            holder.operationName.setText(emdModel.getOperationName());
            holder.operationValue.setText(""+emdModel.getDisplayValue());

        }

        return convertView;
    }

    static class ViewHolder {
        TextView operationCount;
        TextView operationName;
        TextView operationValue;
    }
}
