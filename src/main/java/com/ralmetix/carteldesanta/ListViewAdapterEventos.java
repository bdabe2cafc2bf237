/*
 * Binds a list of event rows, each a HashMap of string fields, to list items. Each item shows the
 * "nombre" and "fecha" values and an image that ImageLoader loads from "imagen". Tapping an item
 * opens DetallesEventosActivity and passes eight fields of that row as string extras. getView
 * inflates a new item view on every call and does not reuse convertView. The shared resultp field
 * is overwritten for whichever row was bound or clicked last.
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

public class ListViewAdapterEventos extends BaseAdapter {
 
    // Declare Variables
    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference, not copied; getCount and getView read it directly, so changes to the
     * caller's list show up on the next redraw.
     */
    ArrayList<HashMap<String, String>> data;
    ImageLoader imageLoader;
    /**
     * One map shared by every row, so after any bind or click it only holds the most recently used
     * row.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
 
    public ListViewAdapterEventos(Context context,
            ArrayList<HashMap<String, String>> arraylist) {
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
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declare Variables
        TextView direction;
        TextView name;
        ImageView thumbnail;
 
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the ListView attaches the returned view itself; the parent is
        // still passed so the layout params in the XML are applied.
        View itemView = inflater.inflate(R.layout.listview_item, parent, false);
        // Get the position
        resultp = data.get(position);
 
        // Locate the TextViews in listview_item.xml
        name = (TextView) itemView.findViewById(R.id.tv_name);
        direction = (TextView) itemView.findViewById(R.id.tv_direction);
 
        // Locate the ImageView in listview_item.xml
        thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
 
        // Capture position and set results to the TextViews
        name.setText(resultp.get("nombre"));
        // The "fecha" value goes into the view with id tv_direction.
        direction.setText(resultp.get("fecha"));
 
        // Capture position and set results to the ImageView
        // Passes the image URL into ImageLoader
        imageLoader.DisplayImage(resultp.get("imagen"), thumbnail);
        // Capture ListView item click
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The row is read again by the captured position, because resultp may have been
                // reassigned by later getView calls before this click happens.
                resultp = data.get(position);
                // Send single item click data to DetallesEventosActivity
                Intent intent = new Intent(context, DetallesEventosActivity.class);
                // A key missing from the row map gives a null extra instead of an exception.
                intent.putExtra("id", resultp.get("id"));
                intent.putExtra("nombre", resultp.get("nombre"));
                intent.putExtra("fecha", resultp.get("fecha"));
                intent.putExtra("imagen", resultp.get("imagen"));
                intent.putExtra("descripcion", resultp.get("descripcion"));
                intent.putExtra("boleto", resultp.get("boleto"));
                intent.putExtra("latitud", resultp.get("latitud"));
                intent.putExtra("longitud", resultp.get("longitud"));
                context.startActivity(intent);
            }
        });
        return itemView;
    }
}
