/*
 * Subclasses MediaController and only forwards the context to the superclass.
 */
package com.ralmetix.carteldesanta;

import android.content.Context;
import android.widget.MediaController;

public class MusicController extends MediaController {

	public MusicController(Context c){
		super(c);
	}
}
