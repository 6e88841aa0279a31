/*
 * Front end that keeps one root XmlMappingNode and builds a new XmlDataMapperParser or
 * XmlDataMapperSerializer for each call. It parses XML from a string or a URL into objects, and
 * serializes objects to a string or, atomically, to a file. Failures come back as null or false,
 * not as exceptions.
 */
package net.daum.mf.common.data.xml;

import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class XmlDataMapper {
	private XmlMappingNode rootNode;

	public XmlDataMapper() {
		setMappingNode(null);
	}

	/**
	 * Any parse or input exception returns null.
	 */
	public Object parseString(String xml) {
		XmlPullParser xpp = Xml.newPullParser();
		XmlDataMapperParser xmlDataKeeper = new XmlDataMapperParser(rootNode);
		try {
			xpp.setInput(new StringReader(xml));
			return xmlDataKeeper.parseWithPullParser(xpp);
		} catch (Exception e) {
			return null;
		}
	}

	public Object parseWithUrl(String url) {
		XmlDataMapperParser xmlDataKeeper = new XmlDataMapperParser(rootNode);
		return xmlDataKeeper.parseWithUrl(url, null);
	}

	public String serialize(Object rootObject) {
		XmlDataMapperSerializer xmlDataKeeper = new XmlDataMapperSerializer(rootNode);
		return xmlDataKeeper.serialize(rootObject);
	}

	/**
	 * Writes into a temporary file and then renames it onto the target, so the target never holds
	 * a half-written document. It returns false if an existing target is not writable, or if
	 * creating the temp file, writing it or renaming it fails. The temp file is deleted on each
	 * failure after it was created.
	 */
	public boolean serializeToFileAtomically(Object rootObject, File path) {
		if (path.exists()) {
			if (!path.canWrite()) {
				return false;
			}
		}

		File tempFile;
		try {
			// The temp file sits in the target's directory so the rename stays within one
			// directory. A null parent makes File.createTempFile use the system temp directory.
			tempFile = File.createTempFile("daum_", ".tmp", path.getParentFile());
		} catch (IOException e) {
			return false;
		}

		boolean isWriteSuccess = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempFile);
			// getBytes encodes with the platform default charset.
			fos.write(serialize(rootObject).getBytes());
			isWriteSuccess = true;
		} catch (IOException e) {
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				isWriteSuccess = false;
			}
		}
		if (!isWriteSuccess) {
			tempFile.delete();
			return false;
		}

		if (!tempFile.renameTo(path)) {
			// The temp file is removed when the rename fails.
			tempFile.delete();
			return false;
		}

		return true;
	}

	final public void setMappingNode(XmlMappingNode mappingNode) {
		this.rootNode = mappingNode;
	}

	public XmlDataMapper(XmlMappingNode rootNode) {
		setMappingNode(rootNode);
	}

	public Object parseWithUrl(String url, String encoding) {
		XmlDataMapperParser xmlDataKeeper = new XmlDataMapperParser(rootNode);
		return xmlDataKeeper.parseWithUrl(url, encoding);
	}

	public Object parseWithUrl(String url, String encoding, String userAgent) {
		XmlDataMapperParser xmlDataKeeper = new XmlDataMapperParser(rootNode);
		return xmlDataKeeper.parseWithUrl(url, encoding, userAgent);
	}
}
