/*
 * Loads the current child's events when the screen opens and again after each child change. It
 * shows them through an adapter backed by the events list, and lets each row send a take-part or
 * not-take-part answer. A good response is cached under the child and language, and is also handed
 * to EventUtils to check for upcoming events. A network failure falls back to that cache with an
 * offline notice. A participation answer updates the row only after the server accepts it.
 */
package com.zenmevan.icarec.events;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.TopBarActivity;
import com.zenmevan.icarec.common.ConstantStrings;
import com.zenmevan.icarec.common.ServiceHelper;
import com.zenmevan.icarec.utils.EventUtils;
import com.zenmevan.icarec.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current child's events; a row lets the parent say whether the child takes part.
 */
public class EventsActivity extends TopBarActivity {

    private ListView lvEvents;
    /**
     * The adapter is built on this very list, so showEvents changes it in place and never replaces
     * it.
     */
    private final ArrayList<EventsBean> events = new ArrayList<>();
    private EventsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMainBtn();
        setCustomTitle(R.string.tv_main_events);
        lvEvents = (ListView) findViewById(R.id.lvEvents);
        adapter = new EventsAdapter();
        lvEvents.setAdapter(adapter);
        getEvents();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_events);
    }

    @Override
    protected void onChildChanged() {
        getEvents();
    }

    private void getEvents() {
        final String code = application.preferenceAccess.getProviderId();
        final String lang = application.preferenceAccess.getLang();
        // These are read once here so the cache key stays tied to the child the request was made
        // for, even if the child changes before the answer arrives.
        final String childid = application.preferenceAccess.getCurrentChildID();
        mProgressDialog.show();

        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<EventsBean[]> call = httpUtils.GetEvent(childid, code, lang);
        call.enqueue(new Callback<EventsBean[]>() {
            @Override
            public void onResponse(Response<EventsBean[]> response) {
                // The dialog is dismissed first in both callbacks, so the non-cancelable dialog
                // does not stay up.
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                if (response.isSuccess() && response.code() == HttpUtils.STATUS_OK) {
                    EventsBean[] data = response.body();
                    application.cachingPreferences.storeData(data, ConstantStrings.PREF_CACHEEVENTS, childid, lang);
                    showEvents(data);
                    // The check receives events after showEvents has refilled it, so it sees the
                    // new data.
                    new EventUtils(EventsActivity.this, application.preferenceAccess).checkForUpcomingEvents(events);
                } else {
                    // A server error only warns; the list keeps whatever was shown before.
                    Toast.makeText(getApplicationContext(), R.string.servererror, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                EventsBean[] data = application.cachingPreferences.loadEvents(ConstantStrings.PREF_CACHEEVENTS, childid, lang);
                // When nothing is cached for this child and language, the screen shows an empty
                // list and the nodata view, with no offline notice.
                if (data == null) {
                    showEvents(new EventsBean[0]);
                } else {
                    Toast.makeText(EventsActivity.this, R.string.error_workingoffline, Toast.LENGTH_SHORT).show();
                    showEvents(data);
                }
            }
        });
    }

    private void showEvents(EventsBean[] data) {
        events.clear();
        events.addAll(Arrays.asList(data));
        adapter.notifyDataSetChanged();
        // Example: an empty array leaves the list empty and shows nodata; three events hide it.
        findViewById(R.id.nodata).setVisibility(data.length == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the choice (1 taking part, EventUtils.EVENT_NOT_PARTICIPATING not) and shows it on the
     * row once the server accepts it.
     */
    private void sendParticipation(final EventsBean event, final int value) {
        // These are read at send time, so the answer goes under whichever child is current then.
        String code = application.preferenceAccess.getProviderId();
        String lang = application.preferenceAccess.getLang();
        String childid = application.preferenceAccess.getCurrentChildID();
        mProgressDialog.show();

        HttpUtils httpUtils = retrofit.create(HttpUtils.class);
        Call<Void> call = httpUtils.SendEvents(event.eventId, childid, String.valueOf(value), code, lang);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Response<Void> response) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                // Any successful status counts here, not just STATUS_OK. The new value is written
                // to the same bean the adapter shows, so notifyDataSetChanged redraws its state
                // without a new fetch.
                if (response.isSuccess()) {
                    event.isParticipating = value;
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.servererror, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), R.string.IO_EXCEPTION, Toast.LENGTH_LONG).show();
            }
        });
    }

    private class EventsAdapter extends ArrayAdapter<EventsBean> {

        /**
         * super gets the events list itself, so getItem and the count follow its changes.
         */
        EventsAdapter() {
            super(EventsActivity.this, R.layout.item_event, events);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View row = convertView;
            if (row == null)
                row = getLayoutInflater().inflate(R.layout.item_event, parent, false);
            final EventsBean event = getItem(position);

            ((TextView) row.findViewById(R.id.tvEventTitle)).setText(event.title);
            ((TextView) row.findViewById(R.id.tvEventDate)).setText(event.eventDate);
            ((TextView) row.findViewById(R.id.tvEventDescription)).setText(event.description);
            // Example: 1 shows taking part, EVENT_NOT_PARTICIPATING shows not taking part, and any
            // other value, 0 for instance, shows no answer.
            int state = event.isParticipating == 1 ? R.string.events_taking_part
                    : event.isParticipating == EventUtils.EVENT_NOT_PARTICIPATING ? R.string.events_not_taking_part
                    : R.string.events_no_answer;
            ((TextView) row.findViewById(R.id.tvEventState)).setText(state);

            // Listeners are set again on each call because rows are recycled, so each click must
            // carry the event at the row's current position.
            row.findViewById(R.id.btnTakePart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendParticipation(event, 1);
                }
            });
            row.findViewById(R.id.btnNotTakePart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendParticipation(event, EventUtils.EVENT_NOT_PARTICIPATING);
                }
            });
            return row;
        }
    }
}
