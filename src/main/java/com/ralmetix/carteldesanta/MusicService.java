/*
 * Plays a list of songs in a bound service. A client binds through MusicBinder, passes the list
 * with setList and a 1-based position with setSong, then calls playSong. playSong resets the
 * MediaPlayer and prepares it asynchronously, and onPrepared starts playback and begins the
 * repeating broadcast. playSong, onError and onDestroy stop that broadcast. When a song completes,
 * playback moves to the next one, wrapping at the list's end, and playPrev wraps the other way.
 */
package com.ralmetix.carteldesanta;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Streams the songs of a list with MediaPlayer and, while a song is loaded, broadcasts its data
 * once a second as "com.ralmetix.carteldesanta.displayevent".
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	
	private MediaPlayer player;
	private ArrayList<Song> songs;
	// 1-based position of the current song in songs
	private int songPosn;
	private final IBinder musicBind = new MusicBinder();
	private final Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Re-posts itself every 1000 ms until removeCallbacks stops it, so each start must follow a
	 * removal to keep a single chain running.
	 */
	private final Runnable displayEvent = new Runnable() {
		@Override
		public void run() {
			// songPosn - 1 turns the 1-based position into a list index, so position 1 reads the
			// first song.
			Song song = songs.get(songPosn - 1);
			Intent intent = new Intent("com.ralmetix.carteldesanta.displayevent");
			intent.putExtra("nombre", song.getTitle());
			intent.putExtra("artista", song.getArtista());
			intent.putExtra("foto", song.getFoto());
			sendBroadcast(intent);
			handler.postDelayed(this, 1000);
		}
	};
	
	public class MusicBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return musicBind;
	}
	
	@Override
	public void onDestroy() {
		handler.removeCallbacks(displayEvent);
		player.release();
		super.onDestroy();
	}
	
	public void setList(ArrayList<Song> theSongs) {
		songs = theSongs;
	}
	
	public void setSong(int songIndex) {
		songPosn = songIndex;
	}
	
	public int getSong() {
		return songPosn;
	}
	
	public void playSong() {
		// Stops the old song's broadcast before the new song is prepared.
		handler.removeCallbacks(displayEvent);
		// reset returns the player to its idle state, which setDataSource requires.
		player.reset();
		try {
			player.setDataSource(songs.get(songPosn - 1).getCancion());
		} catch (Exception e) {
			Log.e("MusicService", "Error setting data source", e);
			// On a bad source the player stays reset, nothing plays and no broadcast restarts.
			return;
		}
		player.prepareAsync();
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		handler.post(displayEvent);
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		playNext();
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		handler.removeCallbacks(displayEvent);
		mp.reset();
		// Returning true marks the error as handled, so onCompletion is not called and playback
		// does not advance.
		return true;
	}
	
	public void playNext() {
		// With three songs, position 3 becomes 4, exceeds the size and wraps to 1.
		songPosn++;
		if (songPosn > songs.size()) {
			songPosn = 1;
		}
		playSong();
	}
	
	public void playPrev() {
		// Position 1 becomes 0 and wraps to songs.size(), the last song.
		songPosn--;
		if (songPosn < 1) {
			songPosn = songs.size();
		}
		playSong();
	}
	
	public void go() {
		player.start();
	}
	
	public void pausePlayer() {
		player.pause();
	}
	
	public boolean isPng() {
		return player.isPlaying();
	}
	
	public int getDur() {
		return player.getDuration();
	}
	
	public int getPosn() {
		return player.getCurrentPosition();
	}
	
	public void seek(int posn) {
		player.seekTo(posn);
	}
}
