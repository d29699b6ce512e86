/*
 * Backs an ExpandableListView in which group 0 is a device information header (cooler id, model,
 * firmware from FFAHeaderModel) and every later group is a parameter section whose children come
 * from childList, keyed by the header string. Child rows show a 1-based index, the operation name
 * with a unit suffix chosen from the model's unit, and the value. Temperature labels follow the
 * Celsius preference only for device types 11 and 2. Each bind writes the child index into its
 * model with setPosition, and a tap passes that model and its group key to
 * UpdateTalrilorFFAParameter, which shows the edit dialog.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendeto.configuration.SPreferences;
import com.talrilor.common.Utils;
import com.talrilor.listener.UpdateTalrilorFFAParameter;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.model.FFAHeaderModel;
import com.talrilor.model.TalrilorFFAModel;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FFAParameterAdapter extends BaseExpandableListAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<TalrilorFFAModel>> childList;
    private FFAHeaderModel ffaHeaderModel;
    private UpdateTalrilorFFAParameter updateTalrilorFFAParameter;
    private SPreferences mSPreferences;
    /**
     * Compared against 11 and 2 in getChildView to decide whether "Deg C" names follow the user's
     * temperature preference.
     */
    private byte deviceType;

    public FFAParameterAdapter(Context context, List<String> listDataHeader, HashMap<String, List<TalrilorFFAModel>> childList, FFAHeaderModel ffaHeaderModel, UpdateTalrilorFFAParameter updateTalrilorFFAParameter, byte deviceType) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.childList = childList;
        this.ffaHeaderModel = ffaHeaderModel;
        this.deviceType = deviceType;
        this.updateTalrilorFFAParameter = updateTalrilorFFAParameter;

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The preferences object is fetched once, but isCelsius is read on each bind, so a changed
        // preference appears after the next rebind.
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
    }


    @Override
    public int getGroupCount() {
        return listDataHeader == null ? 0 : listDataHeader.size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in childList has zero children. There is no try/catch here, so a
        // null map or an out-of-range group index throws.
        return childList.get(listDataHeader.get(groupPosition)) == null ? 0 : childList.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // All views start as null, and only those belonging to the inflated layout are assigned.
        // The second groupPosition == 0 test must stay in step with the first, or a null view
        // would be dereferenced.
        TextView txtFFAParameterHeader = null;
        TextView fragment_emd_txt_emdmodelversion = null;
        TextView text_device_id = null;
        TextView fragment_emd_txt_emdfirmwareversion = null;
        ImageView imgExpand = null;

        View view;
        // Group 0 uses the device header layout and every other group the expandable header
        // layout. convertView is ignored, so the two layouts are never mixed up on reuse.
        if (groupPosition == 0) {
            view = layoutInflater.inflate(R.layout.header_bundles_list, parent, false);
            text_device_id = (TextView) view.findViewById(R.id.fragment_emd_txt_coolerIdVal);
            fragment_emd_txt_emdmodelversion = (TextView) view.findViewById(R.id.fragment_emd_txt_emdmodelversion);
            fragment_emd_txt_emdfirmwareversion = (TextView) view.findViewById(R.id.fragment_emd_txt_emdfirmwareversion);
        } else {
            view = layoutInflater.inflate(R.layout.exp_ffa_parameter_group_view, parent, false);
            txtFFAParameterHeader = view.findViewById(R.id.txtFFAParameterHeader);
            imgExpand = view.findViewById(R.id.imgExpand);
        }


        if (groupPosition == 0) {
            // When there is no header model, the header layout keeps whatever text it was inflated
            // with.
            if (ffaHeaderModel != null) {
                text_device_id.setText(ffaHeaderModel.getStrCoolerId());
                fragment_emd_txt_emdmodelversion.setText(ffaHeaderModel.getStrModelId());
                fragment_emd_txt_emdfirmwareversion.setText(ffaHeaderModel.getStrFirmwareVersion());
                fragment_emd_txt_emdmodelversion.setText(ffaHeaderModel.getStrModelId());
            }
        } else {
            // The group key is turned into a display name through Utils, while the raw key is
            // still used for the childList lookup.
            txtFFAParameterHeader.setText(Utils.getParameterNameFromKey(listDataHeader.get(groupPosition)));
            if (isExpanded) {
                imgExpand.setImageResource(R.drawable.ic_emd_ffa_collepse_minus);
            } else {
                imgExpand.setImageResource(R.drawable.ic_emd_ffa_expand_plus);
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.talrilor_emd_parameter_item_layout, viewGroup, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        TalrilorFFAModel talrilorFFAModel = Objects.requireNonNull(childList.get(listDataHeader.get(groupPosition))).get(childPosition);
        holder.txtTalrilorEmdCount.setText(String.valueOf(childPosition + 1));
        String operationName;
        // The first five units are compared trimmed and case-insensitively, the last three
        // untrimmed. For example, " Minutes " gets the minutes suffix, but " % " falls through and
        // shows the plain name.
        if (!TextUtils.isEmpty(talrilorFFAModel.getUnit())) {
            if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Deg C")) {
                // only these device types follow the user's Celsius/Fahrenheit preference
                if (deviceType == 11 || deviceType == 2) {
                    String unit = "";
                    if (mSPreferences.isCelsius(context)) {
                        unit = " (" + context.getResources().getString(R.string.celsius) + ")";
                    } else {
                        unit = " (" + context.getResources().getString(R.string.fernhit) + ")";
                    }
                    operationName = talrilorFFAModel.getOperationName() + unit;
                } else {
                    // All other device types always label "Deg C" parameters as Celsius, whatever
                    // the preference says.
                    operationName = talrilorFFAModel.getOperationName() + " (" + context.getResources().getString(R.string.celsius) + ")";
                }

            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Seconds")) {
                // The resource string is appended with no added space, so any spacing or brackets
                // must come from the string resource itself.
                operationName = talrilorFFAModel.getOperationName() + context.getResources().getString(R.string.str_ffm_b_unit_seconds);
            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Minutes")) {
                operationName = talrilorFFAModel.getOperationName() + context.getResources().getString(R.string.str_ffm_b_unit_minutes);
            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Hours")) {
                operationName = talrilorFFAModel.getOperationName() + context.getResources().getString(R.string.str_ffm_b_unit_hours);
            } else if (talrilorFFAModel.getUnit().trim().equalsIgnoreCase("Volt RMS")) {
                operationName = talrilorFFAModel.getOperationName() + context.getResources().getString(R.string.str_ffm_b_unit_volt_rms);
            } else if (talrilorFFAModel.getUnit().equalsIgnoreCase("%")) {
                operationName = talrilorFFAModel.getOperationName() + "(%)";
            } else if (talrilorFFAModel.getUnit().equalsIgnoreCase("HH:MM")) {
                operationName = talrilorFFAModel.getOperationName() + context.getResources().getString(R.string.str_ffm_b_unit_hh_mm);
            } else if (talrilorFFAModel.getUnit().equalsIgnoreCase("mm:ss")) {
                operationName = talrilorFFAModel.getOperationName() + context.getResources().getString(R.string.str_ffm_b_unit_mm_ss);
            } else {
                operationName = talrilorFFAModel.getOperationName();
            }
        } else {
            operationName = talrilorFFAModel.getOperationName();
        }
        // Mutates the shared model so that the dialog callback knows the row's index within its
        // group.
        talrilorFFAModel.setPosition(childPosition);

        holder.txtTalrilorEmdParameter.setText(operationName);
        // The "tdU" row shows the current Celsius or Fahrenheit preference instead of the model's
        // stored value.
        if (talrilorFFAModel.getOperationKey().equalsIgnoreCase("tdU")) {
            if (mSPreferences.isCelsius(context)) {
                holder.txtTalrilorEmdParameterValue.setText(context.getResources().getString(R.string.celsius));
            } else {
                holder.txtTalrilorEmdParameterValue.setText(context.getResources().getString(R.string.fernhit));
            }
        } else {
            if (!TextUtils.isEmpty(talrilorFFAModel.getOperationValue())) {
                holder.txtTalrilorEmdParameterValue.setText(talrilorFFAModel.getOperationValue());
            } else {
                // An empty or null value is shown as "-".
                holder.txtTalrilorEmdParameterValue.setText("-");
            }
        }

        // The lambda captures this bind's model and group key, and it needs a non-null callback
        // when the row is tapped.
        convertView.setOnClickListener(view -> updateTalrilorFFAParameter.onShowTalrilorFFAParameterDialogShow(talrilorFFAModel, listDataHeader.get(groupPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the row listener set in getChildView.
        return false;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused through the view
     * tag.
     */
    public class ChildViewHolder {
        LinearLayout talrilorEmdRootLayout;
        TextView txtTalrilorEmdCount, txtTalrilorEmdParameter, txtTalrilorEmdParameterValue;

        ChildViewHolder(View itemView) {
            txtTalrilorEmdCount = itemView.findViewById(R.id.txtTalrilorEmdCount);
            txtTalrilorEmdParameter = itemView.findViewById(R.id.txtTalrilorEmdParameter);
            txtTalrilorEmdParameterValue = itemView.findViewById(R.id.txtTalrilorEmdParameterValue);
            talrilorEmdRootLayout = itemView.findViewById(R.id.talrilorEmdRootLayout);
        }
    }


}
