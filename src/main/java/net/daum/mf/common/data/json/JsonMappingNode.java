/*
 * Tree node describing how JSON keys map to DTO classes and properties. Custom nodes carry a class
 * to instantiate, and value nodes name a property that receives scalar data. Children are kept
 * both in a list and in a map keyed by data name, so a later child with the same data name
 * replaces the earlier one for lookups. Attribute nodes are alternative variants chosen by an XML
 * attribute value, and they also receive children added after they are registered.
 */
package net.daum.mf.common.data.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.daum.mf.common.data.mapping.MappingNode;

import org.xmlpull.v1.XmlPullParser;

public class JsonMappingNode extends MappingNode {

	@Deprecated
	public static final int NODE_TYPE_ATTRIBUTE = 2;
	public static final int NODE_TYPE_VALUE = 3;
	@Deprecated
	public static final int NODE_TYPE_ELEMENT = NODE_TYPE_VALUE;
	public static final int NODE_TYPE_CUSTOM = 1;

	protected List<JsonMappingNode> subNodes;
	protected Map<String, JsonMappingNode> subNodeMap;
	protected JsonMappingNode parent;
	protected List<AttributeNode> attributeNodes;
	protected int type;

	/**
	 * A node with a class is a custom (object) node.
	 */
	public JsonMappingNode(String name, String dataName, Class<?> clazz) {
		super(name, dataName, clazz);
		this.type = NODE_TYPE_CUSTOM;
	}
	
	/**
	 * Carries no class. setNodeValue uses this constructor to build value nodes.
	 */
	public JsonMappingNode(String name, String dataName, int type) {
		super(name, dataName, null);
		this.type = type;
	}

	/**
	 * Collections are created lazily, so a node without children has null subNodes. Check
	 * hasSubNode before calling getSubNodeIterator.
	 */
	private void initSubNodeMapIfNeeded() {
		if (subNodes == null)
			subNodes = new ArrayList<JsonMappingNode>();
		if (subNodeMap == null)
			subNodeMap = new HashMap<String, JsonMappingNode>();
	}

	public JsonMappingNode addSubNode(JsonMappingNode subNode) {
		initSubNodeMapIfNeeded();
		// Sets the child's parent here. JsonDataMapperParser later overwrites it with the node it
		// descended from.
		subNode.setParent(this);
		subNodes.add(subNode);
		subNodeMap.get(subNode.getDataName());
		subNodeMap.put(subNode.getDataName(), subNode);

		// Copies the new child into each registered variant, so variants keep the same children as
		// this node.
		if (this.attributeNodes != null) {
			for (AttributeNode attr : this.attributeNodes) {
				JsonMappingNode node = attr.getObjectNode();
				node.getSubNodes().add(subNode);
				node.getSubNodeMap().put(subNode.getDataName(), subNode);
			}
		}
		return this;
	}

	/**
	 * @deprecated use {@code getValuePropertyName(String)} instead of this
	 *             method.
	 */
	@Deprecated
	public String getElementPropertyName(String elementKey) {
		JsonMappingNode parentMapNode = getSubNodeWithDataName(elementKey);
		if (parentMapNode != null && parentMapNode.isElementProperty()) {
			return parentMapNode.getName();
		}
		return null;
	}

	/**
	 * Returns the first variant whose expected value equals the value of its named attribute on
	 * the current XML tag, otherwise this node. For example, a variant for attribute "type" with
	 * value "photo".
	 */
	JsonMappingNode getNodeWithAttributes(XmlPullParser xpp) {
		if (this.attributeNodes != null) {
			for (AttributeNode attr : this.attributeNodes) {
				String attrName = attr.getObjectName();
				String attrValue = attr.getObjectValue();
				JsonMappingNode node = attr.getObjectNode();
				String parserValue = xpp.getAttributeValue(null, attrName);
				if (attrValue.equals(parserValue)) {
					return node;
				}
			}
		}
		return this;
	}

	JsonMappingNode getParent() {
		return parent;
	}

	public Iterator<JsonMappingNode> getSubNodeIterator() {
		return this.subNodes.iterator();
	}

	public Map<String, JsonMappingNode> getSubNodeMap() {
		return subNodeMap;
	}

	/**
	 * Null when the node has no children.
	 */
	public JsonMappingNode getSubNodeWithDataName(String elementKey) {
		if (this.subNodeMap == null)
			return null;
		return subNodeMap.get(elementKey);
	}

	public List<JsonMappingNode> getSubNodes() {
		return subNodes;
	}

	public String getValuePropertyName(String elementKey) {
		JsonMappingNode parentMapNode = getSubNodeWithDataName(elementKey);
		if (parentMapNode != null && parentMapNode.isValueProperty()) {
			return parentMapNode.getName();
		}
		return null;
	}

	public boolean hasSubNode() {
		return subNodes != null && subNodes.isEmpty() == false;
	}
	
	@Deprecated
	public boolean isElementProperty() {
		return type == NODE_TYPE_ELEMENT;
	}

	public boolean isRoot() {
		// Compares name, not data name.
		return "NAME$ROOT".equals(name);
	}
	
	
	public boolean isValueProperty() {
		return type == NODE_TYPE_VALUE;
	}

	/**
	 * Registers the given node as a variant. Its data name becomes the XML attribute name and its
	 * name becomes the required value. It then takes this node's name, data name and parent.
	 */
	public JsonMappingNode setAttributeNode(JsonMappingNode attributeNode) {
		if (this.attributeNodes == null)
			this.attributeNodes = new ArrayList<AttributeNode>();

		AttributeNode attr = new AttributeNode();
		String attributeNodeDataName = attributeNode.getDataName();
		if (attributeNodeDataName == null)
			attributeNodeDataName = "";
		attr.setObjectName(attributeNodeDataName);

		String attributeNodeName = attributeNode.getName();
		if (attributeNodeName == null)
			attributeNodeName = "";
		attr.setObjectValue(attributeNodeName);

		attributeNode.setParent(getParent());
		attributeNode.setName(this.name);
		attributeNode.setDataName(this.dataName);

		// This node must already have children, because subNodes is still null otherwise. Custom
		// children are shared, value children are re-created on the variant, and type 2 children
		// are skipped.
		for (JsonMappingNode subMapNode : this.subNodes) {
			switch (subMapNode.type) {
				case NODE_TYPE_ATTRIBUTE:
					break;
				case NODE_TYPE_CUSTOM:
					attributeNode.addSubNode(subMapNode);
					break;
				case NODE_TYPE_ELEMENT:
					attributeNode.setNodeValue(subMapNode.getName(), subMapNode.getDataName());
					break;
			}
		}
		attr.setAttrNode(attributeNode);
		this.attributeNodes.add(attr);
		return this;
	}

	public JsonMappingNode setNodeValue(String name, String dataName) {
		JsonMappingNode node = new JsonMappingNode(name, dataName, NODE_TYPE_VALUE);
		addSubNode(node);
		return this;
	}

	void setParent(JsonMappingNode parent) {
		this.parent = parent;
	}

	/**
	 * str is prefixed to each line, for example as indentation.
	 */
	public String toString(String str) {
		StringBuilder builder = new StringBuilder();
		builder.append(str).append("Class Member:").append(getName()).append("\n");
		builder.append(str).append("Class:").append(getCls()).append("\n");
		builder.append(str).append("Key Name:").append(getDataName()).append("\n");
		builder.append(str).append("Type:").append(type).append("\n");
		return builder.toString();
	}
}
