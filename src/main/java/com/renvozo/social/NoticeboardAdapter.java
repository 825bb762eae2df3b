/*
 * Adapter for the noticeboard list, backed by a list of string maps. Each row shows the item's
 * name and a picture looked up by drawable name. The picture gets an ActionClickListener that acts
 * on the same item's action code.
 */
package com.renvozo.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏公告板的图文列表适配器。
 *
 */
public final class NoticeboardAdapter extends BaseAdapter
{
    Context                 context;
    ArrayList<Map<String, String>> items;

    public NoticeboardAdapter(Context context, ArrayList<Map<String, String>> list)
    {
        this.items = list;
        this.context = context;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the position itself, not the item's map.
        return position;
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {

        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.noticeboard_item, null);

        TextView noticboardItemTheme = (TextView) view.findViewById(R.id.noticeboard_item_theme);
        ImageView noticboardItemPic = (ImageView) view.findViewById(R.id.noticeboard_item_pic);

        noticboardItemTheme.setText(items.get(position).get("name"));
        // getIdentifier turns the content_img name into a drawable id, returning 0 when no
        // drawable has that name.
        Bitmap bmp = BitmapUtils.loadRawBitmap(context, context.getResources().getIdentifier(
                items.get(position).get("content_img"), "drawable", context.getPackageName()));
        noticboardItemPic.setImageBitmap(bmp);
        noticboardItemPic.setOnClickListener(new ActionClickListener(this, position));
        return view;
    }
}
