/*
 * Grid adapter for a photo picker with three square cells per row. In multi-select mode, position
 * 0 is a camera cell and photo positions shift by one. In choice mode 1, each photo cell gets a
 * shared PhotoClickListener and a mask that mirrors selectedPaths, which the listener edits
 * directly. Images are loaded through ImageLoader at cell size.
 */
package com.renvozo.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.GameUtils;
import com.renvozo.imageloader.ImageLoader;
import com.talritia.ggg.GGGApplication;
import com.talromex.teenpatti.engine.CatalogItem;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter
{
    private Context         context;
    private List<CatalogItem> photos;
    private boolean         multiSelect      = false;        // 是否为多选模式
    /**
     * Only the value 1 has an effect: setChoiceMode(1) creates selectedPaths and the click
     * listener.
     */
    private int             choiceMode       = 0;
    /**
     * Stays null until setChoiceMode(1) is called; holds photo names, which serve as paths.
     */
    List<String>            selectedPaths;
    /**
     * Upper bound on selected photos, checked by PhotoClickListener before adding.
     */
    int                     maxSelect        = 9;
    OnSelectionChangedListener selectionListener;
    private View.OnClickListener photoClickListener;
    private int             itemSize;                        // 图片格子的边长

    /**
     * 相册选中项的事件监听器。
     *
     */
    public interface OnSelectionChangedListener
    {
        void onSelectionChanged();
    }

    private final class PhotoViewHolder
    {
        private View        mask;
        private FrameLayout wrapLayout;
        private ImageView   photoView;
    }

    public PhotoGridAdapter(Context context, List<CatalogItem> photos)
    {
        this.photos = photos;
        this.context = context;

        // Screen width minus 4 dp, split three ways. For example, a 1080-pixel screen where 4 dp
        // is 12 pixels gives (1080 - 12) / 3 = 356.
        itemSize = (GGGApplication.robotCache.getScreenWidth() - GameUtils.dpToPx(this.context, 4.0F)) / 3;
    }

    @Override
    public final int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Type 0 is the camera cell, used only for position 0 in multi-select mode. Separate types
        // stop a camera view, whose tag is null, from being recycled as a photo cell.
        return position == 0 && multiSelect ? 0 : 1;
    }

    @Override
    public final int getCount()
    {
        // The camera cell at position 0 adds one cell in multi-select mode.
        return multiSelect ? photos.size() + 1 : photos.size();
    }

    public final CatalogItem getPhoto(int position)
    {
        // Example: with 5 photos in multi-select mode, getCount is 6, position 0 yields null and
        // position 3 yields photos.get(2).
        if (multiSelect)
            return position == 0 ? null : photos.get(position - 1);
        else
            return photos.get(position);
    }

    @Override
    public final Object getItem(int position)
    {
        return getPhoto(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // In multi-select mode the id is the position; otherwise it is the photo's own id.
        return multiSelect ? position : photos.get(position).getId();
    }

    public final void setMultiSelect(boolean flag)
    {
        this.multiSelect = flag;
    }

    public final boolean isMultiSelect()
    {
        return multiSelect;
    }

    public final void setMaxSelect(int maxSelect)
    {
        this.maxSelect = maxSelect;
    }

    public final void setSelectionListener(OnSelectionChangedListener listener)
    {
        selectionListener = listener;
    }

    public final List<String> getSelectedPaths()
    {
        return selectedPaths;
    }

    public final void setChoiceMode(int mode)
    {
        // Call this before the grid is shown. Selection state and click handling exist only in
        // mode 1, and setting mode 1 again starts a new, empty selection.
        this.choiceMode = mode;
        if (this.choiceMode == 1)
        {
            selectedPaths = new ArrayList<String>();
            photoClickListener = new PhotoClickListener(this);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The camera cell is inflated fresh each time and its tag is cleared.
        if (getItemViewType(position) == 0)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_layout, null);
            convertView.setTag(null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        else
        {
            PhotoViewHolder holder;
            if (convertView == null)
            {
                holder = new PhotoViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);
                holder.photoView = (ImageView) convertView.findViewById(R.id.imageview_photo);
                holder.mask = convertView.findViewById(R.id.mask);
                holder.wrapLayout = (FrameLayout) convertView.findViewById(R.id.wrap_layout);
                convertView.setTag(holder);
            }
            else
            {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            // set photo here
            holder.photoView.setImageResource(R.drawable.ic_photo_loading);
            // The placeholder set just above keeps a recycled cell from showing the previous photo
            // while ImageLoader fetches this one.
            CatalogItem photo = getPhoto(position);
            // 检查多选状态，并应用遮罩显示。
            if (choiceMode == 1)
            {
                holder.wrapLayout.setOnClickListener(photoClickListener);
                // The name stored in the tag is what PhotoClickListener toggles in selectedPaths.
                holder.photoView.setTag(photo.getName());
                if (selectedPaths != null && selectedPaths.contains(photo.getName()))
                {
                    holder.mask.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.mask.setVisibility(View.GONE);
                }
            }
            ImageLoader.getInstance().load(photo.getName(), holder.photoView, itemSize);
        }
        return convertView;
    }
}
