/*
 * Adapter for a ranked list of robot players that reuses the friend row layout. getView fills each
 * row with a head, a 1-based rank number, the name, formatted coins and a level icon. updateRobots
 * replaces the contents in place and refreshes the list.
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
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.analytics.GameUtils;

import java.util.ArrayList;

public final class RobotListAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RobotInfo> robots;
    private BitmapCache assets;

    public RobotListAdapter(Context context, ArrayList<RobotInfo> robots)
    {
        this.context = context;

        this.assets = BitmapCache.getInstance();

        // The caller's list is kept by reference, so updateRobots edits that same list.
        this.robots = robots;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public final int getCount()
    {
        return robots.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return robots.get(position);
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
        AppLog.error("", "当前的是人还是机器人" + robots.get(position).getId());
        // Id 0 marks the player, who gets a yellow name and the app's avatar. Any other id takes
        // the faces entry at its photo index, and its white colour is set explicitly so recycled
        // rows are reset.
        if (robots.get(position).getId() == 0)
        {
            holder.nameView.setTextColor(Color.YELLOW);
            holder.headView.setImageBitmap(GGGApplication.avatarBitmap);
        }else
        {
            holder.nameView.setTextColor(Color.WHITE);
            holder.headView.setImageBitmap(assets.faces[robots.get(position).getPhoto()]);
        }
        // Rank is the position plus one, drawn with the medium number digits, so the third row
        // reads 3.
        holder.rankView.setImageBitmap(BitmapUtils.composeNumberBitmap(BitmapCache.getInstance().numbersMedium,position+1L));
        holder.nameView.setText(robots.get(position).getName());
        holder.chipView.setText(GameUtils.formatCoins(robots.get(position).getCoin()));
        int lv = robots.get(position).getLevel();
        // The level must be a valid index into ranks.
        holder.levelView.setImageBitmap(assets.ranks[lv]);
        return convertView;
    }

    public final void updateRobots(ArrayList<RobotInfo> newRobots){
    	// Because the list is cleared before copying, passing the adapter's own list leaves it
    	// empty. notifyDataSetChanged then makes the list view redraw.
    	robots.clear();
    	robots.addAll(newRobots);
    	notifyDataSetChanged();
    }

    /**
     * Holds the row's child views in its tag so lookups run once per inflated row.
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
