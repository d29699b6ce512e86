/*
 * Backs a list of saved events. Each row shows the event id and epoch time, then a title and up to
 * four data lines. The title and lines are chosen by the event's saved type and by the device type
 * byte passed to the constructor, and their values are read from the event's key-value map. Rows
 * are recycled through a ViewHolder kept on the view tag, so each case sets the visibility,
 * colour, underline and clickability of the lines it uses rather than relying on the layout
 * defaults. For alarm/status events with no error code, the first line becomes an underlined link
 * that opens EventAlarmChangeActivity with the device type and the event map. Any exception while
 * binding a row is logged, and the row is returned as far as it was filled.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.main.EventAlarmChangeActivity;
import com.talrilor.main.R;
import com.talrilor.model.SavedEventModel;

import java.util.ArrayList;
import java.util.HashMap;

public class SaveEventAdapter  extends BaseAdapter
{

    /**
     * The caller's list is held by reference, so changes the caller makes to it show up after the
     * next notify or redraw; getCount, getView and the click handler all read it.
     */
    private ArrayList<SavedEventModel> arrListOfSaveEvent;

    private Context mContext;

    private LayoutInflater layoutInflater;

    /**
     * This code is compared against fixed values to choose labels and map keys for health,
     * environment and error events, and it is forwarded unchanged to the alarm-change screen.
     */
    private byte deviceType;

    /**
     * Tag used when logging exceptions caught in getView.
     */
    private static final String TAG = SaveEventAdapter.class.getSimpleName();

    public SaveEventAdapter(Context c,ArrayList<SavedEventModel> arrofevents,
                            byte dType)
    {
        mContext=c;
        arrListOfSaveEvent=arrofevents;
        layoutInflater = LayoutInflater.from(c);
        deviceType = dType;

    }

    public int getCount()
    {
        return arrListOfSaveEvent.size();
    }

    public Object getItem(int position)
    {
        return arrListOfSaveEvent.get(position);
    }

    public long getItemId(int position)
    {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final ViewHolder holder;

        // A new row inflates the layout once and caches its seven TextViews in a holder stored as
        // the view tag, so a recycled row skips the findViewById lookups.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.inflate_save_event_imbera, null);

            holder = new ViewHolder();


            holder.txtEventTitle=(TextView)convertView.findViewById(R.id.inflate_saveEvent_txtEventTitle);
            holder.txtEventTime=(TextView)convertView.findViewById(R.id.inflate_saveEvent_txtEventTime);
            holder.txtEventId=(TextView) convertView.findViewById(R.id.inflate_saveEvent_txtEventId);
            holder.txtdata1=(TextView)convertView.findViewById(R.id.inflate_saveEvent_data1);
            holder.txtdata2=(TextView) convertView.findViewById(R.id.inflate_saveEvent_data2);
            holder.txtdata3=(TextView) convertView.findViewById(R.id.inflate_saveEvent_data3);
            holder.txtdata4=(TextView) convertView.findViewById(R.id.inflate_saveEvent_data4);

            convertView.setTag(holder);
        }

        else
        {
            // A recycled row still carries the text, colours, visibility and click listener set
            // for whatever event it showed last; the steps below overwrite what each event type
            // needs.
            holder = (ViewHolder) convertView.getTag();
        }



        try
        {
            // With an empty list, nothing is bound and the row is returned as inflated or as last
            // used.
            if(arrListOfSaveEvent!=null && arrListOfSaveEvent.size()>0)
            {
                SavedEventModel savedEventModel=arrListOfSaveEvent.get(position);


                // Appending an empty string turns the id into text, so setText takes the
                // CharSequence overload and never looks the number up as a string resource.
                holder.txtEventId.setText(savedEventModel.getEventId()+"");
                holder.txtEventTime.setText(mContext.getResources().getString(R.string.streventtime)+" : "+savedEventModel.getCurrentEpochTime());
                // Baseline before the switch: title, data2 and data3 are shown and data1 and data4
                // are hidden. Each case then adjusts this for its event type.
                holder.txtEventTitle.setVisibility(View.VISIBLE);
                holder.txtdata1.setVisibility(View.INVISIBLE);

                holder.txtdata2.setVisibility(View.VISIBLE);
                holder.txtdata3.setVisibility(View.VISIBLE);
                holder.txtdata4.setVisibility(View.INVISIBLE);

                // Keys missing from this map give null, which string concatenation prints as the
                // text "null".
                HashMap<String,String> hsEventData=savedEventModel.getEventKeyValue();

                switch (savedEventModel.getSavedEventType())
                {
                    case 0:

                        holder.txtEventTitle.setText(mContext.getResources().getString(R.string.strhealthevent));
                        // Device types 7, 61 and 75 show two probe readings. Setting data3 to GONE
                        // collapses its space, while data4 stays INVISIBLE and keeps its space.
                        if(deviceType==7||deviceType==61 || deviceType ==75)
                        {
                            holder.txtdata1.setText(mContext.getResources().getString(R.string.strcoolertemp)+ " : "+hsEventData.get("RegulationProbeTemp"));
                            holder.txtdata2.setText(mContext.getResources().getString(R.string.strevaporatorTemperature)+ " : "+hsEventData.get("DefrostProbeTemp"));
                            holder.txtdata3.setVisibility(View.GONE);
                            // ANDing with the inverted flag clears only the underline bit. A
                            // recycled row that was last an alarm link then shows plain black,
                            // non-clickable text.
                            holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                            holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.black));
                            holder.txtdata1.setClickable(false);
                            holder.txtdata1.setVisibility(View.VISIBLE);
                            holder.txtdata2.setVisibility(View.VISIBLE);
                            holder.txtdata4.setVisibility(View.INVISIBLE);

                        }
                        else if(deviceType==2 || deviceType ==73)
                        {
                            // Device types 2 and 73 read two different probe keys and use literal
                            // labels instead of string resources.
                            holder.txtdata1.setText("Probe1 Temperature:  :"+hsEventData.get("GBR4ProbeOneTemp"));
                            holder.txtdata2.setText("Probe2 Temperature:  :"+hsEventData.get("GBR4ProbeTwoTemp"));
                            holder.txtdata3.setVisibility(View.GONE);
                            holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                            holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.black));
                            holder.txtdata1.setClickable(false);
                            holder.txtdata1.setVisibility(View.VISIBLE);
                            holder.txtdata2.setVisibility(View.VISIBLE);
                            holder.txtdata4.setVisibility(View.INVISIBLE);

                        }
                        else if(deviceType==5||deviceType==11||deviceType==9 || deviceType ==89||
                                deviceType ==80 || deviceType ==90 ||deviceType ==69||deviceType ==8||deviceType ==6)
                        {
                            // This group of device types shows three readings: cooler, evaporator
                            // and condenser temperature, each on its own line.
                            holder.txtdata1.setText(mContext.getResources().getString(R.string.strcoolertemp)+ " : "+hsEventData.get("coolerTemperature"));
                            holder.txtdata2.setText(mContext.getResources().getString(R.string.strevaporatorTemperature)+ " : "+hsEventData.get("evaporatorTemperature"));
                            holder.txtdata3.setText(mContext.getResources().getString(R.string.strcodnesortemperature)+ " : "+hsEventData.get("condenserTemperature"));
                            holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                            holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.black));
                            holder.txtdata1.setClickable(false);
                            holder.txtdata1.setVisibility(View.VISIBLE);
                            holder.txtdata2.setVisibility(View.VISIBLE);
                            holder.txtdata3.setVisibility(View.VISIBLE);
                            holder.txtdata4.setVisibility(View.INVISIBLE);

                        }
                        else
                        {
                            // For other device types only the title remains visible: data1 is
                            // still INVISIBLE from the baseline, and data2 and data3 are hidden
                            // here.
                            holder.txtdata2.setVisibility(View.INVISIBLE);
                            holder.txtdata3.setVisibility(View.INVISIBLE);
                        }


                        break;

                    case 4:

                        holder.txtEventTitle.setText(mContext.getResources().getString(R.string.strdoorevent));
                        holder.txtdata1.setText(mContext.getResources().getString(R.string.strdoorstatus)+" :"+hsEventData.get("DoorStatus"));
                        holder.txtdata2.setText(mContext.getResources().getString(R.string.strdoortimeout)+" :"+hsEventData.get("DoorTimeout"));
                        holder.txtdata3.setText(mContext.getResources().getString(R.string.strlastdooropentime)+" :"+hsEventData.get("lastDoorOpenTime"));
                        holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.black));
                        holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                        holder.txtdata1.setClickable(false);
                        // The door-open duration is placed into the format string from resources;
                        // if the seconds key is missing, null is passed as the argument.
                        holder.txtdata4.setText(String.format(mContext.getResources().getString(R.string.str_event_duration_door_open), hsEventData.get("lastDoorOpenTimeInSeconds")));

                        holder.txtdata1.setVisibility(View.VISIBLE);
                        holder.txtdata2.setVisibility(View.VISIBLE);
                        holder.txtdata3.setVisibility(View.VISIBLE);
                        holder.txtdata4.setVisibility(View.VISIBLE);

                        break;

                    case 10:

                        holder.txtEventTitle.setText(mContext.getResources().getString(R.string.strenviromentevent));
                        holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                        holder.txtdata1.setText(mContext.getResources().getString(R.string.strenviortemperature)+" : "+hsEventData.get("environmentTemperature"));
                        holder.txtdata2.setText(mContext.getResources().getString(R.string.strcoolervoltage)+" : "+hsEventData.get("coolerVoltage"));
                        holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.black));

                        // Only device type 11 adds a relative humidity line. The other types hide
                        // data3 but keep its space.
                        if (deviceType == 11)
                        {
                            holder.txtdata3.setText(mContext.getResources().getString(R.string.relative_humidity) + " : " + hsEventData.get("RelativeHumidity"));
                            holder.txtdata3.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            holder.txtdata3.setVisibility(View.INVISIBLE);
                        }

                        holder.txtdata1.setClickable(false);
                        holder.txtdata1.setVisibility(View.VISIBLE);
                        holder.txtdata2.setVisibility(View.VISIBLE);
                        holder.txtdata4.setVisibility(View.INVISIBLE);

                        break;

                    case 12:

                        // A power event shows only its status line; the other three data lines are
                        // hidden but keep their space.
                        holder.txtEventTitle.setText(mContext.getResources().getString(R.string.strpowerevent));
                        holder.txtdata1.setText(mContext.getResources().getString(R.string.strpowerstatus)+" : "+hsEventData.get("PowerStatus"));
                        holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                        holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.black));
                        holder.txtdata1.setClickable(false);
                        holder.txtdata1.setVisibility(View.VISIBLE);
                        holder.txtdata2.setVisibility(View.INVISIBLE);
                        holder.txtdata3.setVisibility(View.INVISIBLE);
                        holder.txtdata4.setVisibility(View.INVISIBLE);
                        break;


                    case 15:



                        // Calling equalsIgnoreCase on the literal avoids a NullPointerException
                        // when the key is missing. For example, module type "10" gives the
                        // run-hours title, while a missing or other value gives the generic
                        // diagnostic title.
                        if ("10".equalsIgnoreCase(hsEventData.get("DiagnosticModuleType")) )
                            holder.txtEventTitle.setText("Run Hours Diagnostic Event");
                        else
                            holder.txtEventTitle.setText("Talrilor Diagnostic Event");
                        holder.txtdata1.setText("Module Type : " + hsEventData.get("DiagnosticModuleType"));
                        // The second line is the module activity and its data, joined as "activity
                        // : data".
                        holder.txtdata2.setText(hsEventData.get("DiagnosticModuleActivity") + " : "
                                + hsEventData.get("DiagnosticModuleData"));
                        holder.txtdata1.setVisibility(View.VISIBLE);

                        holder.txtdata3.setVisibility(View.GONE);
                        holder.txtdata4.setVisibility(View.GONE);
                        break;

                    case 13:

                        // For the listed device types, the content depends on ErrorCode. A
                        // non-empty code shows a plain error event; an empty or missing code shows
                        // an alarm/status change with a details link.
                        if(deviceType==5||deviceType==9 || deviceType ==89|| deviceType ==80
                                || deviceType ==90 || deviceType ==11 ||deviceType ==8||deviceType ==7||deviceType ==6
                                ||deviceType ==2 ||deviceType ==73  ||deviceType ==69   ||deviceType ==61 ||deviceType ==75)
                        {
                            String val=hsEventData.get("ErrorCode");
                            if(!TextUtils.isEmpty(val))
                            {
                                holder.txtEventTitle.setText(mContext.getResources().getString(R.string.strerrorevent));
                                holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                                holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.black));
                                holder.txtdata1.setText(mContext.getResources().getString(R.string.strerrorcode) + " : " + hsEventData.get("ErrorCode"));
                                holder.txtdata1.setClickable(false);
                                holder.txtdata2.setText(mContext.getResources().getString(R.string.strerrormsg) + " " + hsEventData.get("ErrorDetail"));

                                holder.txtdata2.setVisibility(View.VISIBLE);
                                holder.txtdata1.setVisibility(View.VISIBLE);
                                holder.txtdata3.setVisibility(View.INVISIBLE);
                                holder.txtdata4.setVisibility(View.INVISIBLE);
                                // The hidden lines are also emptied, so stale text from a recycled
                                // row cannot show if a later case makes them visible.
                                holder.txtdata3.setText("");
                                holder.txtdata4.setText("");
                            }
                            else
                            {
                                holder.txtdata2.setVisibility(View.INVISIBLE);
                                holder.txtEventTitle.setText("Alarm/Status Change Event");
                                holder.txtdata1.setText(mContext.getResources().getString(R.string.strdetails));
                                holder.txtdata1.setTextColor(mContext.getResources().getColor(R.color.blue));
                                // The underline bit is first cleared and then set, so the net
                                // result is an underlined, blue, clickable details link.
                                holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
                                holder.txtdata1.setPaintFlags(holder.txtdata1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                holder.txtdata1.setClickable(true);
                                holder.txtdata1.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        // The event is looked up in the list when the click
                                        // happens, using the position captured when this row was
                                        // bound.
                                        SavedEventModel eventModel = arrListOfSaveEvent.get(position);
                                        Intent inet=new Intent(mContext,EventAlarmChangeActivity.class);
                                        Bundle bd = new Bundle();
                                        // The alarm-change screen receives the device type byte
                                        // and the event's key-value map under these two extra
                                        // keys.
                                        bd.putByte("deviceType", deviceType);
                                        bd.putSerializable("EventData",eventModel.getEventKeyValue());
                                        inet.putExtras(bd);
                                        mContext.startActivity(inet);

                                    }
                                });
                            }

                        }
                        else
                        {
                            // For other device types, an error event shows only its title; data1
                            // is emptied and made non-clickable.
                            holder.txtEventTitle.setText(mContext.getResources().getString(R.string.strerrorevent));
                            holder.txtdata1.setText("");
                            holder.txtdata1.setClickable(false);
                            holder.txtdata2.setVisibility(View.INVISIBLE);
                        }
                        // After either branch, data1 is forced visible and data3 and data4 are
                        // hidden, whichever device type matched.
                        holder.txtdata1.setVisibility(View.VISIBLE);
                        holder.txtdata3.setVisibility(View.INVISIBLE);
                        holder.txtdata4.setVisibility(View.INVISIBLE);

                        break;

                    default:

                        // For unknown event types, the title and all four data lines are
                        // collapsed, so only the id and time lines remain.
                        holder.txtEventTitle.setVisibility(View.GONE);
                        holder.txtdata1.setVisibility(View.GONE);
                        holder.txtdata2.setVisibility(View.GONE);
                        holder.txtdata3.setVisibility(View.GONE);
                        holder.txtdata4.setVisibility(View.GONE);
                        break;

                }
            }
        }
        catch (Exception ex)
        {
            // Any runtime exception during binding, such as an index outside the list, is logged
            // with the class tag instead of being rethrown.
            MyBugfender.Log.e(TAG,ex);
        }
        return convertView;
    }
    /**
     * Holds the seven TextViews found once per inflated row, so they can be reused through the
     * view tag.
     */
    static class ViewHolder
    {
        TextView txtEventTitle,txtEventTime,txtEventId,txtdata1,txtdata2,txtdata3,txtdata4;

    }
}
