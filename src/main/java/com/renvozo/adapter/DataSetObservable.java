package com.renvozo.adapter;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 类功能：保存数据集观察者的数据源基类</br>
 */
public abstract class DataSetObservable implements ViewSource
{
	private List<DataSetObserver> observers;

	@Override
	public final void registerObserver(final DataSetObserver observer)
	{
		// The list is created lazily on first registration, so a source with no observers never
		// allocates it.
		if (observers == null)
			observers = new LinkedList<DataSetObserver>();
		observers.add(observer);
	}

	@Override
	public final void unregisterObserver(final DataSetObserver observer)
	{
		// Unregistering before any registration is a no-op instead of a null dereference.
		if (observers != null)
			observers.remove(observer);
	}

	/**
	 * Tells the registered observers that the data has changed; a subclass calls it after each
	 * change.
	 */
	protected void notifyDataChangedEvent()
	{
		if (observers != null)
			for (final DataSetObserver observer : observers)
				observer.onChanged();
	}
}
