/*
 * Adapts a list of Song objects to rows showing each title. A tap opens ReproductorActivity with
 * the whole list plus the tapped song's fields as extras.
 */
package com.ralmetix.carteldesanta;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapterCanciones extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	
	ArrayList<Song> songs;
	
	public ListViewAdapterCanciones(Context context, 
		ArrayList<Song> theSongs){
		this.context = context;
		songs = theSongs;
	}
	
	@Override
	public int getCount() {
		return songs.size();
	}
	@Override
	public Object getItem(int position) {
		// getItem and getItemId always return null and 0, so callers read songs from the list by
		// position.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.listview_music, parent, false);
		                                
		Song currSong = songs.get(position);
			
		TextView name = (TextView) itemView.findViewById(R.id.tv_name);
		
		name.setText(currSong.getTitle());
				
		itemView.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Song currSong = songs.get(position);
			
			Intent intent = new Intent(context, ReproductorActivity.class);
			// Pass all data
			intent.putExtra("songList", songs);
			// These keys match the map keys CancionesFragment builds for each song.
			intent.putExtra("id", currSong.getID());
			intent.putExtra("nombre", currSong.getTitle());
			intent.putExtra("cancion", currSong.getCancion());
			intent.putExtra("artista", currSong.getArtista());
			intent.putExtra("numero", currSong.getNumero());
			intent.putExtra("itunes", currSong.getAlbum());
			intent.putExtra("foto", currSong.getFoto());			
			// Start ReproductorActivity
			context.startActivity(intent);
		}
		});
		return itemView;                               
	}
}
