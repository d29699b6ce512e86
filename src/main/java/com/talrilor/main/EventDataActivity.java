/*
 * Reads event records from a connected device and shows them in a list, newest first, with a
 * dialog that filters them by event category. The download button shows a progress dialog and
 * clears the shared read state on Utils.BDA. It then asks Utils.BDA to apply a password with
 * either an unread-events or an all-events read command. The public updateProgress and
 * updateEventUI methods take progress counts and the finished event list. Utils.BDA is handed this
 * activity in initScreen. updateEventUI splits the events into per-category lists, builds the
 * filter labels and sorts on a background AsyncTask, and per-category sorted flags let later
 * filter choices reuse an already sorted list. A broadcast receiver handles connect, disconnect
 * and no-event actions from registration in initScreen until onDestroy, which also cancels any
 * running sort.
 */
package com.talrilor.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.adapter.SaveEventAdapter;
import com.talrilor.common.Utils;
import com.talrilor.model.SavedEventModel;
import com.talrilor.model.WriteParamaterValueModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Listens for clicks on the three controls and for the dismissal of the sorting progress dialog,
 * so closing that dialog cancels a running sort.
 */
public class EventDataActivity extends Activity implements View.OnClickListener,DialogInterface.OnDismissListener {
	private static final String TAG = "EventDataActivity";
	/**
	 * Read from the intent with a default of 0 and passed to every SaveEventAdapter this screen
	 * creates.
	 */
	private byte deviceType = 0;
	private Context context;
	private Button btnDownload;
	private ListView lstEventData;
	private TextView txtBack,txtEventDownloadPercentage,txtEventCurrentCount;
	private SaveEventAdapter saveAdapter;
	private ArrayList<SavedEventModel> arrListOfAllEvent;
	/**
	 * Selects which read command fetchEventDataFromDevice sends: unread events only when true, all
	 * events otherwise.
	 */
	boolean isUnreadEvent;
	public static int MAX;
	private TextView tvFilterEvents;
	private ProgressBar eventProgressBar;
	/**
	 * Filter labels with "All Event" always at index 0; stays null until updateEventUI runs, so
	 * the filter dialog cannot open before events arrive.
	 */
	private String[] keyArray;
	/**
	 * Last index picked in the filter dialog; it persists between dialogs and is preselected when
	 * the dialog reopens.
	 */
	private int alertitem_type_position = 0;

	/**
	 * Per-category event lists filled by updateEventUI; getModelListFromIndex maps a filter label
	 * to one of them.
	 */
	private ArrayList<SavedEventModel> healthEvent = new ArrayList<>();
	private ArrayList<SavedEventModel> doorEvent = new ArrayList<>();
	private ArrayList<SavedEventModel> motionEvent = new ArrayList<>();
	private ArrayList<SavedEventModel> diagnosticEvent = new ArrayList<>();
	private ArrayList<SavedEventModel> envEvent = new ArrayList<>();
	private ArrayList<SavedEventModel> powerEvent = new ArrayList<>();
	private ArrayList<SavedEventModel> errorEvent = new ArrayList<>();
	private ArrayList<SavedEventModel> alarmStatusChangeEvent = new ArrayList<>();
    /**
     * Set to true in SortingTask.onPostExecute and read through getSortingStatus; once a flag is
     * true, sortEvent shows that list as it is without sorting again.
     */
    private boolean isAllSorted = false;
	private boolean isHealthEventSorted = false;
	private boolean isDoorEventSorted = false;
	private boolean isMotionEventSorted = false;
	private boolean isDiagnosticEventSorted = false;
	private boolean isEnvironmentEventSorted = false;
	private boolean isPowerEventSorted = false;
	private boolean isErrorEventSorted = false;
	private boolean isAlarmStatusChangeEventSorted = false;
	/**
	 * The download-progress dialog, separate from the sorting ProgressDialog; updateEventUI and
	 * the receiver dismiss it.
	 */
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventdatascreen);
		deviceType = getIntent().getByteExtra("extra_device_type",(byte)0);
		isUnreadEvent = getIntent().getBooleanExtra("extra_event_type",false);
		initScreen();
		setListener();
	}

	private void initScreen() {
		context =  this;
		btnDownload = (Button) findViewById(R.id.eventdatascreen_btn_downloadata);
		lstEventData = (ListView) findViewById(R.id.eventdatascreen_lst_eventdata);
		txtBack = (TextView) findViewById(R.id.eventdatascreen_txtback);
		tvFilterEvents = findViewById(R.id.tvFilterData);
		// The receiver is registered here and unregistered in onDestroy, and it uses the intent
		// filter built by Utils.
		registerReceiver(mGattUpdateReceiver, Utils.makeIntentFilter());
		// Utils.BDA is static shared state and may be null, so it is checked before use here and
		// in onClick.
		if(Utils.BDA != null)
		Utils.BDA.setEventDataContext(this);
	}

	private void setListener() {
		btnDownload.setOnClickListener(this);
		txtBack.setOnClickListener(this);
		tvFilterEvents.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.eventdatascreen_btn_downloadata) {
			if(Utils.BDA != null)
			fetchEventDataFromDevice();
		} else if (id == R.id.eventdatascreen_txtback) {
			finish();
		} else if (id == R.id.tvFilterData) {
			showFilterListDialog();
		}
	}

	private void showFilterListDialog() {
    	// keyArray is null until updateEventUI runs, so tapping the filter before then does
    	// nothing.
    	if (keyArray != null && keyArray.length > 0){
			new AlertDialog.Builder(this)
					.setSingleChoiceItems(keyArray, alertitem_type_position, (di, alertitem_type_position) -> this.alertitem_type_position = alertitem_type_position).setPositiveButton("Ok", (di, i) -> {
				if (alertitem_type_position>=0) {
					generateToast(keyArray[alertitem_type_position]);
					tvFilterEvents.setText(keyArray[alertitem_type_position]);
					// Index 0 is "All Event" and is sorted under the tag "All". That tag matches
					// no category label, so it falls to the isAllSorted flag.
					if (alertitem_type_position == 0) {
						sortEvent(arrListOfAllEvent, "All");
					} else {
						final ArrayList<SavedEventModel> arrListOfEvent = getModelListFromIndex(keyArray[alertitem_type_position]);
						if (arrListOfEvent != null)
							sortEvent(arrListOfEvent, keyArray[alertitem_type_position]);
					}
				}
			}).show();
		}
    }
	/**
	 * Matches the label case-insensitively against the category string resources, and an empty or
	 * unknown label returns the full list. getSortingStatus and setSortingStatus test the same
	 * labels in the same order, so a new category must be added to all three.
	 */
	private ArrayList<SavedEventModel> getModelListFromIndex(String stringType) {
		if (!TextUtils.isEmpty(stringType)) {
			if (stringType.equalsIgnoreCase(getResources().getString(R.string.strhealthevent))){
				return healthEvent;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strdoorevent))){
				return doorEvent;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strpowerevent))){
				return powerEvent;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strenviromentevent))){
				return envEvent;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.stralarmstatuschangeevent))){
				return alarmStatusChangeEvent;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strerrorevent))){
				return errorEvent;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strmotionevent))){
				return motionEvent;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strdiagnosticevent))){
				return diagnosticEvent;
			}else {
				return arrListOfAllEvent;
			}
		}else{

			return arrListOfAllEvent;
		}
	}

	/**
	 * An empty tag reports false, and setSortingStatus sets no flag for it, so an empty tag always
	 * triggers a fresh sort.
	 */
	private boolean getSortingStatus(String stringType) {
		if (!TextUtils.isEmpty(stringType)) {
			if (stringType.equalsIgnoreCase(getResources().getString(R.string.strhealthevent))){
				return isHealthEventSorted;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strdoorevent))){
				return isDoorEventSorted;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strpowerevent))){
				return isPowerEventSorted;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strenviromentevent))){
				return isEnvironmentEventSorted;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.stralarmstatuschangeevent))){
				return isAlarmStatusChangeEventSorted;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strerrorevent))){
				return isErrorEventSorted;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strmotionevent))){
				return isMotionEventSorted;
			}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strdiagnosticevent))){
				return isDiagnosticEventSorted;
			}else {
				return isAllSorted;
			}
		}else{
			return false;
		}
	}

	private	void fetchEventDataFromDevice() {
		progressDialog = new Dialog(this);
		// Window features must be requested before setContentView, or the framework throws.
		progressDialog.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		Objects.requireNonNull(progressDialog.getWindow()).requestFeature(Window.FEATURE_PROGRESS);
		progressDialog.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		progressDialog.setContentView(R.layout.event_progress_dialog);
		// Starts from the dialog's current window attributes and changes only the size and
		// gravity, giving a full-width dialog of content height.
		WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
		wlmp.copyFrom(progressDialog.getWindow().getAttributes());
		wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wlmp.gravity = Gravity.CENTER;
		progressDialog.getWindow().setAttributes(wlmp);
		progressDialog.setTitle("Reading Events");
		txtEventDownloadPercentage = progressDialog.findViewById(R.id.txtEventDownloadPercentage);
		txtEventCurrentCount = progressDialog.findViewById(R.id.txtEventCurrentCout);
		eventProgressBar = progressDialog.findViewById(R.id.eventProgressBar);
		eventProgressBar.setMax(100);
		// Back can cancel the read dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
		if(Utils.BDA != null) {
			// Resets the shared count, the availability flag and the old event list so the new
			// read starts empty.
			Utils.BDA.savedEventCount = 0;
			Utils.BDA.isEventDataAvailable = false;
			if (Utils.BDA.arrListOfEventData != null && !Utils.BDA.arrListOfEventData.isEmpty())
				Utils.BDA.arrListOfEventData.clear();
		}
		if (isUnreadEvent){
			Utils.BDA.applyPassword(writeParamaterValueModel, false, "Read Available Unread Event Data");
		}
		else{
			Utils.BDA.applyPassword(writeParamaterValueModel, false, "Read All Event Data");
		}
	}

	protected void generateToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered, so the error is logged
			// rather than left to crash teardown.
			unregisterReceiver(mGattUpdateReceiver);
		} catch (Exception e) {
			MyBugfender.Log.e(TAG,e);
		}
		// cancel(true) stops onPostExecute from running, so a sort cannot set an adapter after
		// destruction.
		stopSortingTask();
	}

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if ("com.talrilor.common.ACTION_DEVICE_CONNECTED".equals(action)) {
				generateToast(getResources().getString(R.string.strconnected));
			} else if ("com.talrilor.common.ACTION_DEVICE_DISCONNECTED".equals(action)) {
				// A disconnect closes the read dialog and then finishes the screen, because no
				// further data can arrive.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				generateToast(getResources().getString(R.string.strdisconnected));
				finish();
			} else if ("com.talrilor.common.ACTION_NO_EVENT_FOUND".equals(action)) {
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				generateToast(getResources().getString(R.string.strnoeventfound));
			}
		}
	};

	/**
	 * Runs its work on the UI thread, so a caller on any thread may call it. It disables the
	 * download button, so only one read is made per screen instance.
	 */
	public void updateEventUI(final List<SavedEventModel> arrListOfEvent) {
		runOnUiThread(() -> {

			/*supported event*/
			btnDownload.setEnabled(false);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// The cast keeps the caller's list object rather than a copy, so sorting the "All"
			// view reorders that same list; the caller must pass an ArrayList.
			arrListOfAllEvent =  (ArrayList<SavedEventModel>) arrListOfEvent;

			// The type codes are compared as integers, so a type 4 event goes to doorEvent. A type
			// with no branch here, such as 3, appears only under "All Event".
			String health = "0";
			String door = "4";
			String motion = "7";
			String environment = "10";
			String power = "12";
			String error = "13";
			String diagnostic_event="15";

			for (int i = 0; i < arrListOfEvent.size(); i++) {
				if (Integer.parseInt(health) == arrListOfEvent.get(i).getSavedEventType()) {
					healthEvent.add(arrListOfEvent.get(i));
				} else if (Integer.parseInt(door) == arrListOfEvent.get(i).getSavedEventType()) {
					doorEvent.add(arrListOfEvent.get(i));
				} else if (Integer.parseInt(motion) == arrListOfEvent.get(i).getSavedEventType()) {
					motionEvent.add(arrListOfEvent.get(i));
				} else if (Integer.parseInt(environment) == arrListOfEvent.get(i).getSavedEventType()) {
					envEvent.add(arrListOfEvent.get(i));
				} else if (Integer.parseInt(power) == arrListOfEvent.get(i).getSavedEventType()) {
					powerEvent.add(arrListOfEvent.get(i));
				} else if (Integer.parseInt(error) == arrListOfEvent.get(i).getSavedEventType()) {
					// Type 13 with SubSequence 1 counts as an error event, and any other
					// SubSequence counts as an alarm status change. The value must be present and
					// numeric, or parseInt throws.
					if ((Integer.parseInt(arrListOfEvent.get(i).getEventKeyValue().get("SubSequence"))) == 1) {
						errorEvent.add(arrListOfEvent.get(i));
					} else {
						alarmStatusChangeEvent.add(arrListOfEvent.get(i));
					}
				} else if (Integer.parseInt(diagnostic_event) == arrListOfEvent.get(i).getSavedEventType()) {
					diagnosticEvent.add(arrListOfEvent.get(i));
				}
			}
			// Only non-empty categories get a label, so the dialog offers nothing that would show
			// an empty list; "All Event" is then inserted at the front.
			List< String > keyList = new ArrayList< >();
			if (!healthEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.strhealthevent));
			}
			if (!doorEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.strdoorevent));
			}
			if (!motionEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.strmotionevent));
			}
			if (!envEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.strenviromentevent));
			}
			if (!powerEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.strpowerevent));
			}
			if (!errorEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.strerrorevent));
			}
			if (!diagnosticEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.strdiagnosticevent));
			}
			if (!alarmStatusChangeEvent.isEmpty()) {
				keyList.add(getResources().getString(R.string.stralarmstatuschangeevent));
			}
			keyList.add(0, "All Event");
			keyArray = new String[keyList.size()];
			for (int i=0; i < keyList.size(); i++) {
				keyArray[i] = keyList.get(i);
			}
			// The first display is always the full list, sorted under the "All" tag.
			sortEvent(arrListOfAllEvent,"All");

		});

	}

	/**
	 * Shows an already sorted list directly. Otherwise it starts a sort only when none is running,
	 * so a request made during a sort is dropped, not queued.
	 */
	private void sortEvent(ArrayList<SavedEventModel> arrListOfEvent,String stringType) {
		if (getSortingStatus(stringType)) {
			if (!isFinishing()) {
				saveAdapter = new SaveEventAdapter(context, arrListOfEvent,deviceType);
				lstEventData.setAdapter(saveAdapter);
				saveAdapter.notifyDataSetChanged();
			}
		} else {
			if (sortingTask == null) {
				sortingTask = new SortingTask(arrListOfEvent,stringType);
				// The thread-pool executor lets this task start without waiting behind other tasks
				// on AsyncTask's default serial executor.
				sortingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "SortTask");
			}

		}
	}
	/**
	 * Null means no sort is running; onPostExecute and stopSortingTask reset it.
	 */
	private SortingTask sortingTask  = null;
	private void stopSortingTask() {
		if (sortingTask != null ) {
			if (!sortingTask.isCancelled()) {
				sortingTask.cancel(true);
				sortingTask = null;
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		stopSortingTask();
	}

	/**
	 * Sorts one event list off the UI thread, then marks its category sorted and puts the list
	 * into a new adapter.
	 */
	private class SortingTask extends AsyncTask<String, String, String> {
		private List<SavedEventModel> eventList;
		private ProgressDialog pd;
		private String tag;
		public SortingTask(List<SavedEventModel> arrListOfEvent,String stringType){
			eventList = arrListOfEvent;
			tag = stringType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work starts; pd is null if the activity
			// is finishing.
			pd = getProgressDialog();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Locks the list object during the in-place sort, so other code that locks the same
			// object cannot run at the same time.
			synchronized (eventList) {
				sortArrayList((ArrayList<SavedEventModel>) eventList);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String dataValue) {
			super.onPostExecute(dataValue);
			try {
				if (!isFinishing()) {
					if (pd != null && pd.isShowing())
						pd.dismiss();
					// The flag is set only after a finished sort, so a cancelled task leaves its
					// category unsorted.
					setSortingStatus(tag);
					saveAdapter = new SaveEventAdapter(context, (ArrayList<SavedEventModel>) eventList,deviceType);
					lstEventData.setAdapter(saveAdapter);
					saveAdapter.notifyDataSetChanged();
				}
			}catch (Exception e){MyBugfender.Log.e(TAG,e);}
			
			// Cleared even after an exception, so a later filter choice can start a new sort.
			sortingTask = null;
		}
		/**
		 * An empty tag sets no flag, and any non-empty unknown tag, including "All", marks the
		 * full list sorted.
		 */
		private void setSortingStatus(String stringType) {
			if (!TextUtils.isEmpty(stringType)) {
				if (stringType.equalsIgnoreCase(getResources().getString(R.string.strhealthevent))){
					isHealthEventSorted = true;
				}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strdoorevent))){
					isDoorEventSorted = true;
				}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strpowerevent))){
					isPowerEventSorted = true;
				}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strenviromentevent))){
					isEnvironmentEventSorted = true;
				}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.stralarmstatuschangeevent))){
					isAlarmStatusChangeEventSorted = true;
				}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strerrorevent))){
					isErrorEventSorted = true;
				}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strmotionevent))){
					isMotionEventSorted = true;
				}else if (stringType.equalsIgnoreCase(getResources().getString(R.string.strdiagnosticevent))){
					isDiagnosticEventSorted = true;
				}else {
					isAllSorted = true;
				}
			}
		}

		//method to sort arraylist
		private void sortArrayList(ArrayList<SavedEventModel> eventList) {
			// Collections.sort is a stable sort, so events the comparator treats as equal keep
			// their incoming order.
			Collections.sort(eventList, new Comparator<SavedEventModel>() {
				@Override
				public int compare(SavedEventModel o1, SavedEventModel o2) {
					if (o1 == o2)
						return 0;

					int res = 0;
					Date d1 = null;
					Date d2 = null;
					try {
						// The date pattern comes from resources, and each comparison builds its
						// own formatter and parses both timestamp strings.
						SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.date_format), Locale.ENGLISH);
						d2 = format.parse(o2.getCurrentEpochTime());
						d1 = format.parse(o1.getCurrentEpochTime());
					} catch (Exception e) {
						MyBugfender.Log.e(TAG,e);
					}
					// If either timestamp fails to parse, the pair compares as 0. Otherwise
					// d2.compareTo(d1) puts the newer date first: if o1 is older, the result is
					// positive and o1 sorts after o2.
					if (d1 != null && d2 != null) {
						//compare the two dates, newest first
						res = d2.compareTo(d1);
						// Same timestamp: the higher event id goes first, e.g. 9 before 7.
						if (res == 0) {
							res = Integer.compare(o2.getEventId(), o1.getEventId());
						}
					}
					return res;
				}
			});


		}
	}

	/**
	 * Returns null while finishing. The dialog's dismiss listener is this activity, so backing out
	 * of it calls onDismiss and cancels the sort.
	 */
	private ProgressDialog getProgressDialog() {
		if (!isFinishing()){
				ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Please Wait, Arranging Events...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setOnDismissListener(this);
				progressDialog.show();
				return progressDialog;

			}
		return null;
	}


	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * The size check happens on the calling thread before the UI update is posted, and the
	 * percentage uses integer division: i = 25 of size = 200 gives 2500 / 200 = 12, shown as "12%"
	 * and "25/200".
	 */
	public void updateProgress(final int i,int size) {
		if (progressDialog != null && progressDialog.isShowing()) {
			runOnUiThread(() -> {
				int progressPercentage = i*100/size;
				txtEventDownloadPercentage.setText(String.format(Locale.ENGLISH,"%d%%",progressPercentage));
				txtEventCurrentCount.setText(String.format(Locale.ENGLISH,"%d/%d",i,size));
				eventProgressBar.setProgress(progressPercentage);
			});
		}
	}
}
