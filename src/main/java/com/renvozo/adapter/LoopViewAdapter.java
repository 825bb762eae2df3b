/*
 * Serves a fixed list of prebuilt views to an AdapterView, mapping each requested position onto
 * the list with a modulo so the same views are handed out again. The count is the list size, item
 * ids are the raw positions, and getView ignores convertView and returns the stored view itself.
 */
package com.renvozo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvozo.analytics.AppLog;
import com.renvozo.widget.ToastUtils;

import java.util.ArrayList;

/**
 * 按位置循环取用视图列表的适配器
 */
public final class LoopViewAdapter extends BaseAdapter {
	private final ArrayList<View> items;
	private final Context context;
	private final String tag = this.getClass().getSimpleName();

	public LoopViewAdapter(Context applicationContext, ArrayList<View> arrayList) {
		items = arrayList;
		context = applicationContext;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppLog.error("listItems", "listItems是否是空" + items.size());
		if (items == null || items.size() == 0) {
			ToastUtils.showShortToast(context, "稍等");
		}
		// The modulo keeps the index inside the list: with 3 views, position 7 maps to index 1.
		int virtualPosition = position % items.size();
		View itemView = items.get(virtualPosition);

		AppLog.verbose(tag, "position is:" + position + "，virtualPosition is:" + virtualPosition);

		return itemView;

	}
}
