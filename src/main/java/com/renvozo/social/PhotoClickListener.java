/*
 * Toggles one grid photo's selection when its cell is tapped. The path comes from the photo view's
 * tag, the mask shows the selected state, and the adapter's listener is told of each change.
 */
package com.renvozo.social;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

/**
 * 相册多选状态下的点击事件监听器。
 *
 */
final class PhotoClickListener implements View.OnClickListener
{

    final PhotoGridAdapter             adapter;

    PhotoClickListener(PhotoGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v)
    {
        View photoView = v.findViewById(R.id.imageview_photo);
        View mask = v.findViewById(R.id.mask);
        String photoPath = photoView.getTag().toString();
        if (adapter.selectedPaths.contains(photoPath))
        {
            mask.setVisibility(View.GONE);
            adapter.selectedPaths.remove(photoPath);
        }
        else if (adapter.selectedPaths.size() < adapter.maxSelect)
        {
            adapter.selectedPaths.add(photoPath);
            mask.setVisibility(View.VISIBLE);
        }
        else
        {
            return;
        }
        if (adapter.selectionListener != null)
        {
            adapter.selectionListener.onSelectionChanged();
        }
    }

}
