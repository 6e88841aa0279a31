/*
 * Holds the state of one scan run beside the BEngineHelper that drives it: cursor, limit and count
 * values, a stage number, flags, a name, an error message and three lists. Every field is read and
 * written through static accessors that take the session as their first argument. Each setter
 * returns the value it stored, so an assignment can sit inside a larger expression.
 */
package app.scan;

import java.util.ArrayList;

import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.engine.bengine.BEngineHelper;

public class ScanSession {

	public final BEngineHelper helper;

	private int cursor;
	private int limit;
	private int stage;
	private ArrayList<ScanResult> scanResults;
	private ArrayList<RootingResult> rootResults;
	private int count;
	private int flags;
	private String errorMessage;
	private String name;
	private ArrayList<String> entries;

	/**
	 * Starts with cursor, count and flags at 0, limit and stage at -1, and every reference field
	 * null, so each list reads as null until its setter runs.
	 */
	public ScanSession(BEngineHelper scanner) {
		this.helper = scanner;
		this.cursor =0;
		this.limit = -1;
		this.stage = -1;
		this.scanResults = null;
		this.rootResults = null;
		this.count = 0;
		this.flags = 0;
		this.errorMessage = null;
		this.name = null;
		this.entries = null;
	}

	public static String setName(ScanSession session, String s) {
		session.name = s;
		return s;
	}

	/**
	 * Takes a raw ArrayList, so the element type is not checked when the list is stored.
	 */
	public static ArrayList setScanResults(ScanSession session, ArrayList s) {
		session.scanResults = s;
		return s;
	}

	public static int setStage(ScanSession session, int s) {
		session.stage = s;
		return s;
	}

	public static String setErrorMessage(ScanSession session, String s) {
		session.errorMessage = s;
		return s;
	}

	public static int setCursor(ScanSession session, int s) {
		session.cursor = s;
		return s;
	}

	public static ArrayList setEntries(ScanSession session, ArrayList s) {
		session.entries = s;
		return s;
	}

	public static int getCount(ScanSession session) {
		return session.count;
	}

	public static int getLimit(ScanSession session) {
		return session.limit;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in the session.
	 */
	public static ArrayList getScanResults(ScanSession session) {
		return session.scanResults;
	}

	public static int setCount(ScanSession session, int s) {
		session.count = s;
		return s;
	}

	public static int getStage(ScanSession session) {
		return session.stage;
	}

	public static int getFlags(ScanSession session) {
		return session.flags;
	}

	public static ArrayList setRootResults(ScanSession session, ArrayList s) {
		session.rootResults = s;
		return s;
	}

	public static int setLimit(ScanSession session, int limit) {
		session.limit = limit;
		return limit;
	}

	public static int setFlags(ScanSession session, int s) {
		session.flags = s;
		return s;
	}

	public static int getCursor(ScanSession session) {
		return session.cursor;
	}

	public static ArrayList getRootResults(ScanSession session) {
		return session.rootResults;
	}

	public static String getErrorMessage(ScanSession session) {
		return session.errorMessage;
	}

	public static String getName(ScanSession session) {
		return session.name;
	}

	public static ArrayList getEntries(ScanSession session) {
		return session.entries;
	}
}
