package com.cyrotec.app.mass.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotec.app.mass.tools.apiEntity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom dialog of the video review screen that lists background music: tapping a track's
 * name plays it, tapping its state chooses it; the first row ("无音乐", no entity) clears the choice.
 */
public class MusicChooseDialog extends Dialog {

    /** What the review screen hears: a track to play, a track (or null) chosen. */
    public interface MusicChooseListener {
        void onPlay(MusicEntity musicEntity);

        void onSelect(MusicEntity musicEntity);
    }

    private final List<MusicEntity> musics = new ArrayList<>();
    private final MusicChooseListener listener;
    private final MusicAdapter adapter = new MusicAdapter();

    private MusicChooseDialog(Activity activity, MusicChooseListener listener) {
        super(activity);
        this.listener = listener;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        setContentView(listView);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public static MusicChooseDialog create(Activity activity, MusicChooseListener listener) {
        return new MusicChooseDialog(activity, listener);
    }

    /** Redraws the rows, e.g. after a track's state changed. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private class MusicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return musics.size() + 1;
        }

        @Override
        public MusicEntity getItem(int position) {
            return position == 0 ? null : musics.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.parseColor("#FF333333"));
            final MusicEntity music = getItem(position);
            if (music == null) {
                row.setText("无音乐");
                row.setOnClickListener(v -> {
                    listener.onSelect(null);
                    dismiss();
                });
            } else {
                String state = music.status == 2 ? "播放中" : music.status == 1 ? "已暂停" : "";
                row.setText(music.name + "  " + state + "  使用");
                row.setOnClickListener(v -> listener.onPlay(music));
                row.setOnLongClickListener(v -> {
                    listener.onSelect(music);
                    dismiss();
                    return true;
                });
            }
            return row;
        }
    }
}
