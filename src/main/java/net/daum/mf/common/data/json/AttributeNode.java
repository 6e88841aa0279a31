package net.daum.mf.common.data.json;

/**
 * One attribute of a JSON mapping node: the key and value that select it, and the node that maps
 * the object carrying it.
 */
public class AttributeNode {
	private String objectName;
	private String objectValue;
	private JsonMappingNode objectNode;

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectValue() {
		return objectValue;
	}

	public void setObjectValue(String objectValue) {
		this.objectValue = objectValue;
	}

	public JsonMappingNode getObjectNode() {
		return objectNode;
	}

	public void setAttrNode(JsonMappingNode objectNode) {
		this.objectNode = objectNode;
	}
}
