/*
 * ListView adapter that draws a ranked friend list from FriendInfo entries. getView reuses row
 * views through a ViewHolder, then sets the name colour, a 1-based rank image, the name, formatted
 * coins, the avatar and the level icon for the row. The signed-in player's own Facebook name is
 * replaced by the in-game name. Level, coins and rank are hidden for friends who are not invited.
 */
package com.renvozo.social;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.BitmapCache;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;
import com.renvozo.facebook.FriendInfo;

import java.util.ArrayList;

public final class FriendListAdapter extends BaseAdapter
{
    private LayoutInflater     inflater;
    private Context            context;
    private ArrayList<FriendInfo> friends;
    private BitmapCache           assets;
    private String fbName;
    public FriendListAdapter(Context context, ArrayList<FriendInfo> friends)
    {
        this.context = context;
        // Read once here; the saved Facebook name, empty by default, is matched against friend
        // names in getView.
        fbName = GGGApplication.prefs.getString("fbname", "");
        assets = BitmapCache.getInstance();
        this.friends = friends;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount()
    {
        return friends.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return friends.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_friendlistview, null);
            holder.headView = (ImageView) convertView.findViewById(R.id.friend_head_item);
            holder.chipView = (TextView) convertView.findViewById(R.id.friend_chipnumber_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.friend_name_item);
            holder.levelView = (ImageView) convertView.findViewById(R.id.friend_lv_item);
            holder.rankView = (ImageView) convertView.findViewById(R.id.friend_rank_item);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Both colours are set explicitly because a recycled row may carry the colour of a
        // different friend.
        if (friends.get(position).getId() == 0)//用户本身采用不同的颜色显示
        {
            AppLog.info("", "设置被选项的颜色");
            holder.nameView.setTextColor(Color.YELLOW);
        } else
        {
            holder.nameView.setTextColor(Color.WHITE);
        }
        
        // Rank is the position plus one, so the first row shows 1.
        holder.rankView.setImageBitmap(BitmapUtils.buildAltNumberBitmap(position + 1L));
        // A friend whose name equals the saved Facebook name is shown under
        // GGGApplication.playerName.
        if (friends.get(position).getName().equals(fbName))
        {
        	holder.nameView.setText(GGGApplication.playerName);
        }else
        {
        	holder.nameView.setText(friends.get(position).getName());
        }
        holder.chipView.setText(GameUtils.formatCoins(friends.get(position).getCoin()));
        if (friends.get(position).getBitmapFSD() != null)
        {
            holder.headView.setImageBitmap(friends.get(position).getBitmapFSD());
        }else
        {
            // Without a loaded picture, the row falls back to faces[1] from the shared cache.
            holder.headView.setImageBitmap(assets.faces[1]);
        }
        int lv = friends.get(position).getLevel();
        // The level must be a valid index into ranks.
        holder.levelView.setImageBitmap(assets.ranks[lv]);
        
        // Visibility is set in both branches so recycled rows never keep the previous friend's
        // state.
        if(friends.get(position).isInvited())
        {
        	holder.levelView.setVisibility(View.VISIBLE);
        	holder.chipView.setVisibility(View.VISIBLE);
        	holder.rankView.setVisibility(View.VISIBLE);
        }else
        {
        	holder.levelView.setVisibility(View.INVISIBLE);
        	holder.chipView.setVisibility(View.INVISIBLE);
        	holder.rankView.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }

    /**
     * Caches the row's child views in the row tag so findViewById runs only when a row is first
     * inflated.
     */
    final class ViewHolder
    {
        private ImageView headView;
        private TextView chipView;
        private TextView nameView;
        private ImageView rankView;
        private ImageView levelView;
    }
}
