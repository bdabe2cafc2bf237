/*
 * Backs a list whose rows show one map's "nombre" each, inflating the listview_music layout for
 * every row.
 */
package com.ralmetix.carteldesanta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each row's "nombre"; its rows set no click listener, so a click reaches the ListView.
 */
public class ListViewAdapterError extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	
	public ListViewAdapterError(Context context,
		ArrayList<HashMap<String, String>> arraylist){
		this.context = context;
		data = arraylist;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		// Every position gives a null item and id 0, so a ListView item listener must work from
		// the position alone.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on each call, and convertView is not reused.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.listview_music, parent, false);
		
		TextView name = (TextView) itemView.findViewById(R.id.tv_name);
		name.setText(data.get(position).get("nombre"));
		
		return itemView;
	}
}
