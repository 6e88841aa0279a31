/*
 * Walks an object graph alongside the mapping tree and writes XML through Android's XmlSerializer.
 * Each class node becomes an element, attribute nodes become attributes, and element-property
 * nodes become text-only child elements. Object properties recurse, and a list writes one element
 * per item. Null property values are left out. Any exception stops output, and the text written so
 * far is returned.
 */
package net.daum.mf.common.data.xml;

import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

import net.daum.mf.common.lang.reflect.BeanUtils;
import net.daum.mf.common.lang.reflect.ReflectUtils;

import org.xmlpull.v1.XmlSerializer;

public class XmlDataMapperSerializer {

	private XmlMappingNode rootNode;

	public XmlDataMapperSerializer() {
		setMappingNode(null);
	}

	/**
	 * Visits sub-nodes in iterator order. XmlSerializer accepts attributes only right after
	 * startTag, so attribute sub-nodes have to come before element or object sub-nodes.
	 */
	private void process(XmlSerializer serializer, Object object, XmlMappingNode mappingNode) throws Exception {
		String dataNodeName = mappingNode.getDataName();
		serializer.startTag(null, dataNodeName);

		if (mappingNode.hasSubNode()) {
			Iterator<XmlMappingNode> iter = mappingNode.getSubNodeIterator();
			while (iter.hasNext()) {
				XmlMappingNode subMappingNode = iter.next();
				if (subMappingNode.isAttributeProperty()) {
					processAttribute(serializer, object, subMappingNode);
					continue;
				}
				if (subMappingNode.isElementProperty()) {
					processElement(serializer, object, subMappingNode);
					continue;
				}

				String subDataNodeName = subMappingNode.getDataName();
				// Object-valued properties are read by the sub-node's property name, and a null
				// value writes nothing.
				Object subObject = BeanUtils.getProperty(object, subMappingNode.getName());
				if (subObject != null) {
					// Each list item becomes a sibling element with the sub-node's data name; a
					// list of three gives three elements and an empty list gives none.
					if (ReflectUtils.hasSuperclass(subObject.getClass(), AbstractList.class)) {
						for (Object item : (List<?>) subObject) {
							process(serializer, item, subMappingNode);
						}
					} else {
						process(serializer, subObject, subMappingNode);
					}
				}

			}
		}

		serializer.endTag(null, dataNodeName);
	}

	private void processAttribute(XmlSerializer serializer, Object object, XmlMappingNode mappingNode) throws IOException {
		String attributeName = mappingNode.getDataName();

		if (mappingNode.isAttributeProperty()) {
			Object subObject = BeanUtils.getProperty(object, mappingNode.getName());
			if (subObject != null) {
				// The attribute text is the value's toString.
				serializer.attribute(null, attributeName, subObject.toString());
			}
		}
	}

	private void processElement(XmlSerializer serializer, Object object, XmlMappingNode mappingNode) throws IOException {
		String elementName = mappingNode.getDataName();

		if (mappingNode.isElementProperty()) {
			Object subObject = BeanUtils.getProperty(object, mappingNode.getName());
			if (subObject != null) {
				serializer.startTag(null, elementName);
				serializer.text(subObject.toString());
				serializer.endTag(null, elementName);
			}
		}
	}

	/**
	 * A root node with no sub-nodes gives an empty string without writing anything. The document
	 * is declared standalone with no encoding, and indentation is turned on before the root
	 * element is written.
	 */
	public String serialize(Object rootObject) {
		if (!rootNode.hasSubNode()) {
			return "";
		}

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			serializer.startDocument(null, Boolean.valueOf(true));
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			process(serializer, rootObject, rootNode);
			serializer.endDocument();
			serializer.flush();
		} catch (Exception e) {
		}
		return writer.toString();
	}

	final public void setMappingNode(XmlMappingNode mappingNode) {
		this.rootNode = mappingNode;
	}

	public XmlDataMapperSerializer(XmlMappingNode rootNode) {
		setMappingNode(rootNode);
	}
}
