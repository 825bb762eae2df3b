/*
 * Shows announcements in a Gallery with previous, next and close buttons. onCreate parses the
 * remote notice JSON cached under the prefs key gonggao with parseNotices, appends the built-in
 * notices from the gonggao_usual string, and hands the combined list to NoticeboardAdapter. The
 * arrow buttons move the gallery by replaying DPAD left or right key events on it.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @property  Dialog that displays announcements
 *
 */
public final class NoticeBoardDialog extends TrackedDialog implements View.OnClickListener {

    
    /**
     * Remote notices first, then built-in ones; never null once onCreate has run.
     */
    private ArrayList<Map<String, String>> notices;
    /**
     * Gallery selection read on each arrow tap.
     */
    private int selectedIndex;
    
    private Gallery gallery;
    private Context context;
    
    private ImageView lastNoticeButton;

    private RadioButton[] indicators = null;
    
    public NoticeBoardDialog(Context context) {
        super(context, R.style.Transparent);
        this.context = context;
    }
    
    /*
     * Parse the notice list JSON and store every announcement as a map
     */
    public static ArrayList<Map<String, String>> parseNotices(String result) {
        ArrayList<Map<String, String>> notices = new ArrayList<Map<String, String>>();
        try {
            org.json.JSONObject json = new org.json.JSONObject(result);
            org.json.JSONArray gonggao = json.getJSONArray("gonggao");
            for(int i = 0; i < gonggao.length(); i++) {
                Map<String, String> notice = new HashMap<String, String>();
                org.json.JSONObject obj = (org.json.JSONObject) gonggao.get(i);
                String url = null;
                if (obj.has("content_uri")) {
                    url = obj.getString("content_uri");
                }
                String name = obj.getString("name");
                String content_img = obj.getString("content_img");
                String content_text = obj.getString("content_text");
                String action = obj.getString("action");
                String tag = obj.getString("tag");
                
                notice.put("name", name);
                notice.put("content_img", content_img);
                notice.put("content_text", content_text);
                notice.put("action", action);
                notice.put("tag", tag);
                if (url != null) {
                    notice.put("content_uri", url);
                }
                notices.add(notice);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return notices;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_noticeboard);
        
        lastNoticeButton = (ImageView) findViewById(R.id.last_notice);
        lastNoticeButton.setOnClickListener(this);
        findViewById(R.id.next_notice).setOnClickListener(this);
        ImageView closeButton = (ImageView) findViewById(R.id.likai_noticeboard_dialog);
        closeButton.setOnClickListener(this);
        
        String result = GGGApplication.prefs.getString("gonggao", "");
        // An empty cache skips parsing and leaves notices null, which the next check replaces with
        // an empty list.
        if (result.length() > 0) {
            notices = parseNotices(result);
        }
        if (notices == null || notices.size() == 0) {
            notices = new ArrayList<Map<String, String>>();
        }
        // Built-in notices are appended after the remote ones
        String defaultJson = context.getResources().getString(R.string.gonggao_usual);
        // The built-in list goes through the same parser, so malformed resource JSON yields fewer
        // or no built-in notices rather than an exception.
        ArrayList<Map<String, String>> defaultNotices = parseNotices(defaultJson);
        for (int i = 0; i < defaultNotices.size(); i++) {
            notices.add(defaultNotices.get(i));
        }
        // Logs the built-in count and the raw JSON through AppLog.error.
        com.renvozo.analytics.AppLog.error("", defaultNotices.size()+"默认公告"+defaultJson);
        
        gallery = (Gallery) findViewById(R.id.noticeboard_gallery);
        com.renvozo.social.NoticeboardAdapter adapter = new com.renvozo.social.NoticeboardAdapter(this.context, notices);
        gallery.setAdapter(adapter);
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_notice:
                selectedIndex = gallery.getSelectedItemPosition();
                com.renvozo.analytics.AppLog.error("..0", "当前选择的是第几项"+selectedIndex);
                // Re-selecting the current item without animation, then sending a left key, moves
                // the gallery one notice back.
                gallery.setSelection(selectedIndex, false);
                gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                break;
            case R.id.next_notice:
                selectedIndex = gallery.getSelectedItemPosition();
                com.renvozo.analytics.AppLog.error("..1", "当前选择的是第几项"+selectedIndex);
                // Same as previous, with a right key moving one notice forward.
                gallery.setSelection(selectedIndex, false);
                gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                break;
            case R.id.likai_noticeboard_dialog:
                // The dialog is dismissed before the closeNotice analytics call.
                dismiss();
                com.renvozo.analytics.Analytics.closeNotice(context);
                break;
            default:
                break;
        }
    }
}
