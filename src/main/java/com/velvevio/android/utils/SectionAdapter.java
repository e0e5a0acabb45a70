package com.velvevio.android.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Wraps an adapter and puts a header row wherever the items' header changes. */
public class SectionAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayAdapter<SectionItem> adapter;
	// a header row holds its text, an item row its position in the wrapped adapter
	private final ArrayList<Object> rows = new ArrayList<Object>();

	public SectionAdapter(LayoutInflater inflater, ArrayAdapter<SectionItem> adapter) {
		this.inflater = inflater;
		this.adapter = adapter;
		String header = "";
		for (int i = 0; i < adapter.getCount(); i++) {
			String itemHeader = adapter.getItem(i).getHeader();
			if (!itemHeader.equals(header)) {
				header = itemHeader;
				rows.add(header);
			}
			rows.add(i);
		}
	}

	public int getOriginalPosition(int position) {
		Object row = rows.get(position);
		return row instanceof Integer ? (Integer) row : -1;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		int original = getOriginalPosition(position);
		return original < 0 ? rows.get(position) : adapter.getItem(original);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int original = getOriginalPosition(position);
		return original < 0 ? adapter.getViewTypeCount() : adapter.getItemViewType(original);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getOriginalPosition(position) >= 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int original = getOriginalPosition(position);
		if (original >= 0)
			return adapter.getView(original, convertView, parent);
		TextView header = (TextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		header.setText((String) rows.get(position));
		return header;
	}
}
