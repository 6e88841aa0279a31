/*
 * Keeps the same kind of scan state as ScanSession, but paired with a BEngineLibraryHelper:
 * cursor, limit and count values, stage, flags, name, error message and three lists, all reached
 * through static accessors that take the session first. Each setter hands back the value it
 * stored, so an assignment and a use can share one expression.
 */
package app.scan;

import java.util.ArrayList;

import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.engine.bengine.BEngineLibraryHelper;

public class ScanSessionLibrary {

	public final BEngineLibraryHelper helper;

	private int limit;
	private int cursor;
	private int count;
	private ArrayList<ScanResult> scanResults;
	private ArrayList<RootingResult> rootResults;
	private int stage;
	private int flags;
	private String errorMessage;
	private String name;
	private ArrayList<String> entries;

	/**
	 * Defaults differ from ScanSession: limit and stage start at 0, cursor and count at -1, so
	 * code that handles both kinds must not assume the same starting values.
	 */
	public ScanSessionLibrary(BEngineLibraryHelper scanner) {
		this.helper = scanner;

		this.limit=0;
		this.cursor=-1;
		this.count = -1;
		this.scanResults = null;
		this.rootResults = null;
		this.stage = 0;
		this.flags = 0;
		this.errorMessage = null;
		this.name = null;
		this.entries = null;
	}

	public static String setName(ScanSessionLibrary session, String s) {
		session.name = s;
		return s;
	}

	public static int setFlags(ScanSessionLibrary session, int s) {
		session.flags = s;
		return s;
	}

	/**
	 * Until this is called, getCursor returns -1.
	 */
	public static int setCursor(ScanSessionLibrary session, int s) {
		session.cursor = s;
		return s;
	}

	public static int getLimit(ScanSessionLibrary session) {
		return session.limit;
	}

	public static int setCount(ScanSessionLibrary session, int s) {
		session.count = s;
		return s;
	}

	public static int getCursor(ScanSessionLibrary session) {
		return session.cursor;
	}

	/**
	 * Returns the live list, not a copy; it is null until setScanResults runs.
	 */
	public static ArrayList getScanResults(ScanSessionLibrary session) {
		return session.scanResults;
	}

	public static ArrayList getRootResults(ScanSessionLibrary session) {
		return session.rootResults;
	}

	public static int setStage(ScanSessionLibrary session, int s) {
		session.stage = s;
		return s;
	}

	/**
	 * The raw ArrayList parameter means the RootingResult element type is not enforced when the
	 * list is stored.
	 */
	public static ArrayList setRootResults(ScanSessionLibrary session, ArrayList s) {
		session.rootResults = s;
		return s;
	}

	public static ArrayList getEntries(ScanSessionLibrary session) {
		return session.entries;
	}

	public static int getStage(ScanSessionLibrary session) {
		return session.stage;
	}

	public static ArrayList setEntries(ScanSessionLibrary session, ArrayList s) {
		session.entries = s;
		return s;
	}

	public static int setLimit(ScanSessionLibrary session, int limit) {
		session.limit = limit;
		return limit;
	}

	public static int getCount(ScanSessionLibrary session) {
		return session.count;
	}

	public static String getName(ScanSessionLibrary session) {
		return session.name;
	}

	public static ArrayList setScanResults(ScanSessionLibrary session, ArrayList s) {
		session.scanResults = s;
		return s;
	}

	public static int getFlags(ScanSessionLibrary session) {
		return session.flags;
	}

	public static String getErrorMessage(ScanSessionLibrary session) {
		return session.errorMessage;
	}

	public static String setErrorMessage(ScanSessionLibrary session, String s) {
		session.errorMessage = s;
		return s;
	}
	
}
