/*
 * Binds one parameter row of a list to a model through data binding and passes row clicks to a
 * callback. getView reuses the binding kept on the row's tag and writes the row position into the
 * model. It then stores the model on the root layout's tag, which onClick reads back to call the
 * listener. The header is the operation name plus a unit suffix, and the temperature suffix
 * depends on the Celsius setting in stored preferences.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zendeto.configuration.SPreferences;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.main.databinding.TalrilorEmdParameterItemLayoutBinding;
import com.talrilor.model.TalrilorFFAModel;

public class TalrilorEmdRowView implements View.OnClickListener {

    private Context context;
    /**
     * Receiver for row clicks; it may be null, in which case clicks are ignored.
     */
    private OnTalrilorEmdRowClick onTalrilorEmdRowClick;
    private SPreferences mSPreferences;

    public TalrilorEmdRowView(Context context, OnTalrilorEmdRowClick onTalrilorEmdRowClick) {
        this.context = context;
        this.onTalrilorEmdRowClick = onTalrilorEmdRowClick;
        // The application's secure preferences are cast to SPreferences and read on every bind to
        // pick the temperature unit label.
        this.mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
    }


    /**
     * Because the method is synchronized on this instance, binds from different threads run one at
     * a time. The passed model is changed: its position is overwritten.
     */
    public synchronized View getView(LayoutInflater layoutInflater, int position,
                                     View convertView, ViewGroup parent, final TalrilorFFAModel talrilorFFAModel) {

        TalrilorEmdParameterItemLayoutBinding binding = null;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.talrilor_emd_parameter_item_layout, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (TalrilorEmdParameterItemLayoutBinding) convertView.getTag();
        }

        // This object handles the click, and the model it needs travels on the clicked view's tag
        // rather than in a field.
        binding.talrilorEmdRootLayout.setOnClickListener(this);

        talrilorFFAModel.setPosition(position);
        binding.talrilorEmdRootLayout.setTag(talrilorFFAModel);
        // The count is shown 1-based, so position 0 displays "1".
        binding.txtTalrilorEmdCount.setText(String.valueOf(position + 1));

        String header = "";

        if (!TextUtils.isEmpty(talrilorFFAModel.getUnit())) {
            // The first five units are trimmed and compared ignoring case, so a unit such as " deg
            // c " matches. It then adds the Celsius or Fahrenheit label in parentheses, whichever
            // the stored preference selects.
            if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Deg C")) {
                header = talrilorFFAModel.getOperationName() + (mSPreferences.isCelsius(context) ? " (" + context.getResources().getString(R.string.celsius) + ")" : " (" + context.getResources().getString(R.string.fernhit) + ")");
            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Seconds")) {
                header = talrilorFFAModel.getOperationName() + " (Seconds)";
            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Minutes")) {
                header = talrilorFFAModel.getOperationName() + " (Minutes)";
            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Hours")) {
                header = talrilorFFAModel.getOperationName() + " (Hours)";
            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Volt RMS")) {
                header = talrilorFFAModel.getOperationName() + " (Volt RMS)";
            } else if (talrilorFFAModel.getUnit().equalsIgnoreCase("%")) {
                header = talrilorFFAModel.getOperationName() + "(%)";
            } else if (talrilorFFAModel.getUnit().equalsIgnoreCase("HH:MM")) {
                header = talrilorFFAModel.getOperationName() + "(HH:MM)";
            } else if (talrilorFFAModel.getUnit().equalsIgnoreCase("mm:ss")) {
                header = talrilorFFAModel.getOperationName() + "(MM:SS)";
            } else {
                header = talrilorFFAModel.getOperationName();
            }
        } else {
            header = talrilorFFAModel.getOperationName();
        }

        binding.txtTalrilorEmdParameter.setText(header);

        // A null or empty value is shown as "-".
        if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {
            binding.txtTalrilorEmdParameterValue.setText(talrilorFFAModel.getOperationValue());
        } else {
            binding.txtTalrilorEmdParameterValue.setText("-");
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on a view with a tag and the root layout's id reach the callback, which
        // receives the model stored by getView.
        if (v.getTag() != null) {
            int id = v.getId();
            if (id == R.id.talrilorEmdRootLayout) {
                final TalrilorFFAModel ffaModel = (TalrilorFFAModel) v.getTag();

                if (ffaModel != null && onTalrilorEmdRowClick != null) {
                    onTalrilorEmdRowClick.onTalrilorEmdRowClicked(ffaModel);

                }
            }
        }
    }

    /**
     * Implemented by the owner of this row view to receive the model of the clicked row.
     */
    public interface OnTalrilorEmdRowClick {
        void onTalrilorEmdRowClicked(TalrilorFFAModel ffaModel);
    }
}
