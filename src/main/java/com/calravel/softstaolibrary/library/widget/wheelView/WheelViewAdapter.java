package com.calravel.softstaolibrary.library.widget.wheelView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views to a wheel, reusing convertView where possible, and reports data changes
 * through registered DataSetObservers.
 */
public interface WheelViewAdapter {

	/**
	 * 获取项数
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取一个空的项目视图，已经达到的第一个或最后一个循环元素列表
	 * 
	 * @param convertView
	 *            the View of the previously returned view
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * @param observer
	 *            注册数据集观察者 register an observer that is called when changes happen
	 *            to the data used by this adapter
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销数据集观察者
	 * 
	 * @param observer
	 *            unregister an observer that has previously been registered with this
	 *            adapter
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
