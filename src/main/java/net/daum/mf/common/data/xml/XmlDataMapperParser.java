/*
 * Drives an XmlPullParser event loop that builds an object graph shaped by the XmlMappingNode
 * tree. A start tag that matches a mapped class node creates an instance and attaches it to the
 * current parent object. Element and attribute mappings become scalar values through
 * DataMapperUtils, and the matching end tag restores the previous parent. Parent objects are kept
 * on a stack, and the position in the mapping tree is tracked through setParent/getParent links.
 * The text buffer is instance state, so one instance should parse one document at a time;
 * XmlDataMapper creates one per call.
 */
package net.daum.mf.common.data.xml;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.daum.mf.common.io.CloseableUtils;
import net.daum.mf.common.lang.CompactStringUtils;
import net.daum.mf.common.lang.reflect.BeanUtils;
import net.daum.mf.common.net.WebClient;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlDataMapperParser {

	private XmlMappingNode rootNode;

	public XmlDataMapperParser(XmlMappingNode rootNode) {
		this.rootNode = rootNode;
	}

	/**
	 * End tags are ignored until the root object exists (STARTED). The loop stops at END_DOCUMENT
	 * or on DONE.
	 */
	final private static int STATE_READY = 0;
	final private static int STATE_STARTED = 1;
	final private static int STATE_DONE = 2;

	/**
	 * Collects TEXT events. It is reset at each start tag, so it holds only the text since the
	 * most recent start tag.
	 */
	private StringBuilder currentStringValue = new StringBuilder();

	private String getCurrentStringValue() {
		return currentStringValue.toString();
	}

	/**
	 * Resolves the XML name to a property through the node's attribute mapping. A blank result
	 * sets nothing and returns false. The end-tag branch also uses this for child element text.
	 */
	private boolean populateAttributeProperty(Object rootObject, XmlMappingNode currentNode, String localName, String value) {
		String attributePropertyName = currentNode.getAttributePropertyName(localName);
		if (CompactStringUtils.isBlank(attributePropertyName)) {
			return false;
		}
		DataMapperUtils.setProperty(rootObject, attributePropertyName, value);
		return true;
	}

	private boolean populateElementProperty(Object rootObject, XmlMappingNode currentNode, String localName, String value) {
		String elementPropertyName = currentNode.getElementPropertyName(localName);
		if (CompactStringUtils.isBlank(elementPropertyName)) {
			return false;
		}
		DataMapperUtils.setProperty(rootObject, elementPropertyName, value);
		return true;
	}

	public Object parseWithPullParser(XmlPullParser xpp) throws XmlPullParserException, IOException, IllegalAccessException, InstantiationException {
		int eventType = xpp.getEventType();

		// A nameless holder node with rootNode as its sub-node lets the root element be matched
		// like any child.
		XmlMappingNode parentMappingNode = new XmlMappingNode(null, null, null);
		parentMappingNode.addSubNode(rootNode);

		ArrayList<Object> stack = null;
		Object object = null;
		Object parentObject = null;
		Object rootObject = null;
		XmlMappingNode mappingNode = parentMappingNode;
		int state = STATE_READY;
		while (eventType != XmlPullParser.END_DOCUMENT && state != STATE_DONE) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT: {
					currentStringValue = new StringBuilder();
					break;
				}

				case XmlPullParser.START_TAG: {
					String dataNodeName = xpp.getName();
					currentStringValue = new StringBuilder();

					// A tag with no match, or a null result from the attribute-based lookup, is
					// skipped, but its children are still matched against the same mapping node.
					XmlMappingNode subMappingNode = mappingNode.getSubNodeWithDataName(dataNodeName);
					if (subMappingNode != null) {
						subMappingNode = subMappingNode.getNodeWithAttributes(xpp);
					}
					if (subMappingNode == null || subMappingNode.isAttributeProperty()) {
						break;
					}

					if (subMappingNode.isElementProperty()) {
						String elementName = subMappingNode.getName();
						if (CompactStringUtils.isEmpty(elementName)) {
							break;
						}

						// nextText leaves the parser on this element's end tag, which the loop's
						// next() then steps past. So the END_TAG case never sees element-property
						// tags. The value goes onto the enclosing object (parentObject,
						// mappingNode), not onto a new one.
						String value = xpp.nextText();
						int subEventType = xpp.getEventType();
						if (subEventType == XmlPullParser.TEXT) {
							xpp.next();
							subEventType = xpp.getEventType();
						}

						if (subEventType == XmlPullParser.END_TAG) {
							if (dataNodeName.equals(xpp.getName())) {
								populateElementProperty(parentObject, mappingNode, dataNodeName, value);
							}
						}

						break;
					}

					// The mapped class needs a public no-argument constructor.
					object = subMappingNode.getCls().newInstance();
					// The first created object becomes the root, and the stack is created only
					// here. Because end tags are ignored before STARTED, the stack exists whenever
					// it is used.
					if (rootObject == null) {
						stack = new ArrayList<Object>();
						rootObject = object;
						state = STATE_STARTED;
					} else {
						DataMapperUtils.setProperty(parentObject, subMappingNode.getName(), object);
					}
					// to prevent duplicate push.
					if (parentObject != null && !parentObject.equals(object)) {
						// The enclosing object is saved so the matching end tag can restore it.
						stack.add(parentObject);
					}
					parentObject = object;
					// Links the node to its enclosing node for the end tag to walk back. The link
					// is cleared at the end tag because one node object serves every occurrence of
					// its tag.
					subMappingNode.setParent(mappingNode);
					mappingNode = subMappingNode;

					// Attributes on the opening tag are mapped through the new node and set on the
					// new object.
					int countAttribute = xpp.getAttributeCount();
					if (countAttribute > 0) {
						for (int i = 0; i < countAttribute; i++) {
							String localName = xpp.getAttributeName(i);
							String value = xpp.getAttributeValue(i);
							populateAttributeProperty(object, subMappingNode, localName, value);
						}
					}
					break;
				}

				case XmlPullParser.END_TAG: {
					String dataNodeName = xpp.getName();

					if (state != STATE_STARTED) {
						break;
					}

					// An end tag with the current node's data name closes the object. For example,
					// <item>hello</item> with item mapped to a class puts "hello" in the node's
					// text-content property.
					if (mappingNode.getDataName().equals(dataNodeName)) {
						String currentStringValue = getCurrentStringValue();
						if (CompactStringUtils.isNotBlank(currentStringValue)) {
							BeanUtils.setProperty(parentObject, mappingNode.getTextContentName(), currentStringValue);
						} else {
							int countAttribute = xpp.getAttributeCount();
							if (countAttribute > 0) {
								for (int i = 0; i < countAttribute; i++) {
									String localName = xpp.getAttributeName(i);
									String value = xpp.getAttributeValue(i);
									populateAttributeProperty(parentObject, mappingNode, localName, value);
								}
							}
						}

						// Pops the saved parent. The stack is empty once the root closes, so
						// parentObject becomes null.
						if (stack.size() > 0) {
							int index = stack.size() - 1;
							parentObject = stack.get(index);
							stack.remove(index);
						} else {
							parentObject = null;
						}
						XmlMappingNode dummyMappingNode = mappingNode;
						mappingNode = mappingNode.getParent();
						dummyMappingNode.setParent(null);
					} else {
						// Other end tags, such as a child tag named in the attribute mapping,
						// store the collected text under that name. For example, <code>7</code>
						// inside a mapped object sets the property mapped to "code" to 7.
						populateAttributeProperty(parentObject, mappingNode, dataNodeName, getCurrentStringValue());
					}
					break;
				}

				case XmlPullParser.TEXT: {
					String value = xpp.getText();
					currentStringValue.append(value);
					break;
				}

			}
			eventType = xpp.next();
		}
		// Null if no tag matched the root node.
		return rootObject;
	}

	public Object parseWithUrl(String url, String encoding) {
		return parseWithUrl(url, encoding, null);
	}

	/**
	 * Defaults to UTF-8 and fetches the URL with a GET through WebClient. A failed request or any
	 * exception returns null, because rootObject is set only after the parse completes. The stream
	 * is closed quietly in every case.
	 */
	public Object parseWithUrl(String url, String encoding, String userAgent) {
		if (encoding == null) {
			encoding = "UTF-8";
		}
		XmlPullParser xpp = Xml.newPullParser();
		Object rootObject = null;

		try {
			WebClient request = new WebClient();
			request.setUserAgent(userAgent);
			if (!request.requestGet(url)) {
				return null;
			}

			InputStream inputStream = null;
			try {
				inputStream = request.openContentStream();
				xpp.setInput(inputStream, encoding);
				rootObject = parseWithPullParser(xpp);
			} catch (Exception e) {
			} finally {
				CloseableUtils.closeQuietly(inputStream);
			}
		} catch (Exception e) {
		}

		return rootObject;
	}
}
