/*
 * Backs an ExpandableListView of parameter groups: group titles come from listDataHeader, and each
 * group's children are looked up in childList using that title string as the key. Child rows show
 * a 1-based index, the parameter name and its value. Tapping a child reports its model through
 * OnFDEParameterChanged, but only when the model's group is "Changeable Params"; other rows show a
 * read-only toast. For an editable row whose key is not "Re", the tapped child index is kept in
 * clickPosition, and updateValue later writes the new value at that index, so a tap must come
 * before updateValue.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zendeto.androidlelibrary.model.SqLiteFDEParameterModel;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.main.R;
import com.talrilor.main.databinding.TalrilorEmdParameterItemLayoutBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FDEParameterAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "FDEParameterAdapter";
    private Context context;
    private List<String> listDataHeader;
    private HashMap<String, List<SqLiteFDEParameterModel>> childList;
    private OnFDEParameterChanged onFDEParameterChanged;
    /**
     * Stays -1 until the first editable, non-reset tap. Calling updateValue before then asks for
     * index -1, and the resulting exception is caught and logged.
     */
    private int clickPosition = -1;

    public FDEParameterAdapter(Context context, List<String> listDataHeader, HashMap<String, List<SqLiteFDEParameterModel>> childList, OnFDEParameterChanged onFDEParameterChanged) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.childList = childList;
        this.onFDEParameterChanged = onFDEParameterChanged;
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
        try {
            // A header with no entry, or a null list, counts as zero children. Any exception, such
            // as an out-of-range group index or a null map, is logged and also yields 0.
            return childList.get(listDataHeader.get(groupPosition)) == null ? 0 : Objects.requireNonNull(childList.get(listDataHeader.get(groupPosition))).size();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup and getChild return null, and every id is 0; the view methods read
        // listDataHeader and childList directly instead.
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
        // A new group view is inflated on every call and convertView is ignored. The plus or minus
        // icon follows isExpanded and is tinted black.
        View view = LayoutInflater.from(context).inflate(R.layout.exp_ffa_parameter_group_view, parent, false);
        TextView txtFFAParameterHeader = view.findViewById(R.id.txtFFAParameterHeader);
        ImageView imgExpand = view.findViewById(R.id.imgExpand);
        txtFFAParameterHeader.setText(listDataHeader.get(groupPosition));
        imgExpand.setColorFilter(Color.BLACK);
        if (isExpanded) {
            imgExpand.setImageResource(R.drawable.ic_emd_ffa_collepse_minus);
        } else {
            imgExpand.setImageResource(R.drawable.ic_emd_ffa_expand_plus);
        }
        return view;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TalrilorEmdParameterItemLayoutBinding talrilorEmdParameterItemLayoutBinding;
        // The data-binding object is stored as the row's tag, so a recycled row reuses its bound
        // views without inflating again.
        if (convertView == null) {
            talrilorEmdParameterItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.talrilor_emd_parameter_item_layout, parent, false);
            convertView = talrilorEmdParameterItemLayoutBinding.getRoot();
            convertView.setTag(talrilorEmdParameterItemLayoutBinding);
        } else {
            talrilorEmdParameterItemLayoutBinding = (TalrilorEmdParameterItemLayoutBinding) convertView.getTag();
        }
        // requireNonNull throws if the group has no list. getChildrenCount reports 0 in that case,
        // so the list does not normally ask for such a child.
        SqLiteFDEParameterModel sqLiteFDEParameterModel = Objects.requireNonNull(childList.get(listDataHeader.get(groupPosition))).get(childPosition);
        talrilorEmdParameterItemLayoutBinding.txtTalrilorEmdCount.setText(String.valueOf(childPosition + 1));
        talrilorEmdParameterItemLayoutBinding.txtTalrilorEmdParameter.setText(sqLiteFDEParameterModel.getName());
        // An empty or null value is cleared to "" so that a recycled row does not keep the
        // previous row's value.
        if (!TextUtils.isEmpty(sqLiteFDEParameterModel.getValue())) {
            talrilorEmdParameterItemLayoutBinding.txtTalrilorEmdParameterValue.setText(sqLiteFDEParameterModel.getValue());
        } else {
            talrilorEmdParameterItemLayoutBinding.txtTalrilorEmdParameterValue.setText("");
        }
        // The listener is replaced on every bind and captures this row's model and childPosition,
        // so a tap always refers to the row as currently bound.
        convertView.setOnClickListener(v -> {
            if (sqLiteFDEParameterModel.getGroup().equalsIgnoreCase("Changeable Params")) {
                Log.d(TAG, "Key => " + sqLiteFDEParameterModel.getName() + " Value => " + sqLiteFDEParameterModel.getValue());
                // A key of "Re" (case-insensitive) is reported with isReset true and leaves
                // clickPosition unchanged.
                if (sqLiteFDEParameterModel.getKey().equalsIgnoreCase("Re")) {
                    if (onFDEParameterChanged != null) {
                        onFDEParameterChanged.onFDEParameterChanged(sqLiteFDEParameterModel, true);
                    }
                } else {
                    // Only the child index is stored, not the group. For example, tapping the
                    // third child sets clickPosition to 2, and a later updateValue for a model
                    // whose group is "Changeable Params" sets item 2 of that group's list.
                    clickPosition = childPosition;
                    if (onFDEParameterChanged != null) {
                        onFDEParameterChanged.onFDEParameterChanged(sqLiteFDEParameterModel, false);
                    }
                }
            } else {
                Log.d(TAG, "Update not allowed");
                Toast.makeText(context, "Read Only Parameters", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the click listener set on each row view
        // instead.
        return false;
    }

    public void updateValue(SqLiteFDEParameterModel talrilorFFAModel) {
        try {
            if (talrilorFFAModel == null) {
                return;
            }
            // The incoming model's group must match a header key in childList; otherwise nothing
            // is updated.
            if (childList.get(talrilorFFAModel.getGroup()) == null) {
                return;
            }
            List<SqLiteFDEParameterModel> list = childList.get(talrilorFFAModel.getGroup());
            if (list == null || list.size() <= 0) {
                return;
            }
            list.get(clickPosition).setValue(talrilorFFAModel.getValue());
            // Rebinds the visible rows so the edited row shows its new value.
            notifyDataSetChanged();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * Implemented by the host to open an editor for a parameter; isReset is true only for the "Re"
     * key.
     */
    public interface OnFDEParameterChanged {
        void onFDEParameterChanged(SqLiteFDEParameterModel sqLiteFDEParameterModel, boolean isReset);
    }
}
