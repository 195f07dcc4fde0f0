/*
 * Abstract ListView whose rows are ILayoutView views that the subclass creates and that are
 * refilled with data when reused. The inner adapter reads mDataSource and takes each item's row
 * type from IListItem when the item implements it, otherwise from getListViewType. It calls
 * setDataSource on every row it returns.
 */
package com.bralaren.framework.widget.adapterview;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bralaren.framework.data.IListItem;
import com.bralaren.framework.widget.layoutview.ILayoutView;

/**
 * 以ILayoutView为行的列表，行视图按类型复用
 *
 * @param <T> 数据类型
 */
public abstract class MListView<T> extends ListView {
	protected ArrayList<T> mDataSource;
	private LayoutViewAdapter mAdapter;

	public MListView(Context context) {
		super(context);
		// The adapter exists from construction onward, so setDataSource can notify it at any time.
		initializeListView();
	}

	/**
	 * 初始化列表，设置适配器
	 */
	protected void initializeListView() {
		mAdapter = new LayoutViewAdapter();
		setAdapter(mAdapter);
	}

	/**
	 * 数据项不是IListItem时的行类型
	 * 
	 * @return
	 */
	protected int getListViewType() {
		return 0;
	}

	/**
	 * 是否允许加载下一页，MListView本身不加载下一页
	 * 
	 * @return
	 */
	protected boolean enabledLoadNextPage() {
		return false;
	}

	/**
	 * 行类型的数量，必须大于getLayoutView用到的所有类型
	 * 
	 * @return
	 */
	protected int getViewTypeCount() {
		return 1;
	}

	/**
	 * 创建行视图，返回的对象必须是View
	 * 
	 * @param position
	 * @param item
	 * @param itemViewType
	 * @return
	 */
	protected abstract ILayoutView<T> getLayoutView(int position, T item,
			int itemViewType);

	/**
	 * 设置数据并刷新列表
	 * 
	 * @param data
	 */
	public void setDataSource(ArrayList<T> data) {
		mDataSource = data;
		// The list is kept by reference. Later edits to it only appear after another setDataSource
		// call or a notify.
		mAdapter.notifyDataSetChanged();
	}

	public ArrayList<T> getDataSource() {
		return mDataSource;
	}

	private class LayoutViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null data source shows an empty list.
			return mDataSource == null ? 0 : mDataSource.size();
		}

		@Override
		public T getItem(int position) {
			return mDataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return MListView.this.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			T item = getItem(position);
			if (item instanceof IListItem) {
				// With getViewTypeCount returning 2, items may report only type 0 or type 1.
				return ((IListItem) item).getItemViewType();
			}
			return getListViewType();
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			T item = getItem(position);
			ILayoutView<T> layout;
			// A row is built only when there is nothing to recycle. A recycled view came from the
			// same view type, so the cast matches what getLayoutView produced.
			if (convertView == null) {
				layout = getLayoutView(position, item, getItemViewType(position));
				convertView = (View) layout;
			} else {
				layout = (ILayoutView<T>) convertView;
			}
			// Rebinds on every call, because a recycled row still shows its previous item.
			layout.setDataSource(item);
			return convertView;
		}
	}
}
