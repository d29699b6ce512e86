/*
 * Fills one reusable list row from a GBRParameterModel and turns taps on that row into either a
 * read-only toast or a callback. getView reuses a recycled row through the holder kept in its tag,
 * and writes a 1-based number, the command name (with a unit suffix when the unit is Deg C) and
 * the value. It then stores the model in the root layout's tag, which onClick reads back, so a row
 * does nothing on click until getView has bound it.
 */
package com.talrilor.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendeto.configuration.SPreferences;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.model.GBRParameterModel;

/**
 * Binds a GBR parameter model to a list row and handles clicks on the row.
 * */
public class GBRRowView implements View.OnClickListener {
    private OnGBRRowViewClicked onGBRRowViewClicked;
    private Context context;
    private SPreferences mSPreferences;
    public interface OnGBRRowViewClicked{
        void onRowClicked(GBRParameterModel gbrParameterModel);
    }

    public GBRRowView(Context context, OnGBRRowViewClicked onGBRRowViewClicked){
        this.context = context;
        this.onGBRRowViewClicked = onGBRRowViewClicked;
        // The cast requires the application to return an SPreferences; getView reads it to pick
        // between the celsius and fernhit strings.
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
    }

    /**
     * Synchronized on this instance, so calls for different rows through one GBRRowView run one at
     * a time.
     */
    public synchronized View getView(final int position, LayoutInflater layoutinflater, View view, ViewGroup viewgroup, final GBRParameterModel gbrParameterModel){
        GBRViewHolder gbrViewHolder;
        if (view == null) {
            view = layoutinflater.inflate(R.layout.talrilor_emd_parameter_item_layout,viewgroup, false);
            gbrViewHolder = new GBRViewHolder(view);
            view.setTag(gbrViewHolder);
        }else {
            gbrViewHolder = (GBRViewHolder) view.getTag();
        }
        // Writes the row index into the model, so the model a click hands to the listener carries
        // the position it was last shown at.
        gbrParameterModel.setPosition(position);

        gbrViewHolder.txtTalrilorEmdCount.setText(String.valueOf(position + 1));

        if ("Deg C".equalsIgnoreCase(gbrParameterModel.getUnit())){
            // The suffix already begins with a space and the label adds another, so a command name
            // "X" shows as "X  (" plus the unit string plus ")".
            String temperatureUnit = mSPreferences.isCelsius(context) ? " (" + context.getResources().getString(R.string.celsius)+")":  " (" + context.getResources().getString(R.string.fernhit)+")";
            gbrViewHolder.txtTalrilorEmdParameter.setText(gbrParameterModel.getCommandName() + " " + temperatureUnit);
        }else {
            gbrViewHolder.txtTalrilorEmdParameter.setText(gbrParameterModel.getCommandName());
        }
        gbrViewHolder.txtTalrilorEmdParameterValue.setText(gbrParameterModel.getValue());

        gbrViewHolder.talrilorEmdRootLayout.setTag(gbrParameterModel);
        // This one listener serves every row; the model tag set just before is what lets onClick
        // tell the rows apart.
        gbrViewHolder.talrilorEmdRootLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        if(view.getTag() == null) return;

        if(view.getId() == R.id.talrilorEmdRootLayout){
            GBRParameterModel gbrParameterModel = (GBRParameterModel) view.getTag();

            // A model with no operation type is ignored; "ReadOnly" in any letter case shows a
            // toast, and any other type goes to the callback if one was given.
            if(gbrParameterModel == null || TextUtils.isEmpty(gbrParameterModel.getOperationType())) return;

            if(gbrParameterModel.getOperationType().equalsIgnoreCase("ReadOnly")){
                Toast.makeText(context,context.getString(R.string.gbr_read_only_parameters),Toast.LENGTH_SHORT).show();
            }else {
                if (onGBRRowViewClicked != null) onGBRRowViewClicked.onRowClicked(gbrParameterModel);
            }
        }
    }

    public class GBRViewHolder {
        LinearLayout talrilorEmdRootLayout;
        TextView txtTalrilorEmdCount;
        TextView txtTalrilorEmdParameter;
        TextView txtTalrilorEmdParameterValue;

        GBRViewHolder(View view){
            txtTalrilorEmdCount = (TextView) view.findViewById(R.id.txtTalrilorEmdCount);
            txtTalrilorEmdParameter = (TextView) view.findViewById(R.id.txtTalrilorEmdParameter);
            txtTalrilorEmdParameterValue = (TextView) view.findViewById(R.id.txtTalrilorEmdParameterValue);
            talrilorEmdRootLayout = (LinearLayout) view.findViewById(R.id.talrilorEmdRootLayout);
        }
    }

}
