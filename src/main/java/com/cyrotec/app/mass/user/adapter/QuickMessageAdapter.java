/*
 * Lists quick chat phrases stored in UserAuthPrefrences and shows a delete icon on each row while
 * edit mode is on. Deleting asks for confirmation, sends a delete request, saves the list the
 * server returns to the preferences on an io thread, and then refreshes. notifyDataSetChanged is
 * overridden so that any refresh reloads the list from the preferences, which makes them the
 * source of the rows rather than this adapter's list.
 */
package com.cyrotec.app.mass.user.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.apiEntity.QuickMessageEntity;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuickMessageAdapter extends BaseAdapter {
    Context context;
    /**
     * The list instance is kept and refilled in refreshUi; getCount needs the preferences to
     * return a non-null list.
     */
    ArrayList<QuickMessageEntity> messages;
    /**
     * Used only inside getView for the row being bound; each row keeps its own holder in its tag.
     */
    private ViewHolder holder;
    private boolean editMode;

    public QuickMessageAdapter(final Context context) {
        this.context = context;
        // The first load is synchronous on the calling thread; later loads go through
        // notifyDataSetChanged.
        messages = UserAuthPrefrences.getInstance().getChatQuickMessages();
        editMode = false;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quick_message, null);
            holder = new ViewHolder();
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_delete);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row keeps the visibility from its last use.
        if (editMode) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        holder.textView.setText(messages.get(position).toString());

        // The listener captures position and reads the entry at that index only when the user
        // confirms.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setMessage(context.getString(R.string.delete_hint)).setNegativeButton(R.string.ymt_cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The clicked view is passed along with the request.
                        API.fetchWithView(new NativeChatApi.QuickMessageDelRequest(messages.get(position).getMsg_id()), new APICallback() {
                            @Override
                            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                                // On a status error nothing is saved, and the list stays as it
                                // was.
                                if (!response.isStatusError()) {
                                    final NativeChatApi.QuickMessageDelResponse msgResponse = (NativeChatApi.QuickMessageDelResponse) response;
                                    // The empty observable moves the save onto an io thread and
                                    // then the refresh back onto the main thread.
                                    Observable.just(null)
                                            .map(o -> saveMessages(msgResponse, o))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(o -> refreshAdapter(o));
                                }
                            }

                            // A null res is saved as an empty list, so the rows clear rather than
                            // keep stale entries.
                            private Object saveMessages(NativeChatApi.QuickMessageDelResponse msgResponse, Object o) {
                                if (msgResponse.res != null) {
                                    UserAuthPrefrences.getInstance().saveChatQuickMessages(msgResponse.res);
                                } else {
                                    UserAuthPrefrences.getInstance().saveChatQuickMessages(new ArrayList<>());
                                }
                                return null;
                            }

                            // This calls the overridden notify, which reloads from the preferences
                            // just written.
                            private void refreshAdapter(final Object o) {
                                QuickMessageAdapter.this.notifyDataSetChanged();

                            }
                        }, view);
                    }
                }).create().show();
            }
        });
        return convertView;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Changing the mode reloads the list so that rows bind again with the new icon visibility.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The stored messages are read on the io thread; the list is then replaced and the base
        // notify runs on the main thread. Observable.just(null) here is used only
        // to switch threads.
        Observable.just(null)
                .map(o -> loadMessages(o))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> refreshUi(o));
    }

    /**
     * Runs on an io thread, so the preference read stays off the main thread.
     */
    private Object loadMessages(Object o) {
        return UserAuthPrefrences.getInstance().getChatQuickMessages();
    }

    /**
     * The unchecked cast relies on getChatQuickMessages returning ArrayList<QuickMessageEntity>.
     */
    @SuppressWarnings("unchecked")
    private void refreshUi(Object o) {
        // Clearing and refilling happen on the main thread, the same thread where getView and
        // getCount read the list.
        messages.clear();
        messages.addAll((ArrayList<QuickMessageEntity>) o);
        // Calls the base method directly; calling the override here would start another reload and
        // repeat without end.
        super.notifyDataSetChanged();
    }

    private static class ViewHolder {
        public ImageView deleteIcon;
        public TextView textView;
    }
}
