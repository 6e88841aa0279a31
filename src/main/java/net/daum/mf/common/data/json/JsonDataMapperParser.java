/*
 * Streams JSON tokens and builds DTO objects described by a JsonMappingNode tree.
 * parseWithJsonReader reads each token once and tracks three things: a stack of names used to find
 * the mapping node for each object or array, a stack of enclosing DTOs, and the current mapping
 * node, whose parent link is set on entry and cleared on exit. Scalar values are written to the
 * current DTO through the property named by a matching value sub-node. parseWithUrl fetches the
 * body with WebClient and feeds it to the reader. Parse, reflection and I/O failures produce null.
 */
package net.daum.mf.common.data.json;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Stack;

import javax.net.ssl.SSLException;

import net.daum.mf.common.data.json.impl.JsonReader;
import com.google.gson.stream.JsonToken;
import net.daum.mf.common.data.xml.DataMapperUtils;
import net.daum.mf.common.io.CloseableUtils;
import net.daum.mf.common.lang.CompactStringUtils;
import net.daum.mf.common.net.WebClient;

public class JsonDataMapperParser {
	private JsonMappingNode rootNode;

	public JsonDataMapperParser(JsonMappingNode rootNode) {
		this.rootNode = rootNode;
	}

	/**
	 * Joins the stack from bottom to top with no separator, so ["{", "items", "["] gives
	 * "{items[". In lenient mode, node data names are matched against this form. Returns null when
	 * the stack is empty.
	 */
	private String buildStackName(Stack<String> nameStack) {
		if (nameStack.isEmpty())
			return null;

		Iterator<String> itr = nameStack.iterator();
		StringBuilder builder = new StringBuilder(nameStack.size() * 16);
		while (itr.hasNext()) {
			builder.append(itr.next());
		}
		return builder.toString();
	}

	/**
	 * json element가 value에 해당하는 일반 property일 경우 value 설정.
	 * 
	 * @param dtoObj
	 *            json data를 parsing해서 생성한 dto object
	 * @param parentMapNode
	 *            json data가 parsing된 정보를 가지고 있는 parent node
	 * @param elementKey
	 *            json element의 key 값
	 * @param elementValue
	 *            json element의 value
	 * @return
	 */
	private boolean populateElementProperty(Object dtoObj, JsonMappingNode parentMapNode, String elementKey,
		String elementValue) {
		// Only value-type sub-nodes name a property. Unknown keys and custom nodes are skipped,
		// and the method returns false.
		String propertyName = parentMapNode.getValuePropertyName(elementKey);
		if (CompactStringUtils.isBlank(propertyName)) {
			return false;
		}
		DataMapperUtils.setProperty(dtoObj, propertyName, elementValue);
		return true;
	}

	/**
	 * After a lenient container closes, drops the key that introduced it and keeps bracket
	 * markers, so the stack again describes the enclosing container.
	 */
	private void removePreviouseStackNameIfNeeded(Stack<String> nameStack) {
		if (nameStack.isEmpty())
			return;
		String name = nameStack.lastElement();
		if (!name.equals("[") && !name.equals("{")) {
			nameStack.pop();
		}
	}

	/**
	 * @param isLenient
	 *            enables lenient reading and stack-based key names
	 * @return
	 */
	public Object parseWithJsonReader(Reader reader, boolean isLenient) {
		JsonReader jsonReader = null;
		Object resultDtoObj = null;
		try {
			if (reader == null) {
				return null;
			}
			jsonReader = new JsonReader(reader);
			jsonReader.setLenient(isLenient);
			JsonToken jsonToken = jsonReader.peek();
			Stack<String> nameStack = new Stack<String>();
			Object parentDtoObj = null;
			Stack<Object> parentDtoStack = null;
			// Holder whose single child is the root node, so the first container is looked up by
			// the root's data name like any other child.
			JsonMappingNode parentLocalRootNode = new JsonMappingNode(null, null, null);
			parentLocalRootNode.addSubNode(this.rootNode);
			// Key under which a strict-mode top-level container is looked up. In strict mode, only
			// a container under this name handles BEGIN_ARRAY.
			String elementName = "NAME$ROOT";
			while (jsonToken != JsonToken.END_DOCUMENT) {
				// Strict mode looks up a container by the key that preceded it (elementName).
				// Lenient mode uses the joined stack, including the new bracket.
				if (jsonToken.equals(JsonToken.BEGIN_OBJECT) || jsonToken.equals(JsonToken.BEGIN_ARRAY)) {
					String mappingNodeKey = elementName;
					if (jsonToken.equals(JsonToken.BEGIN_OBJECT)) {
						jsonReader.beginObject();
						if (isLenient) {
							nameStack.push("{");
							mappingNodeKey = buildStackName(nameStack);
						} else {
							nameStack.push(elementName);
						}
					} else if (jsonToken.equals(JsonToken.BEGIN_ARRAY)) {
						jsonReader.beginArray();
						if (isLenient) {
							nameStack.push("[");
							mappingNodeKey = buildStackName(nameStack);
						} else {
							// Strict mode skips mapping nested arrays. Their elements are then
							// handled against the current node.
							if (!elementName.equals("NAME$ROOT")) {
								jsonToken = jsonReader.peek();
								continue;
							}
						}
					}
					JsonMappingNode currentMapNode = parentLocalRootNode.getSubNodeWithDataName(mappingNodeKey);
					// An unmapped container produces no DTO, and its contents are still read
					// against the current mapping node.
					if (currentMapNode == null) {
						jsonToken = jsonReader.peek();
						continue;
					}
					Object currentDtoObj = currentMapNode.getCls().newInstance();
					// The first mapped container becomes the result. Later ones are attached to
					// the current parent DTO under the node's name.
					if (resultDtoObj == null) {
						resultDtoObj = currentDtoObj;
						parentDtoStack = new Stack<Object>();
					} else {
						DataMapperUtils.setProperty(parentDtoObj, currentMapNode.getName(), currentDtoObj);
					}
					// A list DTO switches elementName to "NAME$ARRAY" so its elements are mapped
					// under that key. A list inside a list throws, and the IOException handler
					// turns that into a null result.
					if (currentDtoObj instanceof AbstractList) {
						if (elementName.equals("NAME$ARRAY")) {
							CloseableUtils.closeQuietly(jsonReader);
							throw new UnsupportedEncodingException("an array cannot contain array.");
						} else {
							nameStack.push(elementName);
							elementName = "NAME$ARRAY";
						}
					}
					// Saves the enclosing DTO so it can be restored when this container closes.
					if (parentDtoObj != null && !parentDtoObj.equals(currentDtoObj)) {
						parentDtoStack.push(parentDtoObj);
					}
					currentMapNode.setParent(parentLocalRootNode);
					parentLocalRootNode = currentMapNode;
					parentDtoObj = currentDtoObj;
				} else if (jsonToken.equals(JsonToken.END_OBJECT)) {
					jsonReader.endObject();
					if (nameStack.isEmpty()) {
						jsonToken = jsonReader.peek();
						continue;
					}
					String name = "";
					if (isLenient) {
						name = buildStackName(nameStack);
						nameStack.pop();
					} else {
						name = nameStack.pop();
					}
					// Leaves the mapping level only if the closed name equals the current node's
					// data name, so containers that were never mapped do not pop the DTO stack.
					if (name != null && name.length() > 0 && parentLocalRootNode != null) {
						String mappingNodeValue = parentLocalRootNode.getDataName();
						if (mappingNodeValue != null && mappingNodeValue.equals(name)) {
							Object item = parentDtoStack.isEmpty() ? null : parentDtoStack.pop();
							parentDtoObj = item;
							JsonMappingNode parent = parentLocalRootNode.getParent();
							parentLocalRootNode.setParent(null);
							parentLocalRootNode = parent;
						}
						elementName = name;
					}
					if (isLenient) {
						removePreviouseStackNameIfNeeded(nameStack);
					}
				} else if (jsonToken.equals(JsonToken.END_ARRAY)) {
					jsonReader.endArray();
					if (isLenient) {
						// A key pushed above "[" when a list DTO opened is popped first, so the
						// joined name matches the key used at the array's opening.
						if (!nameStack.isEmpty() && !nameStack.lastElement().equals("[")) {
							elementName = nameStack.pop();
						}
						String name = buildStackName(nameStack);
						nameStack.pop();
						String mappingNodeValue = parentLocalRootNode != null ? parentLocalRootNode.getDataName() : null;
						if (mappingNodeValue != null && mappingNodeValue.equals(name)) {
							parentDtoObj = parentDtoStack.isEmpty() ? null : parentDtoStack.pop();
							JsonMappingNode parent = parentLocalRootNode.getParent();
							parentLocalRootNode.setParent(null);
							parentLocalRootNode = parent;
						}
						removePreviouseStackNameIfNeeded(nameStack);
					}
				} else if (jsonToken.equals(JsonToken.NAME)) {
					String name = jsonReader.nextName();
					JsonToken nexToken = jsonReader.peek();
					// A key followed by a scalar is written at once. A key before an object, array
					// or null becomes elementName, and in lenient mode is pushed, for the next
					// token.
					if (nexToken.equals(JsonToken.BOOLEAN) || nexToken.equals(JsonToken.NUMBER) || nexToken.equals(JsonToken.STRING)) {
						String value = jsonReader.nextCharacters();
						if (value != null) {
							populateElementProperty(parentDtoObj, parentLocalRootNode, name, value);
						}
					} else {
						if (isLenient) {
							nameStack.push(name);
						}
						elementName = name;
					}
				} else if (jsonToken.equals(JsonToken.NULL)) {
					// Nulls are consumed and leave the property untouched.
					jsonReader.nextNull();
				} else if (jsonToken.equals(JsonToken.BOOLEAN) || jsonToken.equals(JsonToken.NUMBER) || jsonToken.equals(JsonToken.STRING)) {
					String value = jsonReader.nextCharacters();
					if (value != null) {
						populateElementProperty(parentDtoObj, parentLocalRootNode, elementName, value);
					}
				}
				jsonToken = jsonReader.peek();
			}
		} catch (IllegalStateException e) {
			resultDtoObj = null;
		} catch (IOException e) {
			resultDtoObj = null;
		} catch (NullPointerException e) {
			resultDtoObj = null;
		} catch (InstantiationException e) {
			resultDtoObj = null;
		} catch (IllegalAccessException e) {
			resultDtoObj = null;
		} finally {
			CloseableUtils.closeQuietly(jsonReader);
		}
		return resultDtoObj;
	}

	public Object parseWithUrl(String urlPath, String encoding) {
		return parseWithUrl(urlPath, encoding, null, false);
	}

	/**
	 * @param isLenient
	 *            enables lenient reading and stack-based key names
	 * @return
	 */
	public Object parseWithUrl(String urlPath, String encoding, String userAgent, boolean isLenient) {
		InputStream is = null;
		Object dtoObj = null;
		// Null or empty encoding falls back to UTF-8.
		if (TextUtils.isEmpty(encoding)) {
			encoding = "UTF-8";
		}
		try {
			WebClient webClient = new WebClient();
			webClient.setUserAgent(userAgent);
			// A failed request returns null without opening a stream. The stream is closed in
			// finally.
			if (!webClient.requestGet(urlPath)) {
				return null;
			}
			is = webClient.openContentStream();
			dtoObj = parseWithJsonReader(new InputStreamReader(is, encoding), isLenient);
		} catch (SSLException ex) {
			dtoObj = null;
		} catch (IllegalStateException e) {
			dtoObj = null;
		} catch (IOException e) {
			dtoObj = null;
		} finally {
			CloseableUtils.closeQuietly(is);
		}
		return dtoObj;
	}
}
