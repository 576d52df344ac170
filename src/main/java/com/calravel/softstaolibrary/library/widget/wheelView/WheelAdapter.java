package com.calravel.softstaolibrary.library.widget.wheelView;

/**
 * Supplies plain text items to a wheel, indexed from zero up to getItemsCount() minus one.
 */
public interface WheelAdapter {

	/**
	 * 获取数据项个数
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 获取项目
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);

	/**
	 * 获取最大长度的项目
	 * 
	 * @return the maximum length of wheel item text
	 */
	public int getMaximumLength();
}
