package com.renvozo.adapter;

import android.database.DataSetObserver;
import android.view.View;

/**
 * 类功能：广播类定义了一个数据源</br>
 */
public interface ViewSource
{
	/**
	 * 获取有几个数据项
	 * 
	 * @return
	 */
	int getCount();

	/**
	 * 获取一个项的视图
	 * 
	 * @param index
	 *            数据项的索引
	 * @param view
	 *            可重用项
	 * @return 项的视图
	 */
	View getView(int index, View view);

	/**
	 * 注册观察者
	 * 
	 * @param observer
	 */
	void registerObserver(final DataSetObserver observer);

	/**
	 * 注销观察者
	 * 
	 * @param observer
	 */
	void unregisterObserver(final DataSetObserver observer);
}
