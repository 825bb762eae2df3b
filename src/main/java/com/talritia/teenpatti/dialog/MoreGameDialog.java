/*
 * Shows a grid of other games and lets the player open one. The grid draws either names and cached
 * bitmaps from resources, or, when the JSON cached under the prefs key moregame parses, the remote
 * list, whose icons load by URL. onCreate picks the mode, then MoreGameAdapter builds each cell
 * and attaches a MoreGameItemClickListener holding the cell's position, which reads names, urls
 * and remoteGames back from the dialog. The close image dismisses through MoreGameCloseListener.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;

import java.util.ArrayList;
import java.util.List;

/*
 * This class creates the view for the "More Game" dialog
 */
public final class MoreGameDialog extends TrackedDialog {
    
    Context context;
    private com.talritia.teenpatti.data.BitmapCache dataManager;
    
    private GridView gridView;
    private String[] urls;
    String[] names;
    private Bitmap[] bitmaps;
    
    private ImageView closeButton;
    
    /**
     * Set only in onCreate, before the adapter is attached; getCount and getView branch on it.
     */
    private boolean useRemoteGames = false;
    
    /**
     * Filled by loadRemoteGames; each entry keeps the game name, the image URL in the avatar field
     * and the download URL in the nickname field.
     */
    List<com.talritia.teenpatti.data.UserProfile> remoteGames = new ArrayList<com.talritia.teenpatti.data.UserProfile>();
    
    public MoreGameDialog(Context context) {
        super(context, R.style.Transparent);
        this.context = context;
        
        dataManager = com.talritia.teenpatti.data.BitmapCache.getInstance();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {        
        setContentView(R.layout.dialog_moregame);
        
        gridView = (GridView) findViewById(R.id.moregame_gridview);
        urls = context.getResources().getStringArray(R.array.moregame_url);
        names = context.getResources().getStringArray(R.array.moregame_name);
        // Use the cached remote game list when it is present and parses
        if (GGGApplication.prefs.getString("moregame", "").length() > 0 && loadRemoteGames(remoteGames)) {
            useRemoteGames = true;
        }
        
        // Local mode reads this array at the same index as names, so it is indexed by grid
        // position.
        bitmaps = dataManager.moreGames;
        
        //Show more games
        MoreGameAdapter adapter = new MoreGameAdapter(context, urls);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        closeButton = (ImageView) findViewById(R.id.moregame_close);
        closeButton.setOnClickListener(new MoreGameCloseListener(this));

        // super.onCreate runs last here, after the views and adapter are set up.
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Parses {"game":[{"name","imgurl","downloadurl"}]} into remoteGames and returns true only
     * when the whole array parsed. On a JSONException it returns false, but entries added before
     * the failing one stay in the list.
     */
    private static boolean loadRemoteGames(List<com.talritia.teenpatti.data.UserProfile> remoteGames) {
        boolean loaded = false;
        String result = GGGApplication.prefs.getString("moregame", "");
        try {
            org.json.JSONObject json = new org.json.JSONObject(result);
            org.json.JSONArray games = json.getJSONArray("game");
            for (int i = 0; i < games.length(); i++) {
                org.json.JSONObject game = games.getJSONObject(i);
                com.talritia.teenpatti.data.UserProfile gameProfile = new com.talritia.teenpatti.data.UserProfile();
                gameProfile.setName(game.getString("name"));
                gameProfile.setAvatar(game.getString("imgurl"));
                gameProfile.setNickname(game.getString("downloadurl"));
                remoteGames.add(gameProfile);
            }
            loaded = true;
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return loaded;
    }
    
    /**
     * @property "More Game" adapter that displays list items with icon and text
     */
    final class MoreGameAdapter extends BaseAdapter {
        
        /**
         * The enclosing dialog, read by MoreGameItemClickListener through owner.owner.
         */
        final MoreGameDialog owner = MoreGameDialog.this;
        private Context context;
        private LayoutInflater inflater = null;
        String[] urls;
        
        public MoreGameAdapter(Context context, String[] moregame) {
            this.context = context;
            urls = moregame;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getCount() {
            // A remote list shorter than the resource arrays shows only its own games.
            return useRemoteGames ? Math.min(remoteGames.size(), urls.length) : urls.length;
        }

        @Override
        public final Object getItem(int index) {
            // Returns the resource URL for the position in either mode.
            return urls[index];
        }

        @Override
        public final long getItemId(int index) {
            return index;
        }

        @Override
        public final View getView(final int index, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 缓存列表项视图
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_moregame, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.item_moregame_name);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_moregame_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Get more game info
            // Add data to corresponding view fields
            if (!useRemoteGames) {
                // Local mode: name and bitmap come from the arrays at the same index.
                holder.name.setText(names[index]);
                holder.icon.setImageBitmap(bitmaps[index]);
            } else {
                // Remote mode starts an image load on every bind, including for recycled views.
                holder.name.setText(remoteGames.get(index).getName());
                ImageView icon = holder.icon;
                new com.renvozo.facebook.ImageLoader().loadImage(remoteGames.get(index).getAvatar(), icon);
            }
            // A new listener is set on each bind, so a recycled icon opens the game now at this
            // index, not the one it showed before.
            holder.icon.setOnClickListener(new MoreGameItemClickListener(this, index));
            return convertView;
        }

        /*
         * Helper class to optimize list performance
         */
        private final class ViewHolder {
            ImageView icon;
            TextView name;
        }
    }
}
