/*
 * Adapts a list of album maps to rows that show the nombre and anio values and the imagen picture,
 * loaded through ImageLoader. Tapping a row opens CancionesActivity with that album's map values
 * as extras; CancionesActivity uses only id and nombre.
 */
package com.ralmetix.carteldesanta;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapterAlbums extends BaseAdapter{
	
	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	HashMap<String, String> resultp = new HashMap<String, String>();
	ImageLoader imageLoader;
	
	public ListViewAdapterAlbums(Context context,
	ArrayList<HashMap<String, String>> arraylist){
	this.context = context;
	data = arraylist;
	imageLoader = new ImageLoader(context);
	}
	@Override
	public int getCount() {
	return data.size();
	}
	@Override
	public Object getItem(int position) {
	// getItem and getItemId always return null and 0, so row data is only reachable through data
	// by position.
	return null;
	}
	@Override
	public long getItemId(int position) {
	return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		inflater = (LayoutInflater)
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		View itemView = inflater.inflate(R.layout.listview_item, parent,
		false);
		// Get the position
		resultp = data.get(position);
		// Locate the TextViews in listview_item.xml
		TextView name = (TextView) itemView.findViewById(R.id.tv_name);
		TextView direction = (TextView) itemView.findViewById(R.id.tv_direction);
		// Locate the ImageView in listview_item.xml
		ImageView thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
		// Capture position and set results to the TextViews
		name.setText(resultp.get("nombre"));
		direction.setText(resultp.get("anio"));
		// Capture position and set results to the ImageView
		// Passes the image URL into ImageLoader.class
		imageLoader.DisplayImage(resultp.get("imagen"),thumbnail);
		itemView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
		// resultp is a shared field that each getView call overwrites, so the handler reads the
		// map again by its captured position. Without this, a tap would send the values of the
		// last bound row.
		resultp = data.get(position);
		Intent intent = new Intent(context, CancionesActivity.class);
		// Pass all data
		intent.putExtra("id", resultp.get("id"));
		intent.putExtra("nombre", resultp.get("nombre"));
		intent.putExtra("artista", resultp.get("artista"));
		intent.putExtra("anio", resultp.get("anio"));
		intent.putExtra("imagen", resultp.get("imagen"));		
		// Start CancionesActivity
		context.startActivity(intent);
		}
		});
		return itemView;
	}
}
