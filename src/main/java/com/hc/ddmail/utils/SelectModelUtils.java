/*
 * Drives a drill-down picker on one ListView. The adapter reads rootList, a click appends the item
 * to alreadSelectList and redraws the chips, and the click listener has to refill rootList in
 * place with the next level. When canBack is set, clicking a chip trims the selections back to
 * that level and reloads rootList from lists. Subclasses supply each chip's view through addViews.
 */
package com.hc.ddmail.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.ddmail.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐级选择(省市区、车型):listView显示当前一级,点中的项依次加到selectedLayout里。
 * lists.get(n)是选了n项后显示的一级,lists的个数就是能选的级数。
 * 点最后一级时回调OnLastClick,其他级回调OnListItemClick(由调用者填下一级)。
 */
public abstract class SelectModelUtils<T> {
	/**已选的项,依次为各级*/
	public ArrayList<T> alreadSelectList = new ArrayList<T>();

	private Context context;
	/**
	 * Level data: only entry 0 is read at start, and entry n only when going back to level n; its
	 * size is the number of levels.
	 */
	private List<ArrayList<T>> lists;
	private ListView listView;
	private LinearLayout selectedLayout;
	/**
	 * Divider shown only while at least one item is selected.
	 */
	private View line;
	/**点已选的项时回到那一级重选*/
	private boolean canBack;
	/**listView显示的数据,下一级在这里原地替换*/
	private ArrayList<T> rootList = new ArrayList<T>();
	private ItemAdapter adapter;

	private OnListItemClick<T> onListItemClick;
	private OnLastClick onLastClick;

	public SelectModelUtils(Context context, List<ArrayList<T>> lists, ListView listView,
			LinearLayout selectedLayout, View line) {
		// canBack defaults to true, so chips go back to their level when clicked.
		this(context, lists, listView, selectedLayout, line, true);
	}

	public SelectModelUtils(Context context, List<ArrayList<T>> lists, ListView listView,
			LinearLayout selectedLayout, View line, boolean canBack) {
		this.context = context;
		this.lists = lists;
		this.listView = listView;
		this.selectedLayout = selectedLayout;
		this.line = line;
		this.canBack = canBack;
		// An empty lists leaves the picker with no rows.
		if (lists.size() > 0) {
			rootList.addAll(lists.get(0));
		}
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		// The selection is still empty here, so addViews is not called while the subclass is being
		// built; this call only hides the divider.
		refreshSelected();
	}

	/**
	 * 已选项显示的View,pos是它的级数
	 */
	public abstract View addViews(int pos, T t);

	public void setOnListItemClick(OnListItemClick<T> onListItemClick) {
		this.onListItemClick = onListItemClick;
	}

	public void setOnLastClick(OnLastClick onLastClick) {
		this.onLastClick = onLastClick;
	}

	private void select(int position) {
		// Positions outside rootList are ignored.
		if (position < 0 || position >= rootList.size()) {
			return;
		}
		T t = rootList.get(position);
		alreadSelectList.add(t);
		refreshSelected();
		// With three levels, the first two clicks give sizes 1 and 2 and go to onListItemClick;
		// the third reaches 3 and fires onLastClick. Without an onLastClick listener the last
		// click falls through to onListItemClick.
		if (alreadSelectList.size() >= lists.size() && onLastClick != null) {
			onLastClick.onLastClick();
		} else if (onListItemClick != null) {
			// The listener gets rootList itself and the adapter, so it can replace the rows and
			// call notifyDataSetChanged.
			onListItemClick.onItemClick(rootList, adapter, position);
		}
	}

	/**
	 * 回到第level级重选
	 */
	private void backTo(int level) {
		// With three selections, backTo(1) keeps only the first and backTo(0) clears all of them.
		while (alreadSelectList.size() > level) {
			alreadSelectList.remove(alreadSelectList.size() - 1);
		}
		rootList.clear();
		if (level < lists.size()) {
			// A level past the end of lists leaves the list empty.
			rootList.addAll(lists.get(level));
		}
		adapter.notifyDataSetChanged();
		refreshSelected();
	}

	private void refreshSelected() {
		if (selectedLayout != null) {
			// All chips are rebuilt on every change, so each chip's level equals its index.
			selectedLayout.removeAllViews();
			for (int i = 0; i < alreadSelectList.size(); i++) {
				View view = addViews(i, alreadSelectList.get(i));
				if (view == null) {
					// A null view skips that chip, but later chips keep their own index as their
					// level.
					continue;
				}
				// Copied into a final local so each listener keeps its own level.
				final int level = i;
				if (canBack) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							backTo(level);
						}
					});
				}
				selectedLayout.addView(view);
			}
		}
		if (line != null) {
			line.setVisibility(alreadSelectList.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 列表项的文字:String直接显示,其他用getName()
	 */
	private String getText(T t) {
		if (t == null) {
			return "";
		}
		if (t instanceof String) {
			return (String) t;
		}
		try {
			// Any type with a public no-argument getName() is shown by its result; a missing
			// method or a failing call falls back to toString().
			Method getName = t.getClass().getMethod("getName");
			Object name = getName.invoke(t);
			// A null name shows as empty text.
			return name == null ? "" : name.toString();
		} catch (Exception e) {
			return t.toString();
		}
	}

	private class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rootList.size();
		}

		@Override
		public T getItem(int position) {
			return rootList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row recycled by the ListView is reused; a new one is inflated only when none is
			// offered.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_text_listview, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(getText(getItem(position)));
			return convertView;
		}
	}

	/**
	 * 点了非最后一级的项(已加入alreadSelectList);rootList是listView的数据,adapter.getItem(pos)是点的项
	 */
	public interface OnListItemClick<T> {
		/**
		 * pos indexes rootList as it was at the click, so the clicked item has to be read before
		 * the listener replaces rootList's contents.
		 */
		void onItemClick(ArrayList<T> rootList, BaseAdapter adapter, int pos);
	}

	/**
	 * 点了最后一级的项
	 */
	public interface OnLastClick {
		/**
		 * Fires on every click at or beyond the last level, because the check uses >=.
		 */
		void onLastClick();
	}
}
