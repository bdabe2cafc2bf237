/*
 * Player screen that binds to MusicService, gives it the song list and starting number, and drives
 * playback through play/pause, next, previous, seek and a purchase link. The host calls setDatos
 * before onActivityCreated, which shows the starting song and wires the controls. onStart binds
 * and starts the service once and registers for "displayevent" broadcasts, which refresh titles,
 * times, seek bar and cover. The firstTime and playbackPaused flags decide what the play button
 * does. onDestroy unbinds, stops the service and unregisters the receiver and call listener.
 */
package com.ralmetix.carteldesanta;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@SuppressLint("ValidFragment")
public class ReproductorFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
	private ImageView imgAlbum;
	private Button button_next;
	private Button button_prev;
	private Button button_play;
	private Button button_comprar;
	private TextView textView_cancion;
	private TextView textView_artista;
	private TextView textView_posicion;
	private TextView textView_duracion;
	private SeekBar seekB;
	private AudioManager audioManager;
	private PhoneStateListener phoneStateListener;
	/**
	 * Null until onServiceConnected and again after onDestroy; the play, next, previous and seek
	 * handlers return early while it is null.
	 */
	private MusicService musicSrv;
	private Intent playIntent;
	String id;
	String nombre;
	String cancion;
	/**
	 * A 1-based song number as text, parsed with Integer.parseInt in two places; non-numeric text
	 * throws NumberFormatException.
	 */
	String numero;
	String itunes;
	String foto;
	String url;
	ArrayList<HashMap<String, String>> songList2;
	ArrayList<Song> songList;
	ArrayList<HashMap<String, String>> canciones;
    HashMap<String, String> reproducir = new HashMap<String, String>();
    Song playSong;
	ImageLoader imageLoader;
	Animation animation;
	private boolean musicBound=false;
	private boolean paused=false;
	/**
	 * True between a pause press and the next resume, next or previous.
	 */
	private boolean playbackPaused = false;
	/**
	 * Stays true until the first play, next or previous press, so the first play press starts the
	 * song with playSong() instead of resuming with go().
	 */
	private boolean firstTime = true;
	
	public ReproductorFragment(){}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_reproductor, container, false);
		return rootView;
	}
	
	/**
	 * Only stores values; nothing is shown until onActivityCreated reads them.
	 */
	public void setDatos(String id, String nombre, String cancion, String numero, String itunes, String foto, ArrayList<Song> songList)
	{
		this.id = id;
		this.nombre = nombre;
		this.cancion = cancion;
		this.numero = numero;
		this.itunes = itunes;
		this.foto = foto;
		this.songList = songList;
	}
	
	//service
    private ServiceConnection musicConnection = new ServiceConnection(){
    	 
	    @Override
	    public void onServiceConnected(ComponentName name, IBinder service) {
	    MusicService.MusicBinder binder = (MusicService.MusicBinder)service;
	    //get service
	    musicSrv = binder.getService();
	    //pass list
	    musicSrv.setList(songList);
	    musicBound = true;
	    // setSong receives the number unchanged. For numero "3" it gets 3, while onActivityCreated
	    // shows songList.get(2).
	    musicSrv.setSong(Integer.parseInt(numero));
	    }
	 
	    @Override
	    public void onServiceDisconnected(ComponentName name) {
	    musicBound = false;
	    }
   };
    
    @Override
    public void onStart() {
        super.onStart();
        // playIntent is null only on the first onStart, so binding, starting and receiver
        // registration happen once even though onStart runs again after every stop.
        if(playIntent==null){
        	playIntent = new Intent(getActivity(), MusicService.class);
        	getActivity().bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
    	    // Starting the service as well as binding keeps it running after the binding is
    	    // dropped, until stopService in onDestroy.
    	    getActivity().startService(playIntent);
    	    getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.ralmetix.carteldesanta.displayevent"));
        }
    }
    
    private void playNext(){
		if(musicSrv==null){
			return;
		}
		firstTime = false;
    	musicSrv.playNext();
		// Next and previous switch the button to the pause icon and clear playbackPaused, so the
		// following play press pauses instead of resuming.
		button_play.setBackgroundResource(R.drawable.pause);
		if(playbackPaused){
			playbackPaused=false;
		}
	}
    
    private void playPrev(){
    	if(musicSrv==null){
    		return;
    	}
    	firstTime = false;
    	musicSrv.playPrev();
		button_play.setBackgroundResource(R.drawable.pause);
		if(playbackPaused){
			playbackPaused=false;
		}
	}
  
		    @Override
		    public void onPause(){
		    	super.onPause();
		    	paused=true;
		    }
		    
		    @Override
		    public void onResume(){
		    	super.onResume();
		    	if(paused){
		    		paused = false;
		    	}
		    }
		    
		    @Override
			 public void onStop() {
				 super.onStop();
			 }
		    
		    @Override
			 public void onDestroy() {
				getActivity().unbindService(musicConnection);
				getActivity().stopService(playIntent);
				getActivity().unregisterReceiver(broadcastReceiver);
				TelephonyManager mgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
				if(mgr != null) {
					mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
				}
				musicSrv=null;
				
				super.onDestroy();
			 }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageLoader = new ImageLoader(getActivity());
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		imgAlbum = (ImageView)getView().findViewById(R.id.imgAlbum);
		button_prev = (Button)getView().findViewById(R.id.button_prev);
		button_play = (Button)getView().findViewById(R.id.button_play);
		button_next = (Button)getView().findViewById(R.id.button_next);
		button_comprar = (Button)getView().findViewById(R.id.button_comprar);
		textView_cancion = (TextView)getView().findViewById(R.id.textView_cancion);
		textView_artista = (TextView)getView().findViewById(R.id.textView_artista);
		textView_posicion = (TextView)getView().findViewById(R.id.textView_posicion);
		textView_duracion = (TextView)getView().findViewById(R.id.textView_duracion);
		seekB = (SeekBar)getView().findViewById(R.id.seekBarMusic);
		seekB.setOnSeekBarChangeListener(this);
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_around_center_point);
		
		// "numero" is 1-based
		playSong = songList.get(Integer.parseInt(numero)-1);
		textView_cancion.setText(playSong.getTitle());
		textView_artista.setText(playSong.getArtista());
		//FOTO
		imageLoader.DisplayImage(playSong.getFoto(), imgAlbum);
		
      //volume
      audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
      
			// itunes must not be null here; an empty string disables and hides the purchase
			// button.
			if(itunes.equals("")){
				button_comprar.setEnabled(false);
				button_comprar.setVisibility(View.GONE);
			}
			button_comprar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    Intent i = new Intent(Intent.ACTION_VIEW);
                    // Opens the itunes text as a URI in whichever app handles ACTION_VIEW for it.
                    i.setData(Uri.parse(itunes));
                    startActivity(i);
				}
			});
			button_play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first press starts the selected song; later presses toggle between
					// resume and pause. Presses before the service connects do nothing.
					if(musicSrv==null){
						return;
					}
					if(firstTime){
					     	musicSrv.playSong();
					     	playbackPaused=false;
							button_play.setBackgroundResource(R.drawable.pause);
							firstTime = false;
						}
					else if(playbackPaused){
						button_play.setBackgroundResource(R.drawable.pause);
			        	musicSrv.go();
			        	playbackPaused=false;
					}
					else{
						button_play.setBackgroundResource(R.drawable.play);
						playbackPaused=true;
			        	musicSrv.pausePlayer();
					}
				}
			});
			button_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playNext();
				}
			});
			button_prev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playPrev();
				}
			});
			// Toggle playback when a call goes off-hook
			phoneStateListener = new PhoneStateListener() {
		        @Override
		        public void onCallStateChanged(int state, String incomingNumber) 
		        {
		            // Ringing and idle do nothing; only off-hook reaches the play handler, and any
		            // exception from it is ignored.
		            switch (state)
		            {
		            case TelephonyManager.CALL_STATE_RINGING:
		                break;
		            case TelephonyManager.CALL_STATE_IDLE:
		                break;
		            case TelephonyManager.CALL_STATE_OFFHOOK:
		            	try { 
		                button_play.performClick(); 
		                }catch (Exception e) {
		            	}
		                break;
		            }
		            super.onCallStateChanged(state, incomingNumber);
		        }
		    };
		    // The same listener reference is passed with LISTEN_NONE in onDestroy to stop call
		    // updates.
		    TelephonyManager mgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		    if(mgr != null) {
		        mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		    }
	
	}
	
	/**
	 * Repaints the title, artist and cover from playSong, which only onActivityCreated assigns.
	 */
	public void setData(){
		textView_cancion.setText(playSong.getTitle());
		textView_artista.setText(playSong.getArtista());
		//FOTO
		imageLoader.DisplayImage(playSong.getFoto(), imgAlbum);
	}
	
	public boolean ifUltimo(){
		// Example with 5 songs: getSong() 6 or 0 returns true, and 1 through 5 return false.
		if(musicSrv.getSong() >= songList.size()+1 || musicSrv.getSong() < 1){
			return true;
		}
		return false;
	}
	
	/**
	 * Receives "com.ralmetix.carteldesanta.displayevent" broadcasts and refreshes the UI from their
	 * extras and from the service.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() 
    {           
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            updateUI(intent);
            updateSeekUI(intent);
        }          
    };
	  
    private void updateUI(Intent serviceIntent) 
    {
    	String song = serviceIntent.getStringExtra("nombre");
    	String artist = serviceIntent.getStringExtra("artista");
    	String image = serviceIntent.getStringExtra("foto");
    	textView_cancion.setText(song);
		textView_artista.setText(artist);
		// Times and the seek bar update only while the service reports playing. The seek bar's
		// maximum is the duration, so its progress uses the same units as seek().
		if(musicSrv.isPng()){
			textView_duracion.setText(getAsTime(musicSrv.getDur()));
			textView_posicion.setText(getAsTime(musicSrv.getPosn()));
			seekB.setMax(musicSrv.getDur());
			seekB.setProgress(musicSrv.getPosn());
			}
		// The cover is reloaded only while the position is at most 2, that is, at the start of a
		// track; later broadcasts leave it unchanged.
		if(musicSrv.getPosn()<=2){
			imageLoader.DisplayImage(image, imgAlbum);
		}
    }
    private void updateSeekUI(Intent serviceIntent) 
    {
    }
    
	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
		// The fromUser check skips the setProgress calls made in updateUI, so broadcasts do not
		// trigger seeks back into the service.
		if(fromUser && musicSrv!=null){
			musicSrv.seek(i);
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		if(musicSrv!=null){
			// Seeks once more on release to the final thumb position.
			musicSrv.seek(seekbar.getProgress());
		}
	}
	
	protected String getAsTime(int t)
	{
	    // Formats milliseconds as minutes and seconds: 125000 gives 125 s, 125/60 = 2 and 125 −
	    // 120 = 5, so "02:05". Minutes are not wrapped into hours.
	    return String.format("%02d:%02d", 
	    		TimeUnit.MILLISECONDS.toSeconds(t) / 60, 
	            TimeUnit.MILLISECONDS.toSeconds(t) - 
	            TimeUnit.MILLISECONDS.toSeconds(t) / 60 * 60);
	}
		
	
}
