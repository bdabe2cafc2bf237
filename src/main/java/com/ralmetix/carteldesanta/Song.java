/*
 * Serializable data holder for one track, so a list of songs can travel as an intent extra. The
 * constructor takes artist before album, which is a different order from the field declarations,
 * so callers must follow the parameter order. Every getter returns its field unchanged.
 */
package com.ralmetix.carteldesanta;

import java.io.Serializable;

public class Song implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String cancion;
	private String album;
	private String foto;
	private String numero;
	private String artista;
	public Song(long songID, String songNombre, String songCancion, String songNumero, String songArtista, String songAlbum, String songFoto){
		id=songID;
		title=songNombre;
		cancion=songCancion;
		numero=songNumero;
		album=songAlbum;
		foto=songFoto;
		artista=songArtista;
	}
	
	public long getID(){return id;}
	public String getTitle(){return title;}
	public String getCancion(){return cancion;}
	public String getNumero(){return numero;}
	public String getAlbum(){return album;}
	public String getFoto(){return foto;}
	public String getArtista(){return artista;}
}
