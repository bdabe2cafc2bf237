package com.ralmetix.carteldesanta;

import org.junit.After;
import org.junit.Before;

import stubs.ServidorBanda;

/** Runs each test with the stub web service up. */
public abstract class PruebaConServidor {

	/**
	 * A new server for each test instance; each test starts and stops its own.
	 */
	ServidorBanda servidor = new ServidorBanda();

	@Before
	public void iniciarServidor() throws Exception {
		servidor.iniciar();
	}

	@After
	public void detenerServidor() {
		servidor.detener();
	}
}
